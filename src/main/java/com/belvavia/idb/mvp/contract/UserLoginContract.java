/*
 * Contract for signing in. The presenter offers weChatLogin from a Bundle, loginQQ from an
 * Activity, and onActivityResultData taking an activity result's request code, result code and
 * Intent. The view supplies account and password, and goMain receives a User.
 */
package com.belvavia.idb.mvp.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.User;

public class UserLoginContract {

    public interface Presenter extends BasePresenter {

        void weChatLogin(Bundle data);
        void loginQQ(Activity activity);

        void onActivityResultData(int requestCode, int resultCode, Intent data);
    }

    public interface View extends BaseView<Presenter> {

        String getAccount();

        String getPassword();

        void showLoading();

        void hideLoading();

        void showMessage(String msg, PopOfInput popOfInput);

        void goMain(User user);
    }
}
