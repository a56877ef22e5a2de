/*
 * Shows the menu's user header, switching between a prompt to log in and the logged-in user's
 * avatar, username, register number and gender icon. initView registers with the default EventBus,
 * finds the views once and wires two clicks: the login prompt opens UserLoginActivity and the
 * avatar opens UserInfoActivity. showUser reads the current user from App each time it runs and is
 * driven from two places: onResume and the main-thread handleEvent for login and logout strings.
 * The bus registration made in initView is released in onDestroy.
 */
package com.belvavia.idb.mvp.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.event.MyEvent;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.common.util.L;
import com.belvavia.idb.common.widget.CircleImageView;
import com.belvavia.idb.mvp.view.activity.UserInfoActivity;
import com.belvavia.idb.mvp.view.activity.UserLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseFragment {
    private TextView mBtGoLogin;
    /**
     * This layout and mLayoutLogined are alternatives: each branch of showUser makes one of them
     * visible and hides the other.
     */
    private RelativeLayout mLayoutUnLogin;
    private LinearLayout mLayoutLogined;
    private CircleImageView mCircleImageHead;
    private TextView mTxtRegisterInfo;
    private TextView mTxtUsername;
    private ImageView mImgGender;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so login and logout reach handleEvent.
        EventBus.getDefault().register(this);
        // These views belong to the menu layout and are looked up once here. showUser only toggles
        // and fills them.
        mBtGoLogin = (TextView) mRootView.findViewById(R.id.txt_go_login);
        mLayoutUnLogin = (RelativeLayout) mRootView.findViewById(R.id.layout_unLogin);
        mLayoutLogined = (LinearLayout) mRootView.findViewById(R.id.layout_Logined);
        mCircleImageHead = (CircleImageView) mRootView.findViewById(R.id.circleimg_head);
        mTxtRegisterInfo = (TextView) mRootView.findViewById(R.id.txt_register_info);
        mTxtUsername = (TextView) mRootView.findViewById(R.id.txt_username);
        mImgGender = (ImageView) mRootView.findViewById(R.id.img_gender);

        mBtGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read back from the login screen here; the header is refreshed through
                // onResume or handleEvent instead.
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
            }
        });

        //头像，点击进入用户信息
        mCircleImageHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });
    }

    /**
     * The state is rebuilt on every resume, so returning from UserInfoActivity shows the current
     * user; a login or logout while the menu stays resumed arrives through handleEvent.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.d("Menu Fragment ： onResume ...");
        showUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets showUser touch views even when the event is posted from a background
     * thread. Because the parameter type is String, every String posted on the default bus reaches
     * this method, and only the two user events act on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if (MyEvent.EVENT_USER_LOGIN.equals(event) || MyEvent.EVENT_USER_LOGOUT.equals(event))
            showUser();
    }

    private void showUser() {
        // The user is fetched from App on every call rather than cached, so the header matches
        // App's state at the moment of the call.
        if (App.getInstance().getCurrentUser() != null) {
            mLayoutUnLogin.setVisibility(View.GONE);
            mLayoutLogined.setVisibility(View.VISIBLE);
            // The register number is the user id offset by 2000; for example, id 15 puts 2015 into
            // the text.
            int num = App.getInstance().getCurrentUser().getId() + 2000;
            mTxtRegisterInfo.setText("您是第" + num + "位用户");

            // A null or empty head URL leaves the avatar image untouched. Otherwise the loader
            // shows the URL, with default_useravatar passed as the fallback resource.
            if (!TextUtils.isEmpty(App.getInstance().getCurrentUser().getHeadUrl()))
                ImageLoaderUtils.displayImgToCircleImageView(App.getInstance().getCurrentUser().getHeadUrl(), mCircleImageHead, R.drawable.default_useravatar);

            if (!TextUtils.isEmpty(App.getInstance().getCurrentUser().getUsername()))
                mTxtUsername.setText(App.getInstance().getCurrentUser().getUsername());

            // Gender 0 skips the icon. A value of 1 picks ic_male, and any other nonzero value
            // picks ic_female.
            if (App.getInstance().getCurrentUser().getGender() != 0) {
                mImgGender.setVisibility(View.VISIBLE);
                mImgGender.setImageResource(App.getInstance().getCurrentUser().getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female);
            }
        } else {
            // This branch only swaps the layouts; the hidden logged-in views keep whatever they
            // last showed.
            mLayoutUnLogin.setVisibility(View.VISIBLE);
            mLayoutLogined.setVisibility(View.GONE);
        }

    }
}
