package com.belvavia.idb.mvp.view.fragment.page2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.event.MyEvent;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.mvp.contract.BaseBeanGetContract;
import com.belvavia.idb.mvp.model.bean.BaseBean;
import com.belvavia.idb.mvp.presenter.BaseBeanGetPresenter;
import com.belvavia.idb.mvp.view.activity.CommonDetailActivity;
import com.belvavia.idb.mvp.view.activity.PublishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The classified ads of one status; a row opens its detail. The "wanted" appliances (32) can be
 * published from here, and the list reloads after a publish.
 */
public class BaseBeanListFragment extends BaseFragment implements BaseBeanGetContract.View<BaseBean> {
    private BaseBeanGetContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyListView mListView;
    private final List<BaseBean> mItems = new ArrayList<>();
    private SupserAdapter<BaseBean> mAdapter;
    private int mStatus;

    public static BaseBeanListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("key_base_bean_status", status);
        BaseBeanListFragment fragment = new BaseBeanListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = getArguments().getInt("key_base_bean_status");
        new BaseBeanGetPresenter(this, mStatus);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_bean_list;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadFirst();
            }
        });
        mListView = (MyListView) findViewById(R.id.list_view);
        mListView.setEmptyView(findViewById(R.id.txt_empty));
        mAdapter = new SupserAdapter<BaseBean>(getActivity(), mItems, R.layout.item_base_bean) {
            @Override
            public void convert(ViewHolder holder, BaseBean bean, int position) {
                holder.setText(R.id.txt_base_bean_requirement, bean.getRequirement())
                        .setText(R.id.txt_base_bean_contact, bean.getContact() + "  " + bean.getTel())
                        .setText(R.id.txt_base_bean_date, DateUtil.dateToString(bean.getCreateDate(), "yyyy-MM-dd"));
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadNext();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mItems.size()) {
                    startActivity(new Intent(getActivity(), CommonDetailActivity.class)
                            .putExtra("key_item_type", mStatus).putExtra("key_item_bean", mItems.get(position)));
                }
            }
        });
        View publish = findViewById(R.id.txt_publish);
        publish.setVisibility(mStatus == 32 ? View.VISIBLE : View.GONE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().getUser_2() == null) {
                    t("请先登录");
                } else {
                    startActivity(new Intent(getActivity(), PublishActivity.class));
                }
            }
        });
        mPresenter.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (MyEvent.BASE_BEAN_PUBLISH_SUCCESS.equals(event) && mListView != null) {
            mPresenter.loadFirst();
        }
    }

    @Override
    public void addDataList(List<BaseBean> list) {
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDataList(List<BaseBean> list) {
        mItems.clear();
        mListView.reset();
        addDataList(list);
    }

    @Override
    public void showMessage(String msg, PopOfInput popOfInput) {
        t(msg);
    }

    @Override
    public void showLoadFirstComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadMoreComplete() {
        mListView.loadMoreComplete();
    }

    @Override
    public void showLoadFirstFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        t("获取列表失败,请检查网络");
    }

    @Override
    public void showLoadMoreFailed() {
        mListView.loadMoreComplete();
        t("获取列表失败,请检查网络");
    }

    @Override
    public void showNoMore() {
        mListView.noMoreLoading();
    }

    @Override
    public void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(BaseBeanGetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPresenter.finish();
        super.onDestroy();
    }
}
