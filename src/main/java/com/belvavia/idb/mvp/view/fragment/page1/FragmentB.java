/*
 * Builds a life-services page with two grids. Each grid's items are a fixed list of GoItem built
 * in initView and drawn by an anonymous SupserAdapter, and a tap is routed to another activity by
 * its grid position. In the first grid, position 0 opens ContactActivity, position 6 opens
 * BrowserActivity with a fixed query address, and every other position opens TabActivity with a
 * BaseBean.getType value under KEY_BASE_BEAN_TYPE. In the second grid, the first seven positions
 * open CityServiceActivity with a numeric service type and the last opens MoreandmoreActivity.
 * Because routing depends only on position, the order of the item lists and the click branches
 * must stay in step.
 */
package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.widget.MyGridView;
import com.belvavia.idb.mvp.model.bean.BaseBean;
import com.belvavia.idb.mvp.model.bean.GoItem;
import com.belvavia.idb.mvp.view.activity.BrowserActivity;
import com.belvavia.idb.mvp.view.activity.CityServiceActivity;
import com.belvavia.idb.mvp.view.activity.ContactActivity;
import com.belvavia.idb.mvp.view.activity.MoreandmoreActivity;
import com.belvavia.idb.mvp.view.activity.TabActivity;

import java.util.ArrayList;

/**
 * 生活服务
 */
public class FragmentB extends BaseFragment {
    /**
     * Grid for the information section; its items carry a label and an icon resource, and its
     * click handling depends on their order.
     */
    private MyGridView mServiceGridView;
    private ArrayList<GoItem> mServiceGoItems;

