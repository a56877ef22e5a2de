/*
 * Account contract: register, and sign in by phone number and password, each answering through its
 * UserL listener.
 */
package com.belvavia.idb.mvp.model.biz;

import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.listener.UserL;

public interface UserBiz {

    void register(User user, UserL.OnRegisterListener listener);

    void login(String tel, String password, UserL.OnLoginListener listener);
}
