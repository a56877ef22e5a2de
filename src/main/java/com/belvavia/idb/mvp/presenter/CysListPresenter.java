/*
 * Pages through city services with a PageLoader fixed to MyAction.CITYSERVICE_GET and the
 * CityService type. Each request reads the type from the view's getStatus() at call time, so a
 * changed status applies from the next load. The loader's hooks map results to view calls, and
 * finish() nulls the view so that isActive drops late results.
 */
package com.belvavia.idb.mvp.presenter;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.mvp.contract.CysListContract;
import com.belvavia.idb.mvp.model.bean.CityService;
import com.belvavia.idb.mvp.model.biz.PageLoader;

import java.util.List;

/**
 * Loads the city services of the view's type (getStatus) page by page.
 */
public class CysListPresenter implements CysListContract.Presenter {
    private CysListContract.View mView;

    /**
     * Built as a field initializer before the constructor body sets mView; its hooks read mView
     * only when a result arrives.
     */
    private final PageLoader<CityService> mLoader = new PageLoader<CityService>(MyAction.CITYSERVICE_GET, CityService.class) {
        @Override
        protected boolean isActive() {
            return mView != null && mView.isActive();
        }

        @Override
        protected void first(List<CityService> list) {
            mView.updateDataList(list);
            // The first page replaces the rows before the empty check, so an empty answer also
            // clears the list.
            if (list.isEmpty()) {
                mView.showEmpty();
            } else {
                mView.showLoadFirstComplete();
            }
        }

        @Override
        protected void next(List<CityService> list) {
            // An empty later page means the end of the data; nothing is appended.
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

    public CysListPresenter(CysListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadFirst();
    }

    @Override
    public void loadFirst() {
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
