/*
 * Contract for registration. The view supplies the account, the password and its confirmation, the
 * username, two questions and two answers. goLogin receives an account and a password.
 */
package com.belvavia.idb.mvp.contract;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;

public class UserRegisterContract {
    public interface Presenter extends BasePresenter {
    }

    public interface View extends BaseView<Presenter> {

        String getAccount();

        String getPassword();

        String getConfirmPassword();

        String getUsername();

        String getQuestionA();

        String getQuestionB();

        String getAnswerA();

        String getAnswerB();

        void goLogin(String account, String password);

        void showLoading();

        void hideLoading();

        void showMessage(String msg, PopOfInput popOfInput);

    }
}
