/*
 * Hosts a SocialPublishFragment under a toolbar titled for publishing. initView sets up the
 * toolbar, reuses the fragment already in the container or adds a new one, then passes it to a new
 * SocialPublishPresenter. The toolbar's up button finishes the activity.
 */
package com.belvavia.idb.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.app.SwipeBackable;
import com.belvavia.idb.common.util.ActivityUtils;
import com.belvavia.idb.mvp.presenter.SocialPublishPresenter;
import com.belvavia.idb.mvp.view.fragment.page1.SocialPublishFragment;

public class SocialPublishActivity extends BaseActivity implements SwipeBackable, Statusable {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }

    @Override
    public void initView() {
        initToolBar();
        // Looks up the container first so a restored fragment is not added twice.
        SocialPublishFragment socialPublishFragment = (SocialPublishFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_mvp_content_with_toolbar);
        if (socialPublishFragment == null) {
            socialPublishFragment = SocialPublishFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), socialPublishFragment, R.id.id_mvp_content_with_toolbar);
        }
        // A presenter is built for the fragment each time initView runs, whether the fragment is
        // new or reused.
        new SocialPublishPresenter(socialPublishFragment);
    }




    /**
     * Sets the toolbar as the action bar, shows the title and enables the up arrow that
     * onOptionsItemSelected handles.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("发布");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
