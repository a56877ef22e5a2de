/*
 * Pairs a presenter with a view for publishing a BaseBean subtype. The presenter adds nothing to
 * BasePresenter, and the view exposes the bean, a list of image paths, loading show and hide,
 * messages and goBack.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.BaseBean;

import java.util.List;

public interface BaseBeanPublishContract {

    interface Presenter extends BasePresenter {}

    interface View<T extends BaseBean> extends BaseView<Presenter> {
        void goBack();
        void showLoading();
        T getBean();
        List<String> getImgPath();
        void hideLoading();
        void showMessage(String msg, PopOfInput popOfInput);
    }
}
