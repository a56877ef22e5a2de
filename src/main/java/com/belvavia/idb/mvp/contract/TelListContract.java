/*
 * Contract for a list of Tel entries. The presenter loads all entries with loadall or searches by
 * a key with loadsearch, yet the view keeps the first, more, no-more and empty callbacks of the
 * paged list contracts.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.Tel;

import java.util.List;

public interface TelListContract {

    interface Presenter extends BasePresenter {
        void loadall();
        void loadsearch(String key);
    }

    interface View extends BaseView<Presenter> {

        void addDataList(List<Tel> tels);
        void updateDataList(List<Tel> tels);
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
