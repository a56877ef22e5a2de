/*
 * Hosts the publish form for wanted appliances, together with its presenter. initView sets up the
 * toolbar, then reuses the form fragment already in the container or adds a new one built with
 * status 32. It then creates a BaseBeanPublishPresenter on that fragment. The up arrow closes the
 * activity.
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
import com.belvavia.idb.common.util.ActivityUtils;
import com.belvavia.idb.mvp.presenter.BaseBeanPublishPresenter;
import com.belvavia.idb.mvp.view.fragment.page2.ApplianceNeedSalePublishFragment;

/**
 * Hosts the publish form of a "wanted" appliance (status 32) and its presenter.
 */
public class PublishActivity extends BaseActivity implements Statusable {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }

    @Override
    public void initView(Intent intent) {
        setSupportActionBar((Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("发布求购");
        // After recreation the fragment manager restores the fragment, so it is looked up first to
        // avoid adding a second copy.
        ApplianceNeedSalePublishFragment fragment = (ApplianceNeedSalePublishFragment) getSupportFragmentManager().findFragmentById(R.id.id_mvp_content_with_toolbar);
        if (fragment == null) {
            fragment = ApplianceNeedSalePublishFragment.newInstance(32);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.id_mvp_content_with_toolbar);
        }
        // The presenter is not kept by the activity; a new one is created each time, including for
        // a restored fragment.
        new BaseBeanPublishPresenter(fragment);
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
