/*
 * Hosts one of five list fragments inside a toolbar frame, chosen by an integer type from the
 * launching intent. initView reads the type first. initToolBar then sets the matching title, and
 * initFragment builds the matching fragment and attaches it unless the container already holds
 * one. The toolbar's up arrow closes the activity.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.app.SwipeBackable;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.ActivityUtils;
import com.belvavia.idb.mvp.view.fragment.page1.GovinfoFragment;
import com.belvavia.idb.mvp.view.fragment.page1.GuideFragment;
import com.belvavia.idb.mvp.view.fragment.page1.NewsFragment;
import com.belvavia.idb.mvp.view.fragment.page1.TvFragment;
import com.belvavia.idb.mvp.view.fragment.page1.VillageFragment;

public class ArcMenuActivity extends BaseActivity implements SwipeBackable, Statusable {

    // UI references
    private Fragment mFragment;

    /**
     * Read once in initView and used by both initToolBar and initFragment, so the title and the
     * fragment come from the same type.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }

    @Override
    public void initView(Intent intent) {
        // Defaults to 0 when the extra is absent. If 0 equals none of the five constants, the
        // title chain falls through to an empty string.
        mType = intent.getIntExtra(MyKey.KEY_ITEM_TYPE, 0);

        initToolBar();

        initFragment();
    }

    /**
     * Uses separate if tests rather than else-if. With distinct constants at most one matches, so
     * the effect is the same.
     */
    private void initFragment() {
        if (MyKey.TYPE_VILLAGE == mType) {   //美丽乡村
            mFragment = VillageFragment.newInstance();
        }
        if(MyKey.TYPE_GUIDE == mType){   // 办事指南
            mFragment = GuideFragment.newInstance();
        }
        if(MyKey.TYPE_GOVINFO == mType){  // 政务信息
            mFragment = GovinfoFragment.newInstance();
        }
        if(MyKey.TYPE_TV == mType){  // 直播点播
            mFragment = TvFragment.newInstance();
        }
        if(MyKey.TYPE_NEWS == mType){  // 定边新闻
            mFragment = NewsFragment.newInstance();
        }

        // After the activity is recreated, the fragment manager already holds the list.
        if (getSupportFragmentManager().findFragmentById(R.id.id_mvp_content_with_toolbar) == null) {
            // A fragment is still constructed on every call and simply goes unused when the
            // container is already filled.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.id_mvp_content_with_toolbar);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar);
        // Must come before getSupportActionBar so that the action bar returned is this toolbar's.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(mType == MyKey.TYPE_VILLAGE ? "美丽乡村" : mType == MyKey.TYPE_GUIDE ? "办事指南" : mType == MyKey.TYPE_GOVINFO ? "政务信息" : mType == MyKey.TYPE_TV ? "直播点播" : mType == MyKey.TYPE_NEWS ? "定边新闻" : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id belongs to the up arrow enabled above. It finishes this activity instead of
        // navigating to a declared parent.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
