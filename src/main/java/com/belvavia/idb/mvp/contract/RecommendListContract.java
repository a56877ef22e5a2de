/*
 * Contract for a list of Recommend items. The presenter offers loadFirst and loadMore. The view
 * takes lists through add and update methods, reports an int through getStatus, and has complete,
 * failed, no-more and empty callbacks.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.Recommend;

import java.util.List;

public interface RecommendListContract {

    interface Presenter extends BasePresenter {
        void loadFirst();
        void loadMore();
    }

    interface View extends BaseView<Presenter> {

        void addDataList(List<Recommend> recommends);
        void updateDataList(List<Recommend> recommends);
        int getStatus();
        void showMessage(String msg, PopOfInput popOfInput);
        void showLoadFirstComplete();
        void showLoadMoreComplete();
        void showLoadFirstFailed();
        void showLoadMoreFailed();
        void showNoMore();
        void showEmpty();
    }
}
