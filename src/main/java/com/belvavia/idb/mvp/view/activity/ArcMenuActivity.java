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
import com.belvavia.idb.common.util.ActivityUtils;
import com.belvavia.idb.mvp.view.fragment.page1.GovinfoFragment;
import com.belvavia.idb.mvp.view.fragment.page1.GuideFragment;
import com.belvavia.idb.mvp.view.fragment.page1.NewsFragment;
import com.belvavia.idb.mvp.view.fragment.page1.TvFragment;
import com.belvavia.idb.mvp.view.fragment.page1.VillageFragment;

/**
 * Hosts one list fragment, chosen by the "key_item_type" extra (codes 100 to 104), beneath a
 * toolbar with an up arrow.
 */
public class ArcMenuActivity extends BaseActivity implements SwipeBackable, Statusable {

    // UI references
    private Fragment mFragment;

    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }

    @Override
    public void initView(Intent intent) {
        // A missing extra gives 0, which matches none of the codes below.
        mType = intent.getIntExtra("key_item_type", 0);

        // The toolbar title is derived from mType, so mType must be read before this call.
        initToolBar();

        initFragment();
    }

    /**
     * Codes 100 to 104 here must stay in step with the titles in initToolBar.
     */
    private void initFragment() {
        if (100 == mType) {   //美丽乡村
            mFragment = VillageFragment.newInstance();
        }
        if(101 == mType){   // 办事指南
            mFragment = GuideFragment.newInstance();
        }
        if(102 == mType){  // 政务信息
            mFragment = GovinfoFragment.newInstance();
        }
        if(103 == mType){  // 直播点播
            mFragment = TvFragment.newInstance();
        }
        if(104 == mType){  // 定边新闻
            mFragment = NewsFragment.newInstance();
        }

        // After the activity is recreated, the fragment manager already holds the list.
        if (getSupportFragmentManager().findFragmentById(R.id.id_mvp_content_with_toolbar) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.id_mvp_content_with_toolbar);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Any code outside 100 to 104 gives an empty title.
        setTitle(mType == 100 ? "美丽乡村" : mType == 101 ? "办事指南" : mType == 102 ? "政务信息" : mType == 103 ? "直播点播" : mType == 104 ? "定边新闻" : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this activity instead of navigating to a parent.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
