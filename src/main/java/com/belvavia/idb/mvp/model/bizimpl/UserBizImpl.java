/*
 * Singleton that sends account requests as form posts and turns each plain-text answer into
 * listener calls. register switches on the answer: an own account gets onSuccess with its tel and
 * password, or an error tied to the field at fault, while a third-party account moves on to
 * signIn3. login treats known MyResponse codes as specific failures and any answer starting with
 * "{" as the user. Every network error becomes the same retry message with PopOfInput.DEFAULT.
 */
package com.belvavia.idb.mvp.model.bizimpl;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyResponse;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.biz.UserBiz;
import com.belvavia.idb.mvp.model.listener.UserL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Account requests to the server. The server answers an outcome of MyResponse, or the user as a
 * JSON object when a sign-in succeeds; the listeners are called on the main thread. A third-party
 * user (type != 0) is registered when new and then signed in, and reaches on3loginSuccess.
 */
public class UserBizImpl implements UserBiz {

    /**
     * Shown for any transport failure in both register and login.
     */
    private static final String NET_ERROR = "网络连接失败，请稍后重试";

    private static UserBizImpl instance;

    private UserBizImpl() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UserBizImpl getInstance() {
        if (instance == null) {
            instance = new UserBizImpl();
        }
        return instance;
    }

    @Override
    public void register(final User user, final UserL.OnRegisterListener listener) {
        // Only these seven fields are sent; type, gender, headUrl and desc stay on the client.
        OkHttpUtils.post().url(MyAction.USER_REGISTER)
                .addParams("tel", user.getTel())
                .addParams("password", user.getPassword())
                .addParams("username", user.getUsername())
                .addParams("questionA", user.getQuestionA())
                .addParams("questionB", user.getQuestionB())
                .addParams("answerA", user.getAnswerA())
                .addParams("answerB", user.getAnswerB())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailed(NET_ERROR, PopOfInput.DEFAULT);
            }

            @Override
            public void onResponse(String response, int id) {
                // Decided from the local user object, not from the server's answer.
                boolean thirdParty = user.getType() != 0;
                // A String switch compares with equals, and its cases must be compile-time
                // constants, so the MyResponse values used here are constant Strings.
                switch (response) {
                    case MyResponse.USER_REGISTER_SUCCESS:
                        if (thirdParty) {
                            signIn3(user, listener);
                        } else {
                            listener.onSuccess(user.getTel(), user.getPassword());
                        }
                        break;
                    // For a third-party account an existing record is handled like a fresh one,
                    // since both lead to signIn3; for a phone account it is an error pinned to the
                    // account field.
                    case MyResponse.USER_EXIST:
                        if (thirdParty) {
                            signIn3(user, listener);
                        } else {
                            listener.onFailed("该手机号已注册", PopOfInput.USER_ACCOUNT);
                        }
                        break;
                    default:
                        listener.onFailed("注册失败", PopOfInput.DEFAULT);
                        break;
                }
            }
        });
    }

    /**
     * Adapts a login result to the register listener: success becomes on3loginSuccess with the
     * server's user, and failure passes its message and field through unchanged.
     */
    private void signIn3(User user, final UserL.OnRegisterListener listener) {
        // Signs in with the tel and password from the registration request, so a third-party user
        // must carry both.
        login(user.getTel(), user.getPassword(), new UserL.OnLoginListener() {
            @Override
            public void onSuccess(User user) {
                listener.on3loginSuccess(user);
            }

            @Override
            public void onFailed(String msg, PopOfInput type) {
                listener.onFailed(msg, type);
            }
        });
    }

    @Override
    public void login(String tel, String password, final UserL.OnLoginListener listener) {
        OkHttpUtils.post().url(MyAction.USER_LOGIN)
                .addParams("tel", tel)
                .addParams("password", password)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailed(NET_ERROR, PopOfInput.DEFAULT);
            }

            @Override
            public void onResponse(String response, int id) {
                switch (response) {
                    case MyResponse.USER_NOT_EXIST:
                        listener.onFailed("该手机号尚未注册", PopOfInput.USER_ACCOUNT);
                        break;
                    case MyResponse.USER_WRONG_PASSWORD:
                        // The PopOfInput value picks which input shows the message; a wrong
                        // password points at the password field.
                        listener.onFailed("密码错误", PopOfInput.USER_PASSWORD);
                        break;
                    default:
                        // Any other answer that opens with "{" is parsed as the user and goes to
                        // onSuccess; an unknown code such as "ERR" gets the generic failure.
                        if (response.startsWith("{")) {
                            listener.onSuccess(JSON.parseObject(response, User.class));
                        } else {
                            listener.onFailed("登录失败", PopOfInput.DEFAULT);
                        }
                        break;
                }
            }
        });
    }
}
