/*
 * Hosts a RecommendFragment for one category, chosen by a status code in the launching intent,
 * under a toolbar with an up button. initView reads the status, sets up the toolbar title from it,
 * reuses or adds the fragment, then hands the fragment to a new RecommendListPresenter. The up
 * button closes the screen.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.app.SwipeBackable;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.ActivityUtils;
import com.belvavia.idb.mvp.presenter.RecommendListPresenter;
import com.belvavia.idb.mvp.view.fragment.page2.RecommendFragment;

public class RecommendActivity extends BaseActivity implements SwipeBackable, Statusable {
    /**
     * Status code from the intent; it sets both the toolbar title and the fragment's argument.
     */
    private int mStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }

    @Override
    public void initView(Intent intent) {
        // Falls back to 110 when the intent has no category.
        mStatus = intent.getIntExtra(MyKey.KEY_REC_TYPE, 110);
        // Runs after mStatus is read, since the toolbar title is chosen from it.
        initToolBar();
        RecommendFragment recommendFragment = (RecommendFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_mvp_content_with_toolbar);
        // A fragment already in the container, such as one restored after recreation, is reused
        // instead of adding a second one.
        if (recommendFragment == null) {
            recommendFragment = RecommendFragment.newInstance(mStatus);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), recommendFragment, R.id.id_mvp_content_with_toolbar);
        }

        // A presenter is created on every initView and given the fragment, whether reused or new.
        new RecommendListPresenter(recommendFragment);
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
        // Codes 110 to 116 each map to a title; any other code gets the last title in the chain.
        setTitle(mStatus == 110 ? "健康养生"
                : mStatus == 111 ? "家政服务"
                : mStatus == 112 ? "装饰广告"
                : mStatus == 113 ? "婚庆摄影"
                : mStatus == 114 ? "休闲娱乐"
                : mStatus == 115 ? "商务服务"
                : mStatus == 116 ? "汽车服务"
                : "教育培训");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's up arrow enabled above; it closes the screen instead of
        // navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
