/*
 * Shows the city services of one type in a paged list. The type is read from the arguments in
 * onCreate and exposed through getStatus. Page requests go to the presenter received through
 * setPresenter. Rows reuse the classified-ad item layout.
 */
package com.belvavia.idb.mvp.view.fragment.page2;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.contract.CysListContract;
import com.belvavia.idb.mvp.model.bean.CityService;
import com.belvavia.idb.mvp.view.fragment.PagedListFragment;

/**
 * The city services of one type (90–96): name, phone and address.
 */
public class CityServiceFragment extends PagedListFragment<CityService> implements CysListContract.View {
    private CysListContract.Presenter mPresenter;
    private int mStatus;

    /**
     * onCreate reads KEY_CYS_TYPE back from these arguments, so instances must come from here.
     */
    public static CityServiceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(MyKey.KEY_CYS_TYPE, type);
        CityServiceFragment fragment = new CityServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = getArguments().getInt(MyKey.KEY_CYS_TYPE);
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_base_bean;
    }

    @Override
    protected void convert(ViewHolder holder, CityService bean) {
        // The shared layout's slots are reused: the name goes in the requirement view, the address
        // in the contact view and the phone in the date view.
        holder.setText(R.id.txt_base_bean_requirement, bean.getName())
                .setText(R.id.txt_base_bean_contact, bean.getAddress())
                .setText(R.id.txt_base_bean_date, bean.getTel());
    }

    @Override
    protected void onItemClick(CityService bean) {
    }

    @Override
    protected void requestFirst() {
        mPresenter.loadFirst();
    }

    @Override
    protected void requestNext() {
        // A next-page request maps to loadMore on this contract.
        mPresenter.loadMore();
    }

    @Override
    public void setPresenter(CysListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // The presenter is finished before the fragment's own teardown runs.
        mPresenter.finish();
        super.onDestroy();
    }
}
