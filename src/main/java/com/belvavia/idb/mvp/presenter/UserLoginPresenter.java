/*
 * Signs the user in by one of three routes, all ending in signedIn. start checks the typed phone
 * and password and calls UserBizImpl.login. weChatLogin and loginQQ get an open id, nickname and
 * head from the chosen platform and pass them to signIn3, which registers or signs in that account
 * at the backend. signedIn stores the user, saves the credentials and posts the event before
 * telling the view. loginQQ must run before onActivityResultData, because the QQ result is routed
 * to the same listener; finish clears the view so that late replies skip the UI.
 */
package com.belvavia.idb.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.event.MyEvent;
import com.belvavia.idb.common.util.WechatShareManager;
import com.belvavia.idb.mvp.contract.UserLoginContract;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.bizimpl.UserBizImpl;
import com.belvavia.idb.mvp.model.listener.UserL;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Date;

/**
 * Signs in with the phone number and password, or through WeChat or QQ. A signed-in user is kept
 * in App, its credentials are saved for the next start (preferences "ljq": "name", "password") and
 * EVENT_USER_LOGIN is posted.
 */
public class UserLoginPresenter implements UserLoginContract.Presenter {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Account type codes stored in the third-party User; they record which platform the open id
     * came from.
     */
    private static final int TYPE_WECHAT = 1;
    private static final int TYPE_QQ = 2;

    private UserLoginContract.View mView;
    /**
     * Created lazily on the first QQ sign-in and reused for later attempts.
     */
    private Tencent mTencent;

    /**
     * Receives the QQ sign-in result, both from the login call and from onActivityResultData.
     */
    private final IUiListener mQQListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // optString answers an empty string for a missing key, and signIn3 gives up on an
            // empty open id.
            JSONObject json = (JSONObject) response;
            signIn3(json.optString("openid"), json.optString("nickname"), json.optString("figureurl_qq_2"), TYPE_QQ);
        }

        @Override
        public void onError(UiError error) {
            if (isActive()) {
                mView.showMessage("QQ登录失败：" + error.errorMessage, PopOfInput.DEFAULT);
            }
        }

        // Cancelling shows no message, and the screen stays as it is.
        @Override
        public void onCancel() {
        }
    };

    public UserLoginPresenter(UserLoginContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    private boolean isActive() {
        return mView != null && mView.isActive();
    }

    @Override
    public void start() {
        final String account = mView.getAccount();
        final String password = mView.getPassword();
        // An empty field is reported at its own input and no request is sent; the loading dialog
        // appears only after both fields pass.
        if (TextUtils.isEmpty(account)) {
            mView.showMessage("手机号不能为空", PopOfInput.USER_ACCOUNT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showMessage("密码不能为空", PopOfInput.USER_PASSWORD);
            return;
        }
        mView.showLoading();
        UserBizImpl.getInstance().login(account, password, new UserL.OnLoginListener() {
            @Override
            public void onSuccess(User user) {
                // The typed password, not anything from the server, is what gets saved.
                signedIn(user, password);
            }

            @Override
            public void onFailed(String msg, PopOfInput type) {
                if (isActive()) {
                    mView.hideLoading();
                    mView.showMessage(msg, type);
                }
            }
        });
    }

    private void signedIn(User user, String password) {
        App.getInstance().setUser(user);
        // The saved account is the user's phone number from getTel; the saved password is whatever
        // the caller passed, which is the typed one or, for third-party users, the open id.
        App.getInstance().getSharedPreferences("ljq", Context.MODE_PRIVATE).edit()
                .putString("name", user.getTel()).putString("password", password).apply();
        // The event is posted even when the sign-in screen has already gone, so listeners learn of
        // the new user regardless.
        EventBus.getDefault().post(MyEvent.EVENT_USER_LOGIN);
        if (isActive()) {
            mView.hideLoading();
            mView.goMain(user);
        }
    }

    /**
     * Signs a third-party user in at the backend: the open id is the account and its password;
     * the account is registered first when it is new.
     */
    private void signIn3(final String openId, String nickname, String headUrl, int type) {
        // Without an open id there is no account to use, so the attempt ends quietly with no
        // message.
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        if (isActive()) {
            mView.showLoading();
        }
        // The remaining text fields stay empty, the number field is 0 and the creation time is
        // now; type records the platform that supplied the user.
        User user = new User(nickname, openId, "", "", "", "", headUrl, openId, 0, "", type, new Date());
        UserBizImpl.getInstance().register(user, new UserL.OnRegisterListener() {
            @Override
            public void onSuccess(String account, String password) {
            }

            @Override
            public void onFailed(String msg, PopOfInput type) {
                if (isActive()) {
                    mView.hideLoading();
                    mView.showMessage(msg, PopOfInput.DEFAULT);
                }
            }

            @Override
            public void on3loginSuccess(User user) {
                // The open id is passed as the password, so signedIn saves it like a typed one.
                signedIn(user, openId);
            }
        });
    }

    /**
     * Without data, asks WeChat for the user's consent; WeChat's answer comes back through
     * WXEntryActivity as data (openid, nickname, headimgurl), which signs the user in.
     */
    @Override
    public void weChatLogin(Bundle data) {
        // The second call, carrying WeChat's reply, takes this branch; the first call, with null,
        // sends the request below.
        if (data != null) {
            signIn3(data.getString("openid"), data.getString("nickname"), data.getString("headimgurl"), TYPE_WECHAT);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance(), WechatShareManager.APP_ID, false);
        api.registerApp(WechatShareManager.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "idb_login";
        // When sendReq answers false, the user is told that WeChat is not installed.
        if (!api.sendReq(req)) {
            mView.showMessage("您还未安装微信客户端", PopOfInput.DEFAULT);
        }
    }

    @Override
    public void loginQQ(Activity activity) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        }
        mTencent.login(activity, "all", mQQListener);
    }

    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // The hosting activity must forward its result here, or the QQ listener never hears the
        // outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
    }

    @Override
    public void finish() {
        mView = null;
    }
}
