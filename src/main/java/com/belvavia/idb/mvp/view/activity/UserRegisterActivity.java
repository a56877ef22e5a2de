package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.UserRegisterContract;
import com.belvavia.idb.mvp.presenter.UserRegisterPresenter;

/**
 * Register screen; on success it returns the account and password to the sign-in screen.
 */
public class UserRegisterActivity extends BaseActivity implements UserRegisterContract.View {

    private UserRegisterContract.Presenter mPresenter;
    private EditText mEditAccount, mEditUsername, mEditPassword, mEditConfirmPassword;
    private EditText mEditQuestionA, mEditQuestionB, mEditAnswerA, mEditAnswerB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserRegisterPresenter(this);
        setContentView(R.layout.activity_user_register);
    }

    @Override
    public void initView() {
        ((Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditAccount = (EditText) findViewById(R.id.edit_register_account);
        mEditUsername = (EditText) findViewById(R.id.edit_register_username);
        mEditPassword = (EditText) findViewById(R.id.edit_register_password);
        mEditConfirmPassword = (EditText) findViewById(R.id.edit_register_confirm_password);
        mEditQuestionA = (EditText) findViewById(R.id.edit_register_question_a);
        mEditQuestionB = (EditText) findViewById(R.id.edit_register_question_b);
        mEditAnswerA = (EditText) findViewById(R.id.edit_register_answer_a);
        mEditAnswerB = (EditText) findViewById(R.id.edit_register_answer_b);
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    @Override
    public String getAccount() {
        return text(mEditAccount);
    }

    @Override
    public String getPassword() {
        return mEditPassword.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return mEditConfirmPassword.getText().toString();
    }

    @Override
    public String getUsername() {
        return text(mEditUsername);
    }

    @Override
    public String getQuestionA() {
        return text(mEditQuestionA);
    }

    @Override
    public String getQuestionB() {
        return text(mEditQuestionB);
    }

    @Override
    public String getAnswerA() {
        return text(mEditAnswerA);
    }

    @Override
    public String getAnswerB() {
        return text(mEditAnswerB);
    }

    @Override
    public void goLogin(String account, String password) {
        setResult(RESULT_OK, new Intent().putExtra(UserLoginActivity.EXTRA_ACCOUNT, account)
                .putExtra(UserLoginActivity.EXTRA_PASSWORD, password));
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在注册...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String msg, PopOfInput popOfInput) {
        switch (popOfInput) {
            case USER_ACCOUNT:
                p(msg, mEditAccount);
                break;
            case USER_NAME:
                p(msg, mEditUsername);
                break;
            case USER_PASSWORD:
                p(msg, mEditPassword);
                break;
            case USER_CONFIRM_PASSWORD:
                p(msg, mEditConfirmPassword);
                break;
            default:
                t(msg);
                break;
        }
    }

    @Override
    public void setPresenter(UserRegisterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        mPresenter.finish();
        super.onDestroy();
    }
}
