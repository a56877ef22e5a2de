/*
 * Shows the detail page for one item. The intent carries a type code and a Parcelable bean,
 * initData maps the code to the detail fragment built from that bean, and initView puts that
 * fragment into the toolbar frame. The title is a fixed default except for village items, which
 * use the village's own name, so initData must run before initToolBar reads it. Some codes come in
 * pairs, such as 11 and 12, that share one fragment class.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.app.SwipeBackable;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.model.bean.Appliance;
import com.belvavia.idb.mvp.model.bean.CV;
import com.belvavia.idb.mvp.model.bean.Car;
import com.belvavia.idb.mvp.model.bean.GovInfo;
import com.belvavia.idb.mvp.model.bean.Guide;
import com.belvavia.idb.mvp.model.bean.House;
import com.belvavia.idb.mvp.model.bean.Job;
import com.belvavia.idb.mvp.model.bean.LF;
import com.belvavia.idb.mvp.model.bean.News;
import com.belvavia.idb.mvp.model.bean.Store;
import com.belvavia.idb.mvp.model.bean.Village;
import com.belvavia.idb.mvp.view.fragment.GovInfoDetailFragment;
import com.belvavia.idb.mvp.view.fragment.GuideDetailFragment;
import com.belvavia.idb.mvp.view.fragment.NewsDetailFragment;
import com.belvavia.idb.mvp.view.fragment.VillageDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.ApplianceInfoDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.ApplianceNeedDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.CarInfoDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.CarNeedDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.CvDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.HouseInfoDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.HouseNeedDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.JobDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.LFDetailFragment;
import com.belvavia.idb.mvp.view.fragment.page2.detail.StoreDetailFragment;

/**
 * <h2>详细信息界面</h2>
 * 根据类别展示对应的详情fragment
 */
public class CommonDetailActivity extends BaseActivity implements SwipeBackable,Statusable{

    //other
    private Fragment mFragment;
    /**
     * Set by initData from the intent and used by the switch that picks the fragment.
     */
    private int mType;
    /**
     * Reset to the default heading each time initData runs. Only the village branch replaces it.
     */
    private String mTitle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
    }


    /**
     * This no-argument initView reads the launching intent through getIntent() itself.
     */
    @Override
    public void initView() {
        //根据类别确定的事件
        initData(getIntent());

        //toolbar的加载
        initToolBar();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever the container holds before adding the new fragment. A recreated
        // activity therefore shows a freshly built detail fragment instead of one stacked over the
        // restored one.
        transaction.replace(R.id.id_mvp_content_with_toolbar, mFragment);
        transaction.commit();
    }

    private void initData(Intent intent) {
        // A missing type extra falls back to the village type, whose branch expects a Village
        // bean.
        mType = intent.getIntExtra(MyKey.KEY_ITEM_TYPE, MyKey.TYPE_VILLAGE);
        mTitle = "详细信息";
        // Each branch reads KEY_ITEM_BEAN as the class its variable declares. The sender must
        // therefore supply a bean of that class, or the assignment throws ClassCastException. For
        // example, type 13 reads a House and opens HouseNeedDetailFragment, exactly as type 14
        // does.
        switch (mType) {
            case 11:
            case 12:
                House house_info = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = HouseInfoDetailFragment.newInstance(house_info);
                break;
            case 13:
            case 14:
                House house_need = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = HouseNeedDetailFragment.newInstance(house_need);
                break;
            case 21:
                Car car_info = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = CarInfoDetailFragment.newInstance(car_info);
                break;
            case 22:
                Car car_need = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = CarNeedDetailFragment.newInstance(car_need);
                break;
            case 31:
                Appliance appliance_info = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = ApplianceInfoDetailFragment.newInstance(appliance_info);
                break;
            case 32:
                Appliance appliance_need = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = ApplianceNeedDetailFragment.newInstance(appliance_need);
                break;
            case 41:
            case 42:
                LF lf = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = LFDetailFragment.newInstance(lf);
                break;
            case 51:
            case 52:
                Store store_transfer = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = StoreDetailFragment.newInstance(store_transfer);
                break;
            case 61:
                CV cv = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = CvDetailFragment.newInstance(cv);
                break;
            case 62:
                Job job = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = JobDetailFragment.newInstance(job);
                break;

            // The MyKey constants share this switch with the numeric literals, so the compiler
            // requires each of them to differ from every literal code above.
            case MyKey.TYPE_VILLAGE:
                Village village = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                // This is the only branch that takes the title from the bean, which requires the
                // Village extra to be present for its name to be read.
                mTitle = village.getName();
                mFragment = VillageDetailFragment.newInstance(village);
                break;
            case MyKey.TYPE_GUIDE:
                Guide guide = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = GuideDetailFragment.newInstance(guide);
                break;
            case MyKey.TYPE_GOVINFO:
                GovInfo govinfo =intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = GovInfoDetailFragment.newInstance(govinfo);
                break;
            case MyKey.TYPE_NEWS:
                News news = intent.getParcelableExtra(MyKey.KEY_ITEM_BEAN);
                mFragment = NewsDetailFragment.newInstance(news);
                break;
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

        // Shows mTitle as chosen by initData, which is why initView calls initData first.
        setTitle(mTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity rather than navigating to a parent screen.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