    private MyGridView mChoseGridView;
    private ArrayList<GoItem> mChoseGoItems;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_b;
    }

    /**
     * Builds both grids the same way: it fills a fresh item list, binds an adapter and attaches a
     * position-based click listener.
     */
    @Override
    protected void initView() {
        // 信息查询
        mServiceGridView = (MyGridView) findViewById(R.id.grid_go_func_service);
        // A transparent selector removes the default pressed highlight on grid cells.
        mServiceGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Insertion order fixes the positions the click listener tests; for example index 6 is the
        // violation query and index 7 the shop listing.
        mServiceGoItems = new ArrayList<>();
        GoItem goItem1 = new GoItem("电话黄页", R.drawable.ic_search_tel_list);
        mServiceGoItems.add(goItem1);

        GoItem goItem21 = new GoItem("二手车", R.drawable.ic_search_hand_car);
        mServiceGoItems.add(goItem21);

        GoItem goItem22 = new GoItem("房屋信息", R.drawable.ic_search_hand_house);
        mServiceGoItems.add(goItem22);

        GoItem goItem23 = new GoItem("二手家电", R.drawable.ic_search_hand_furniture);
        mServiceGoItems.add(goItem23);

        GoItem goItem41 = new GoItem("人才招聘", R.drawable.ic_search_talent_recruitment);
        mServiceGoItems.add(goItem41);

        GoItem goItem42 = new GoItem("失物招领", R.drawable.ic_search_lost_found);
        mServiceGoItems.add(goItem42);

        GoItem goItem5 = new GoItem("违章查询", R.drawable.ic_search_illegal_query);
        mServiceGoItems.add(goItem5);

        GoItem goItem6 = new GoItem("商铺信息", R.drawable.ic_search_transfer);
        mServiceGoItems.add(goItem6);
        // Cells use item_grid_search and bind both the item's icon and its label.
        mServiceGridView.setAdapter(new SupserAdapter<GoItem>(getActivity(), mServiceGoItems, R.layout.item_grid_search) {
            @Override
            public void convert(ViewHolder holder, GoItem bean, int ppsition) {
                holder.setImageResource(R.id.grid_icon, bean.getIcon())
                        .setText(R.id.grid_desc, bean.getDesc());
            }
        });
        mServiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent starts out aimed at TabActivity. The branches for positions 0 and 6
                // retarget it with setClass, and the other branches keep TabActivity and only add
                // the type extra.
                Intent intent = new Intent();
                intent.setClass(getActivity(), TabActivity.class);
                if (position == 0) {  // 电话簿
                    intent.setClass(getActivity(), ContactActivity.class);
                    startActivity(intent);
                }
                if (1 == position) {  // 二手车
                    // Each TabActivity branch passes its own code into BaseBean.getType and stores
                    // the result under KEY_BASE_BEAN_TYPE, so the code is the only thing that
                    // tells these entries apart.
                    intent.putExtra(MyKey.KEY_BASE_BEAN_TYPE, BaseBean.getType(21));
                    startActivity(intent);
                }
                if (2 == position) {  // 房屋信息
                    intent.putExtra(MyKey.KEY_BASE_BEAN_TYPE, BaseBean.getType(11));
                    startActivity(intent);
                }
                if (3 == position) {  // 二手家电
                    intent.putExtra(MyKey.KEY_BASE_BEAN_TYPE, BaseBean.getType(31));
                    startActivity(intent);
                }
                if (4 == position) {  // 人才招聘
                    intent.putExtra(MyKey.KEY_BASE_BEAN_TYPE, BaseBean.getType(61));
                    startActivity(intent);
                }
                if (5 == position) {  // 失物招领
                    intent.putExtra(MyKey.KEY_BASE_BEAN_TYPE, BaseBean.getType(42));
                    startActivity(intent);
                }
                // The branches are independent ifs on mutually exclusive positions, so testing 7
                // before 6 has no effect on the result.
                if (7 == position) {  // 商铺信息
                    intent.putExtra(MyKey.KEY_BASE_BEAN_TYPE, BaseBean.getType(51));
                    startActivity(intent);
                }
                // The violation query opens BrowserActivity with an address under KEY_BROWSER_URL
                // instead of going to TabActivity.
                if (6 == position) {  // 违章
                    intent.setClass(getActivity(), BrowserActivity.class);
                    intent.putExtra(MyKey.KEY_BROWSER_URL, "http://sn.122.gov.cn/views/inquiry.html");
                    startActivity(intent);
                }
            }
        });

        //生活 服务
        mChoseGridView = (MyGridView) findViewById(R.id.grid_go_func_chose);
        mChoseGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mChoseGoItems = new ArrayList<>();
        // These items pass -1 as the icon because their item_grid_rect cells bind only the text.
        GoItem goItem11 = new GoItem("快递", -1);
        mChoseGoItems.add(goItem11);

        GoItem goItem12 = new GoItem("外卖", -1);
        mChoseGoItems.add(goItem12);

        GoItem goItem13 = new GoItem("代驾", -1);
        mChoseGoItems.add(goItem13);

        GoItem goItem14 = new GoItem("跑腿", -1);
        mChoseGoItems.add(goItem14);

        GoItem goItem15 = new GoItem("开锁", -1);
        mChoseGoItems.add(goItem15);

        GoItem goItem24 = new GoItem("送水", -1);
        mChoseGoItems.add(goItem24);

        GoItem goItem3 = new GoItem("宽带报修", -1);
        mChoseGoItems.add(goItem3);

        GoItem goItem31 = new GoItem("更多...", -1);
        mChoseGoItems.add(goItem31);
        mChoseGridView.setAdapter(new SupserAdapter<GoItem>(getActivity(), mChoseGoItems, R.layout.item_grid_rect) {
            @Override
            public void convert(ViewHolder holder, GoItem bean, int ppsition) {
                holder.setText(R.id.grid_desc, bean.getDesc());
            }
        });
        mChoseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 6 become service types 90 to 96; for example position 2 sends 92.
                // Position 7, the last item, opens the more page instead.
                if (position < 7) {
                    Intent intent = new Intent(getActivity(), CityServiceActivity.class);
                    intent.putExtra(MyKey.KEY_CYS_TYPE, position + 90); // 服务类型从 90 开始
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MoreandmoreActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
