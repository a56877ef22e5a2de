/*
 * Runs a two-step password reset. The first start() checks the phone number and asks the server
 * for its two security questions. Once they arrive, mAccount is set, and later start() calls check
 * the answers and new password on the device, then send them with the stored number. Every request
 * uses the inner Callback, which hides the loading and passes the reply on only while the view is
 * active. finish() nulls the view so that late replies are dropped.
 */
package com.belvavia.idb.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyResponse;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.ValidatorUtils;
import com.belvavia.idb.mvp.contract.UserFindPwdContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Finds a forgotten password in two steps: the first start() fetches the account's security
 * questions, the next sets the new password when both answers are right.
 */
public class UserFindPwdPresenter implements UserFindPwdContract.Presenter {
    private UserFindPwdContract.View mView;
    /** the account whose questions are shown, or null before they are */
    private String mAccount;

    public UserFindPwdPresenter(UserFindPwdContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // mAccount is set only after questions came back, so an unknown or invalid number keeps
        // the flow in the first step.
        if (mAccount == null) {
            getQuestion();
        } else {
            updatePassword();
        }
    }

    private void getQuestion() {
        final String account = mView.getAccount();
        // The number is checked on the device before any request; an invalid one marks the account
        // field.
        if (!ValidatorUtils.isHandset(account)) {
            mView.showMessage("无效的手机号", PopOfInput.USER_ACCOUNT);
            return;
        }
        mView.showLoading();
        OkHttpUtils.post().url(MyAction.USER_GET_QUESTION)
                .addParams("tel", account)
                .build().execute(new Callback() {
            @Override
            void answer(String response) {
                // The not-registered code leaves mAccount null; any other reply is parsed as a
                // JSON object holding questionA and questionB.
                if (MyResponse.USER_NOT_EXIST.equals(response)) {
                    mView.showMessage("该手机号尚未注册", PopOfInput.USER_ACCOUNT);
                } else {
                    JSONObject questions = JSON.parseObject(response);
                    // Set only after a successful lookup; from then on start() goes to
                    // updatePassword and no longer reads the typed account.
                    mAccount = account;
                    mView.showInput(questions.getString("questionA"), questions.getString("questionB"));
                }
            }
        });
    }

    private void updatePassword() {
        String password = mView.getNewPassword();
        String answerA = mView.getAnswerA();
        String answerB = mView.getAnswerB();
        // The checks run in order and stop at the first failure, each marking its own field:
        // answer A, answer B, empty password, more than 20 characters, character rule, then
        // confirmation. For example, a 21-character password stops at the length check and never
        // reaches the confirmation.
        if (TextUtils.isEmpty(answerA)) {
            mView.showMessage("请回答密保问题", PopOfInput.USER_ANSWER_A);
        } else if (TextUtils.isEmpty(answerB)) {
            mView.showMessage("请回答密保问题", PopOfInput.USER_ANSWER_B);
        } else if (TextUtils.isEmpty(password)) {
            mView.showMessage("密码不能为空", PopOfInput.USER_PASSWORD);
        } else if (password.length() > 20) {
            mView.showMessage("密码不能超过20位", PopOfInput.USER_PASSWORD);
        } else if (!ValidatorUtils.checkPassword(password)) {
            mView.showMessage("密码只能由字母、数字、下划线组成，且开头不能为下划线", PopOfInput.USER_PASSWORD);
        } else if (!password.equals(mView.getConfirmNewPassword())) {
            mView.showMessage("两次输入的密码不一致", PopOfInput.USER_CONFIRM_PASSWORD);
        } else {
            mView.showLoading();
            // Sends the number stored at lookup, not the current account input.
            OkHttpUtils.post().url(MyAction.USER_UPDATE_PASSWORD_WITH_ANSWER)
                    .addParams("tel", mAccount)
                    .addParams("answerA", answerA)
                    .addParams("answerB", answerB)
                    .addParams("password", password)
                    .build().execute(new Callback() {
                @Override
                void answer(String response) {
                    // The cases are compile-time constants from MyResponse; any other reply,
                    // including an unknown code, shows the generic failure.
                    switch (response) {
                        case MyResponse.USER_UPDATE_PASSWORD_WITH_ANSWER_SUCCESS:
                            mView.showMessage("密码修改成功，请重新登录", PopOfInput.DEFAULT);
                            mView.goLogin();
                            break;
                        case MyResponse.USER_UPDATE_PASSWORD_WITH_ANSWER_WRONG_ANSWER:
                            // Marks the first answer field, because the reply does not say which
                            // answer was wrong.
                            mView.showMessage("密保答案错误", PopOfInput.USER_ANSWER_A);
                            break;
                        case MyResponse.USER_NOT_EXIST:
                            mView.showMessage("该手机号尚未注册", PopOfInput.USER_ACCOUNT);
                            break;
                        default:
                            mView.showMessage("修改失败", PopOfInput.DEFAULT);
                            break;
                    }
                }
            });
        }
    }

    /** Hides the loading and hands the answer on while the view is active. */
    private abstract class Callback extends StringCallback {
        abstract void answer(String response);

        @Override
        public void onError(Call call, Exception e, int id) {
            // An error hides the loading and shows a generic network message; answer is not
            // called.
            if (mView != null && mView.isActive()) {
                mView.hideLoading();
                mView.showMessage("网络连接失败，请稍后重试", PopOfInput.DEFAULT);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            // Both the lookup and the update need this check, so it lives here rather than in each
            // answer.
            if (mView != null && mView.isActive()) {
                mView.hideLoading();
                answer(response);
            }
        }
    }

    @Override
    public void finish() {
        mView = null;
    }
}
