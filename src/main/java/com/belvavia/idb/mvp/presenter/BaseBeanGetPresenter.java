package com.belvavia.idb.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.mvp.contract.BaseBeanGetContract;
import com.belvavia.idb.mvp.model.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Loads the classified ads of one status page by page from its kind's list endpoint
 * (<Kind>_get.action).
 */
public class BaseBeanGetPresenter implements BaseBeanGetContract.Presenter<BaseBean> {
    private BaseBeanGetContract.View<BaseBean> mView;
    private final int mStatus;
    private int mPage;

    public BaseBeanGetPresenter(BaseBeanGetContract.View<BaseBean> view, int status) {
        mView = view;
        mStatus = status;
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
    public void loadNext() {
        load(mPage + 1);
    }

    private void load(final int page) {
        OkHttpUtils.post().url(MyAction.SERVER_URL + BaseBean.getBeanClass(mStatus).getSimpleName() + "_get.action")
                .addParams("status", Integer.toString(mStatus))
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
                List<BaseBean> list = new ArrayList<BaseBean>(JSON.parseArray(response, BaseBean.getBeanClass(mStatus)));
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
