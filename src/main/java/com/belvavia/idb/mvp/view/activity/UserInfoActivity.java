/*
 * Hosts the user page. initView sets up the toolbar with an up arrow and title, then reuses the
 * UserInfoFragment the fragment manager restored or adds a new one. It then attaches a new
 * UserInfoPresenter, which registers itself with the fragment through setPresenter. The up arrow
 * closes the activity.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.app.SwipeBackable;
import com.belvavia.idb.common.util.ActivityUtils;
import com.belvavia.idb.mvp.presenter.UserInfoPresenter;
import com.belvavia.idb.mvp.view.fragment.UserInfoFragment;

/**
 * Hosts the user's page (UserInfoFragment) and its presenter.
 */
public class UserInfoActivity extends BaseActivity implements SwipeBackable, Statusable {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }

    @Override
    public void initView(Intent intent) {
        setSupportActionBar((Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("个人信息");

        // Looking the fragment up first avoids adding a second copy when the activity is
        // recreated.
        UserInfoFragment fragment = (UserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.id_mvp_content_with_toolbar);
        if (fragment == null) {
            fragment = new UserInfoFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.id_mvp_content_with_toolbar);
        }
        // The presenter is not stored here; its constructor hands it to the fragment through
        // setPresenter, and that reference is what keeps it.
        new UserInfoPresenter(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
