/*
 * Lists the classified-ad beans of one status in a paged list. The status comes from the fragment
 * arguments and is handed to the presenter, and the first and next page requests go to that same
 * presenter. A tapped row opens the detail screen with both status and bean. A publish-success
 * string arriving on the event bus reloads the list from its first page, so a new ad shows up
 * without a manual refresh.
 */
package com.belvavia.idb.mvp.view.fragment.page2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.event.MyEvent;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.mvp.contract.BaseBeanGetContract;
import com.belvavia.idb.mvp.model.bean.BaseBean;
import com.belvavia.idb.mvp.presenter.BaseBeanGetPresenter;
import com.belvavia.idb.mvp.view.activity.CommonDetailActivity;
import com.belvavia.idb.mvp.view.activity.PublishActivity;
import com.belvavia.idb.mvp.view.fragment.PagedListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The classified ads of one status; a row opens its detail. The "wanted" appliances (32) can be
 * published from here, and the list reloads after a publish.
 */
public class BaseBeanListFragment extends PagedListFragment<BaseBean> implements BaseBeanGetContract.View<BaseBean> {
    /**
     * Assigned only through setPresenter; requestFirst, requestNext, onEvent and onDestroy all
     * call it, so it must be set before the first page request.
     */
    private BaseBeanGetContract.Presenter mPresenter;
    /**
     * Read once in onCreate; it decides whether the publish button shows and travels with each row
     * tap as the item type.
     */
    private int mStatus;

    /**
     * Always build through here, because onCreate reads the status from the arguments and a
     * fragment without arguments would fail there.
     */
    public static BaseBeanListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(MyKey.KEY_BASE_BEAN_TYPE_STATUS, status);
        BaseBeanListFragment fragment = new BaseBeanListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = getArguments().getInt(MyKey.KEY_BASE_BEAN_TYPE_STATUS);
        // The new presenter is not stored here; mPresenter is filled only when setPresenter is
        // called.
        new BaseBeanGetPresenter(this, mStatus);
        // Registered for the fragment's whole life rather than its view's, which is why onEvent
        // checks that the list view exists before reloading.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        View publish = findViewById(R.id.txt_publish);
        // Only status 32 gets a visible publish button; every other status hides it with GONE, so
        // it takes no space.
        publish.setVisibility(mStatus == 32 ? View.VISIBLE : View.GONE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a signed-in user only a toast appears and the publish screen is not
                // opened.
                if (App.getInstance().getCurrentUser() == null) {
                    t("请先登录");
                } else {
                    startActivity(new Intent(getActivity(), PublishActivity.class));
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_base_bean;
    }

    @Override
    protected void convert(ViewHolder holder, BaseBean bean) {
        // A bean with contact "Li" and tel "123" shows "Li  123", with two spaces between; the
        // date is cut to the day.
        holder.setText(R.id.txt_base_bean_requirement, bean.getRequirement())
                .setText(R.id.txt_base_bean_contact, bean.getContact() + "  " + bean.getTel())
                .setText(R.id.txt_base_bean_date, DateUtil.dateToString(bean.getCreateDate(), "yyyy-MM-dd"));
    }

    @Override
    protected void onItemClick(BaseBean bean) {
        // The status goes along as the item type so the detail screen receives both the kind and
        // the bean.
        startActivity(new Intent(getActivity(), CommonDetailActivity.class)
                .putExtra(MyKey.KEY_ITEM_TYPE, mStatus).putExtra(MyKey.KEY_ITEM_BEAN, bean));
    }

    @Override
    protected void requestFirst() {
        mPresenter.loadFirst();
    }

    @Override
    protected void requestNext() {
        mPresenter.loadNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Events are plain strings, and any other string is ignored; before the view exists
        // mListView is null and the reload is skipped.
        if (MyEvent.BASE_BEAN_PUBLISH_SUCCESS.equals(event) && mListView != null) {
            mPresenter.loadFirst();
        }
    }

    @Override
    public void setPresenter(BaseBeanGetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first, so no publish event can call loadFirst on a presenter that
        // has already finished.
        EventBus.getDefault().unregister(this);
        mPresenter.finish();
        super.onDestroy();
    }
}
