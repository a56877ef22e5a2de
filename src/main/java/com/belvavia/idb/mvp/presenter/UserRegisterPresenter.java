/*
 * Drives a registration form. register pulls eight text fields from the view, and isReadyRegister
 * checks them in a fixed order, showing the first problem against the matching PopOfInput field.
 * Only when every check passes does it show loading, build a User and hand it to the UserBiz
 * singleton. The listener then hides loading and either reports the failure or shows a success
 * message and passes the account and password on to login. The view is both the input source and
 * the output sink, and finish() detaches it.
 */
package com.belvavia.idb.mvp.presenter;

import android.text.TextUtils;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.ValidatorUtils;
import com.belvavia.idb.mvp.contract.UserRegisterContract;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.biz.UserBiz;
import com.belvavia.idb.mvp.model.bizimpl.UserBizImpl;
import com.belvavia.idb.mvp.model.listener.UserL;

import java.util.Date;

public class UserRegisterPresenter implements UserRegisterContract.Presenter {
    /**
     * Set once in the constructor and cleared by finish(). The registration callbacks test it for
     * null before use.
     */
    private UserRegisterContract.View mUserRegisterView;

    public UserRegisterPresenter(UserRegisterContract.View userRegisterView) {
        mUserRegisterView = userRegisterView;
        // Hands this presenter back to the view, so the view and presenter are bound together from
        // the presenter's side.
        mUserRegisterView.setPresenter(this);
    }

    /**
     * Reads every field straight from the view, so it needs the view still attached. start() calls
     * it directly.
     */
    public void register() {
        UserBiz userBiz = UserBizImpl.getInstance();
        String account = mUserRegisterView.getAccount();
        String username = mUserRegisterView.getUsername();
        String password = mUserRegisterView.getPassword();
        String confirmPassword = mUserRegisterView.getConfirmPassword();
        String questionA = mUserRegisterView.getQuestionA();
        String questionB = mUserRegisterView.getQuestionB();
        String answerA = mUserRegisterView.getAnswerA();
        String answerB = mUserRegisterView.getAnswerB();

        // When any check fails, nothing is sent and no loading indicator appears, because
        // isReadyRegister has already shown the message.
        if (isReadyRegister(account, username, password, confirmPassword, questionA, questionB, answerA, answerB)) {
            mUserRegisterView.showLoading();

            // Form values fill the named fields. The other arguments are fixed empty strings,
            // zeros and the current time.
            User user = new User(username, password, questionA, questionB, answerA, answerB, "", account, 0 ,"", 0 ,new Date());

            userBiz.register(user, new UserL.OnRegisterListener() {

                @Override
                public void onSuccess(String account, String password) {
                    // If finish() has cleared the view, or the view reports it is no longer
                    // active, the result is dropped, including the hideLoading call.
                    if (mUserRegisterView != null && mUserRegisterView.isActive()) {
                        mUserRegisterView.hideLoading();
                        mUserRegisterView.showMessage("注册成功", PopOfInput.DEFAULT);
                        // Uses the account and password delivered to the callback, not the form
                        // values read above.
                        mUserRegisterView.goLogin(account, password);
                    }
                }

                @Override
                public void onFailed(String msg, PopOfInput type) {
                    if (mUserRegisterView != null && mUserRegisterView.isActive()) {
                        mUserRegisterView.hideLoading();
                        // The failure type chosen by the business layer is passed through
                        // unchanged with its message.
                        mUserRegisterView.showMessage(msg, type);
                    }
                }

                @Override
                public void on3loginSuccess(User user) {
                }
            });
        }
    }

    @Override
    public void start() {
        // Starting the presenter submits the form at once, so each start() call is a full
        // registration attempt.
        register();
    }

    @Override
    public void finish() {
        mUserRegisterView = null;
    }

    /**
     * Returns true only if every check passes. Otherwise it shows the message for the first
     * failing check and returns false. Order matters: a 12-character username that also contains a
     * disallowed symbol gets the length message, because length is tested before isUserName.
     * Likewise a confirmation that differs from the password is reported only after the password
     * has passed all of its own checks.
     */
    private boolean isReadyRegister(String account, String username, String password, String confirmPassword, String questionA, String questionB, String answerA, String answerB) {
        if (!TextUtils.isEmpty(account)) {
            if (ValidatorUtils.isHandset(account)) {
                if (!TextUtils.isEmpty(username)) {
                    // length() counts UTF-16 code units, so ten Chinese characters are accepted
                    // and an eleventh is rejected.
                    if (username.length() <= 10) {
                        if (ValidatorUtils.isUserName(username)) {
                            if (!TextUtils.isEmpty(password)) {
                                if (password.length() <= 20) {
                                    if (ValidatorUtils.checkPassword(password)) {
                                        if (!TextUtils.isEmpty(confirmPassword)) {
                                            if (password.equals(confirmPassword)) {
                                                // All four must be non-empty, and one shared message
                                                // covers whichever is missing.
                                                if (!TextUtils.isEmpty(questionA) && !TextUtils.isEmpty(questionB) && !TextUtils.isEmpty(answerA) && !TextUtils.isEmpty(answerB)) {
                                                    // Each of the four is limited on its own to 20
                                                    // characters.
                                                    if (questionA.length() <= 20 && questionB.length() <= 20 && answerA.length() <= 20 && answerB.length() <= 20) {
                                                        return true;
                                                    } else {
                                                        mUserRegisterView.showMessage("密保问题或答案不能超过20个字符", PopOfInput.DEFAULT);
                                                    }
                                                } else {
                                                    mUserRegisterView.showMessage("请完善所有密保问题", PopOfInput.DEFAULT);
                                                }
                                            } else {
                                                mUserRegisterView.showMessage("两次输入的密码不一致", PopOfInput.USER_CONFIRM_PASSWORD);
                                            }
                                        } else {
                                            mUserRegisterView.showMessage("确认密码不能为空", PopOfInput.USER_CONFIRM_PASSWORD);
                                        }
                                    } else {
                                        mUserRegisterView.showMessage("密码只能由字母、数字、下划线组成，且开头不能为下划线", PopOfInput.USER_PASSWORD);
                                    }
                                } else {
                                    mUserRegisterView.showMessage("密码不能超过20位", PopOfInput.USER_PASSWORD);
                                }
                            } else {
                                mUserRegisterView.showMessage("密码不能为空", PopOfInput.USER_PASSWORD);
                            }
                        } else {
                            mUserRegisterView.showMessage("用户名只能由中文、英文、数字组成", PopOfInput.USER_NAME);
                        }
                    } else {
                        mUserRegisterView.showMessage("用户名不能超过10个字符", PopOfInput.USER_NAME);
                    }
                } else {
                    mUserRegisterView.showMessage("用户名不能为空", PopOfInput.USER_NAME);
                }
            } else {
                mUserRegisterView.showMessage("无效的手机号", PopOfInput.USER_ACCOUNT);
            }
        } else {
            mUserRegisterView.showMessage("手机号不能为空", PopOfInput.USER_ACCOUNT);
        }
        return false;
    }
}
