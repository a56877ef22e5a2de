/*
 * Shows one kind of classified ad as swipeable tabs. The kind taken from the intent (default 1)
 * picks a title, a row of status codes and a row of tab names from three parallel tables. The
 * pager adapter then builds one BaseBeanListFragment per status. The up arrow closes the activity.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.view.fragment.page2.BaseBeanListFragment;

/**
 * The classified ads of one kind ("key_base_bean_type", see BaseBean.getType): a tab per status
 * code of the kind, each a list of that status.
 */
public class TabActivity extends BaseActivity implements Statusable {
    /**
     * Index 0 is empty in all three tables, so the kind indexes them directly starting at 1.
     */
    private static final String[] TITLES = {"", "房屋租售", "二手车", "二手家电", "失物招领", "店铺转让", "招聘求职"};
    /**
     * Each status code is the kind times ten plus its place in the row, so kind 3 gives 31 and 32;
     * a row's length sets the number of tabs.
     */
    private static final int[][] STATUSES = {{}, {11, 12, 13, 14}, {21, 22}, {31, 32}, {41, 42}, {51, 52}, {61, 62}};
    /**
     * Must stay parallel to STATUSES: the name at a position labels the tab whose list has the
     * status at the same position.
     */
    private static final String[][] TAB_NAMES = {{}, {"出售", "出租", "求购", "求租"}, {"出售", "求购"}, {"出售", "求购"},
            {"寻物", "招领"}, {"转让", "求租"}, {"求职", "招聘"}};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
    }

    @Override
    public void initView(Intent intent) {
        // Kind 0 selects the empty rows, giving no title text and no tabs; a kind above 6 has no
        // row in the tables.
        final int type = intent.getIntExtra(MyKey.KEY_BASE_BEAN_TYPE, 1);
        setSupportActionBar((Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(TITLES[type]);
        ((ViewPager) findViewById(R.id.view_pager_tab)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this when a tab's fragment is first needed; for example, kind
                // 1 at position 2 shows the list of status 13.
                return BaseBeanListFragment.newInstance(STATUSES[type][position]);
            }

            @Override
            public int getCount() {
                return STATUSES[type].length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_NAMES[type][position];
            }
        });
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
