package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.UserLoginContract;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.presenter.UserLoginPresenter;

/**
 * Sign-in screen. Register and find-password return here with RESULT_OK and the account (and the
 * password after registering) to fill in; WeChat's answer arrives under KEY_WECHAT_USER_INFO.
 */
public class UserLoginActivity extends BaseActivity implements UserLoginContract.View, View.OnClickListener {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_PASSWORD = "password";
    private static final int REQUEST_ACCOUNT = 1;

    private UserLoginContract.Presenter mPresenter;
    private EditText mEditAccount;
    private EditText mEditPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserLoginPresenter(this);
        setContentView(R.layout.activity_user_login);
    }

    @Override
    public void initView(Intent intent) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditAccount = (EditText) findViewById(R.id.edit_login_account);
        mEditPassword = (EditText) findViewById(R.id.edit_login_password);
        for (int id : new int[]{R.id.btn_login, R.id.txt_go_register, R.id.txt_find_pwd, R.id.txt_login_wechat, R.id.txt_login_qq}) {
            findViewById(id).setOnClickListener(this);
        }
        weChatAnswer(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weChatAnswer(intent);
    }

    private void weChatAnswer(Intent intent) {
        Bundle weChatUser = intent.getBundleExtra(MyKey.KEY_WECHAT_USER_INFO);
        if (weChatUser != null) {
            mPresenter.weChatLogin(weChatUser);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                mPresenter.start();
                break;
            case R.id.txt_go_register:
                startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_ACCOUNT);
                break;
            case R.id.txt_find_pwd:
                startActivityForResult(new Intent(this, UserFindPwdActivity.class), REQUEST_ACCOUNT);
                break;
            case R.id.txt_login_wechat:
                mPresenter.weChatLogin(null);
                break;
            case R.id.txt_login_qq:
                mPresenter.loginQQ(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOUNT && resultCode == RESULT_OK && data != null) {
            mEditAccount.setText(data.getStringExtra(EXTRA_ACCOUNT));
            mEditPassword.setText(data.getStringExtra(EXTRA_PASSWORD));
        }
        mPresenter.onActivityResultData(requestCode, resultCode, data);
    }

    @Override
    public String getAccount() {
        return mEditAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mEditPassword.getText().toString();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在登录...");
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
            case USER_PASSWORD:
                p(msg, mEditPassword);
                break;
            default:
                t(msg);
                break;
        }
    }

    @Override
    public void goMain(User user) {
        t("欢迎回来，" + user.getUsername());
        finish();
    }

    @Override
    public void setPresenter(UserLoginContract.Presenter presenter) {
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
