/*
 * Pages through recommended entries with a PageLoader fixed to MyAction.RECOMMEND_GET and the
 * Recommend type. Each request reads the status from the view at call time and sends it as a form
 * parameter. The loader's hooks turn each result into view calls, and finish() nulls the view so
 * that isActive drops late results.
 */
package com.belvavia.idb.mvp.presenter;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.mvp.contract.RecommendListContract;
import com.belvavia.idb.mvp.model.bean.Recommend;
import com.belvavia.idb.mvp.model.biz.PageLoader;

import java.util.List;

/**
 * Loads the recommended entries of the view's status page by page.
 */
public class RecommendListPresenter implements RecommendListContract.Presenter {
    private RecommendListContract.View mView;

    /**
     * A field initializer that runs before the constructor body sets mView; its hooks read mView
     * only when a result arrives.
     */
    private final PageLoader<Recommend> mLoader = new PageLoader<Recommend>(MyAction.RECOMMEND_GET, Recommend.class) {
        @Override
        protected boolean isActive() {
            return mView != null && mView.isActive();
        }

        @Override
        protected void first(List<Recommend> list) {
            mView.updateDataList(list);
            // The rows are replaced first, so an empty first page clears old rows before the empty
            // state is shown.
            if (list.isEmpty()) {
                mView.showEmpty();
            } else {
                mView.showLoadFirstComplete();
            }
        }

        @Override
        protected void next(List<Recommend> list) {
            // An empty later page ends paging with showNoMore; only non-empty pages are appended.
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
        // getStatus() is read on every call, not stored, so each load uses the view's current
        // status.
        mLoader.loadFirst("status", Integer.toString(mView.getStatus()));
    }

    @Override
    public void loadMore() {
        mLoader.loadNext("status", Integer.toString(mView.getStatus()));
    }

    @Override
    public void finish() {
        mView = null;
    }
}
