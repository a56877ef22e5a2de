/*
 * Contract for publishing a social post. The presenter adds nothing to BasePresenter, and the view
 * gives text content and image paths and handles loading, messages and goBack.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;

import java.util.List;

public interface SocialPublishContract {

    interface Presenter extends BasePresenter {}

    interface View extends BaseView<Presenter> {

        void goBack();
        void showLoading();
        String getContent();
        List<String> getImgPathes();
        void hideLoading();
        void showMessage(String msg, PopOfInput popOfInput);
    }
}
