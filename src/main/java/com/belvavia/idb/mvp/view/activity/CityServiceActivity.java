/*
 * Shows city service listings for one service category code taken from the intent, inside a
 * toolbar frame. It reuses a fragment already in the container or creates one for the code. It
 * then pairs that fragment with a new CysListPresenter, and the toolbar title is derived from the
 * same code.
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
import com.belvavia.idb.mvp.presenter.CysListPresenter;
import com.belvavia.idb.mvp.view.fragment.page2.CityServiceFragment;

/**
 * <h2>城市服务</h2>
 * activity去简化的展示UI
 * 实际实现由fragment 和 Presenter负责
 */
public class CityServiceActivity extends BaseActivity implements SwipeBackable, Statusable {

    // other
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }

    @Override
    public void initView(Intent intent) {
        // Defaults to 90, which gives the first label in initToolBar's title chain.
        mType = intent.getIntExtra(MyKey.KEY_CYS_TYPE, 90);

        initToolBar();

        // After recreation the container still holds the earlier fragment, so the lookup finds it
        // and newInstance is skipped.
        CityServiceFragment cityServiceFragment =
                (CityServiceFragment) getSupportFragmentManager().findFragmentById(R.id.id_mvp_content_with_toolbar);
        if (cityServiceFragment == null) {
            // Create the fragment
            cityServiceFragment = CityServiceFragment.newInstance(mType);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), cityServiceFragment, R.id.id_mvp_content_with_toolbar);
        }

        // Create the presenter
        new CysListPresenter(cityServiceFragment);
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

        // Codes 90 to 96 each map to a fixed label. Every other value, such as 97 or a negative
        // number, falls through to "更多".
        setTitle(mType == 90 ? "快递" : mType == 91 ? "外卖" : mType == 92 ? "代驾"
                : mType == 93 ? "跑腿" : mType == 94 ? "开锁" : mType == 95 ? "送水"
                : mType == 96 ? "宽带报修" : "更多");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity rather than navigating to a parent.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
