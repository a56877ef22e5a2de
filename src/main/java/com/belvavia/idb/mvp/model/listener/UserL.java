/*
 * Groups the register and login callbacks; on a failure, the PopOfInput value tells the view which
 * input field to mark.
 */
package com.belvavia.idb.mvp.model.listener;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.model.bean.User;

/**
 * Callbacks of UserBiz. A failure names the field at fault through PopOfInput.
 */
public class UserL {

    public interface OnRegisterListener {
        void onSuccess(String account, String password);

        void onFailed(String msg, PopOfInput type);

        /**
         * A second success path of registration, which delivers a User instead of an account and
         * password.
         */
        void on3loginSuccess(User user);
    }

    public interface OnLoginListener {
        void onSuccess(User user);

        void onFailed(String msg, PopOfInput type);
    }
}
