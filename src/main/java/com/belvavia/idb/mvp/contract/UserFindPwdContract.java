/*
 * Contract for resetting a password. The view supplies the account, the new password and its
 * confirmation, and two answers. It shows two question strings through showInput, and goLogin
 * takes no arguments.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;

public class UserFindPwdContract {
    public interface Presenter extends BasePresenter {
    }

    public interface View extends BaseView<Presenter> {

        String getAccount();

        String getNewPassword();

        String getConfirmNewPassword();

        String getAnswerA();

        String getAnswerB();

        void goLogin();

        void showLoading();

        void showInput(String qA,String qB);

        void hideLoading();

        void showMessage(String msg, PopOfInput popOfInput);

    }
}
