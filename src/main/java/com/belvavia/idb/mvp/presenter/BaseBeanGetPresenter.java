/*
 * Pages through the ads of one status. The constructor builds a PageLoader bound to the endpoint
 * and bean class that BaseBean.getBeanClass(status) selects. start, loadFirst and loadNext send
 * the status as a form parameter on each request. The loader's hooks turn each result into view
 * calls, and finish() nulls the view so that the isActive hook keeps later results away from it.
 */
package com.belvavia.idb.mvp.presenter;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.mvp.contract.BaseBeanGetContract;
import com.belvavia.idb.mvp.model.bean.BaseBean;
import com.belvavia.idb.mvp.model.biz.PageLoader;

import java.util.List;

/**
 * Loads the classified ads of one status page by page from its kind's list endpoint
 * (<Kind>_get.action).
 */
public class BaseBeanGetPresenter implements BaseBeanGetContract.Presenter<BaseBean> {
    private BaseBeanGetContract.View<BaseBean> mView;
    private final String mStatus;
    private final PageLoader<BaseBean> mLoader;

    /**
     * Needed because the class returned by getBeanClass is cast to Class<BaseBean> for the loader.
     */
    @SuppressWarnings("unchecked")
    public BaseBeanGetPresenter(BaseBeanGetContract.View<BaseBean> view, int status) {
        mView = view;
        // Stored as a string because it is sent as a form parameter with every page request.
        mStatus = Integer.toString(status);
        // The endpoint name is built from the simple name of the bean class chosen for this
        // status, so the URL and the parsed type always come from the same class.
        mLoader = new PageLoader<BaseBean>(MyAction.SERVER_URL + BaseBean.getBeanClass(status).getSimpleName() + "_get.action",
                (Class<BaseBean>) BaseBean.getBeanClass(status)) {
            @Override
            protected boolean isActive() {
                return mView != null && mView.isActive();
            }

            @Override
            protected void first(List<BaseBean> list) {
                mView.updateDataList(list);
                // The first page replaces the rows even when it is empty, so an empty answer
                // clears stale rows before the empty state is shown.
                if (list.isEmpty()) {
                    mView.showEmpty();
                } else {
                    mView.showLoadFirstComplete();
                }
            }

            @Override
            protected void next(List<BaseBean> list) {
                // An empty later page marks the end of the list; rows are appended only when
                // something came back.
                if (list.isEmpty()) {
                    mView.showNoMore();
                } else {
                    mView.addDataList(list);
                    mView.showLoadMoreComplete();
                }
            }

            @Override
            protected void failed(boolean firstPage) {
                if (firstPage) {
                    mView.showLoadFirstFailed();
                } else {
                    mView.showLoadMoreFailed();
                }
            }
        };
        // Called last, after mLoader is assigned, so a view that calls start() from setPresenter
        // finds the loader ready.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadFirst();
    }

    @Override
    public void loadFirst() {
        mLoader.loadFirst("status", mStatus);
    }

    @Override
    public void loadNext() {
        mLoader.loadNext("status", mStatus);
    }

    @Override
    public void finish() {
        mView = null;
    }
}
