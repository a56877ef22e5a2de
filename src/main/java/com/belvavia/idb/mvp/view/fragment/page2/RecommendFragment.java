/*
 * Shows the recommended entries of one status in a paged list. The status comes from the
 * arguments, is read in onCreate and is exposed through getStatus. First and next page requests go
 * to the presenter received through setPresenter. Each row uses the article layout, showing a
 * picture from the entry's image address next to its title and text.
 */
package com.belvavia.idb.mvp.view.fragment.page2;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.contract.RecommendListContract;
import com.belvavia.idb.mvp.model.bean.Recommend;
import com.belvavia.idb.mvp.view.fragment.PagedListFragment;

/**
 * The recommended entries of one status (110–117): picture, title and text.
 */
public class RecommendFragment extends PagedListFragment<Recommend> implements RecommendListContract.View {
    private RecommendListContract.Presenter mPresenter;
    private int mStatus;

    /**
     * onCreate reads KEY_REC_TYPE back from these arguments, so instances must be made here.
     */
    public static RecommendFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(MyKey.KEY_REC_TYPE, status);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = getArguments().getInt(MyKey.KEY_REC_TYPE);
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_article;
    }

    @Override
    protected void convert(ViewHolder holder, Recommend bean) {
        // The picture is loaded from the bean's image address, with img_default passed along as
        // the drawable to use with it.
        holder.setText(R.id.txt_article_title, bean.getTitle())
                .setText(R.id.txt_article_info, bean.getContent())
                .setImageResource(R.id.img_article_cover, bean.getImgUrl(), R.drawable.img_default);
    }

    @Override
    protected void onItemClick(Recommend bean) {
    }

    @Override
    protected void requestFirst() {
        mPresenter.loadFirst();
    }

    @Override
    protected void requestNext() {
        // A next-page request maps to loadMore.
        mPresenter.loadMore();
    }

    @Override
    public void setPresenter(RecommendListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // The presenter is finished before super.onDestroy runs.
        mPresenter.finish();
        super.onDestroy();
    }
}
