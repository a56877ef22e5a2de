package com.belvavia.idb.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.mvp.contract.RecommendListContract;
import com.belvavia.idb.mvp.model.bean.Recommend;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Loads the recommended entries of the view's status page by page.
 */
public class RecommendListPresenter implements RecommendListContract.Presenter {
    private RecommendListContract.View mView;
    private int mPage;

    public RecommendListPresenter(RecommendListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadFirst();
    }

    @Override
    public void loadFirst() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(mPage + 1);
    }

    private void load(final int page) {
        OkHttpUtils.post().url(MyAction.RECOMMEND_GET)
                .addParams("status", Integer.toString(mView.getStatus()))
                .addParams("page_num", Integer.toString(page))
                .addParams("page_count", Integer.toString(MyAction.PAGE_COUNT))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView != null && mView.isActive()) {
                    if (page == 1) {
                        mView.showLoadFirstFailed();
                    } else {
                        mView.showLoadMoreFailed();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mView == null || !mView.isActive()) {
                    return;
                }
                List<Recommend> list = JSON.parseArray(response, Recommend.class);
                mPage = page;
                if (page == 1) {
                    mView.updateDataList(list);
                    if (list.isEmpty()) {
                        mView.showEmpty();
                    } else {
                        mView.showLoadFirstComplete();
                    }
                } else if (list.isEmpty()) {
                    mView.showNoMore();
                } else {
                    mView.addDataList(list);
                    mView.showLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public void finish() {
        mView = null;
    }
}
