/*
 * A form for resetting a forgotten password, acting as the view of UserFindPwdPresenter. The
 * submit button always calls the presenter's start. At first only the account field is shown; once
 * the presenter calls showInput, the account is locked, the questions with the answer and password
 * fields appear, and the button label changes. The presenter reads the fields through the getters
 * and points messages at inputs with showMessage. It ends with goLogin, which hands the account
 * back as the activity's result; onDestroy tells the presenter to finish.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.UserFindPwdContract;
import com.belvavia.idb.mvp.presenter.UserFindPwdPresenter;

/**
 * Find-password screen: the account first, then the answers to its two questions and the new
 * password. It returns the account to the sign-in screen.
 */
public class UserFindPwdActivity extends BaseActivity implements UserFindPwdContract.View {

    private UserFindPwdContract.Presenter mPresenter;
    /**
     * Filled in initView; the getters read them, so they are usable only after the layout is set.
     */
    private EditText mEditAccount, mEditAnswerA, mEditAnswerB, mEditPassword, mEditConfirmPassword;
    private TextView mTxtQuestionA, mTxtQuestionB, mBtnSubmit;
    private View mLayoutAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout and sets mPresenter through setPresenter, so
        // the button wired in initView finds it.
        new UserFindPwdPresenter(this);
        setContentView(R.layout.activity_user_find_pwd);
    }

    @Override
    public void initView() {
        ((Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditAccount = (EditText) findViewById(R.id.edit_find_pwd_account);
        mEditAnswerA = (EditText) findViewById(R.id.edit_find_pwd_answer_a);
        mEditAnswerB = (EditText) findViewById(R.id.edit_find_pwd_answer_b);
        mEditPassword = (EditText) findViewById(R.id.edit_find_pwd_password);
        mEditConfirmPassword = (EditText) findViewById(R.id.edit_find_pwd_confirm_password);
        mTxtQuestionA = (TextView) findViewById(R.id.txt_find_pwd_question_a);
        mTxtQuestionB = (TextView) findViewById(R.id.txt_find_pwd_question_b);
        mLayoutAnswer = findViewById(R.id.layout_find_pwd_answer);
        mBtnSubmit = (TextView) findViewById(R.id.btn_find_pwd);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves both steps; the activity does not track which step it is
                // in, and only showInput changes the label.
                mPresenter.start();
            }
        });
    }

    @Override
    public String getAccount() {
        // The account and answers are trimmed while passwords are taken as typed, so spaces count
        // in a password.
        return mEditAccount.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return mEditPassword.getText().toString();
    }

    @Override
    public String getConfirmNewPassword() {
        return mEditConfirmPassword.getText().toString();
    }

    @Override
    public String getAnswerA() {
        return mEditAnswerA.getText().toString().trim();
    }

    @Override
    public String getAnswerB() {
        return mEditAnswerB.getText().toString().trim();
    }

    @Override
    public void goLogin() {
        // The account is read again from its field, which showInput has locked, so the sign-in
        // screen gets the account the questions belonged to.
        setResult(RESULT_OK, new Intent().putExtra(UserLoginActivity.EXTRA_ACCOUNT, getAccount()));
        finish();
    }

    @Override
    public void showInput(String qA, String qB) {
        // Locking the account keeps the answers tied to the account whose questions were shown.
        mEditAccount.setEnabled(false);
        mTxtQuestionA.setText(qA);
        mTxtQuestionB.setText(qB);
        mLayoutAnswer.setVisibility(View.VISIBLE);
        mBtnSubmit.setText("提交");
    }

    @Override
    public void showLoading() {
        showLoadingDialog("请稍候...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String msg, PopOfInput popOfInput) {
        // Each input-specific kind passes the message together with that field to p; every other
        // kind, including DEFAULT, goes to t without a field.
        switch (popOfInput) {
            case USER_ACCOUNT:
                p(msg, mEditAccount);
                break;
            case USER_ANSWER_A:
                p(msg, mEditAnswerA);
                break;
            case USER_ANSWER_B:
                p(msg, mEditAnswerB);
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
    public void setPresenter(UserFindPwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Turns false as soon as finish has been called, before onDestroy tells the presenter.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Tells the presenter the view is gone before the activity is destroyed.
        mPresenter.finish();
        super.onDestroy();
    }
}
