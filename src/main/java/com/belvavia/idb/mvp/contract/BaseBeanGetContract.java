/*
 * Pairs a presenter and a view for a list of BaseBean subtypes. The presenter offers a first load
 * and a next load. The view takes lists through add and update methods, and has complete and
 * failed callbacks for each load kind plus no-more and empty signals.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.BaseBean;

import java.util.List;

public interface BaseBeanGetContract {

    interface Presenter<T extends BaseBean> extends BasePresenter {
        void loadFirst();

        void loadNext();
    }

    /**
     * BaseView gets the raw Presenter type, so the compiler does not tie View's T to Presenter's
     * T.
     */
    interface View<T extends BaseBean> extends BaseView<Presenter> {

        void addDataList(List<T> list);

        void updateDataList(List<T> list);

        void showMessage(String msg, PopOfInput popOfInput);

        void showLoadFirstComplete();

        void showLoadMoreComplete();

        void showLoadFirstFailed();

        void showLoadMoreFailed();

        void showNoMore();

        void showEmpty();
    }
}
