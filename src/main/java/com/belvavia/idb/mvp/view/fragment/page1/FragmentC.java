/*
 * Shows a recommendation page made of a circular menu and a grid of eight category items. A tap on
 * the circle's center is routed by the name of the selected CircleImageView. Two names open their
 * own activities, three open MoreActivity with a type code under KEY_MORE_TYPE, and one is handed
 * to an OnTuCaoClickListener supplied by the host. A tap in the grid opens RecommendActivity with
 * the item's position offset by 110 under KEY_REC_TYPE.
 */
package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.widget.MyGridView;
import com.belvavia.idb.common.widget.circlelayout.CircleImageView;
import com.belvavia.idb.common.widget.circlelayout.CircleLayout;
import com.belvavia.idb.mvp.model.bean.GoItem;
import com.belvavia.idb.mvp.view.activity.ContactUsActivity;
import com.belvavia.idb.mvp.view.activity.LocationActivity;
import com.belvavia.idb.mvp.view.activity.MoreActivity;
import com.belvavia.idb.mvp.view.activity.RecommendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
public class FragmentC extends BaseFragment implements CircleLayout.OnCenterClickListener, AdapterView.OnItemClickListener {
    /**
     * Optional callback for the complaint entry. It stays null until setOnTuCaoClickListener is
     * called, and while it is null that tap does nothing.
     */
    private OnTuCaoClickListener onTuCaoClickListener;
    private MyGridView mGridView;
    private List<GoItem> mItems;
    private SupserAdapter<GoItem> mAdapter;
    /**
     * Lets the hosting code handle the complaint entry itself; it receives the tapped circle view.
     */
    public interface OnTuCaoClickListener {
        void onClick(View view);
    }

    public void setOnTuCaoClickListener(OnTuCaoClickListener onTuCaoClickListener) {
        this.onTuCaoClickListener = onTuCaoClickListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_c;
    }

    @Override
    protected void initView() {
        // The fragment itself handles center clicks, through onCenterClick.
        CircleLayout recommendLayout = (CircleLayout) findViewById(R.id.circle_layout);
        recommendLayout.setOnCenterClickListener(this);
        mGridView = (MyGridView) findViewById(R.id.grid_recommend);
        // Grid order fixes the RecommendActivity type: position 0 sends 110 and the last item,
        // position 7, sends 117.
        mItems = new ArrayList<>();
        GoItem goItem1 = new GoItem("健康养生", R.drawable.ic_more_healthy);
        mItems.add(goItem1);
        GoItem goItem2 = new GoItem("家政服务", R.drawable.ic_more_house_work);
        mItems.add(goItem2);
        GoItem goItem3 = new GoItem("装饰广告", R.drawable.ic_more_adv);
        mItems.add(goItem3);
        GoItem goItem4 = new GoItem("婚庆摄影", R.drawable.ic_more_marry);
        mItems.add(goItem4);
        GoItem goItem5 = new GoItem("休闲娱乐", R.drawable.ic_more_happy_time);
        mItems.add(goItem5);
        GoItem goItem6 = new GoItem("商务服务", R.drawable.ic_more_buz_service);
        mItems.add(goItem6);
        GoItem goItem7 = new GoItem("汽车服务", R.drawable.ic_more_car_service);
        mItems.add(goItem7);
        GoItem goItem8 = new GoItem("教育培训", R.drawable.ic_more_edu);
        mItems.add(goItem8);
        mAdapter = new SupserAdapter<GoItem>(getActivity(), mItems, R.layout.item_grid_search) {
            @Override
            public void convert(ViewHolder holder, GoItem bean, int position) {
                holder.setImageResource(R.id.grid_icon, bean.getIcon())
                        .setText(R.id.grid_desc, bean.getDesc());
            }
        };
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onCenterClick(View selectView) {
        // Routing uses the view's display name, so the case labels must match the names set on the
        // circle items exactly. The cast expects every selected view to be a CircleImageView.
        String title = ((CircleImageView) selectView).getName();
        Intent recommendIntent = new Intent();
        // A name that matches no case starts nothing.
        switch (title) {
            case "当前位置":
                recommendIntent.setClass(getActivity(), LocationActivity.class);
                startActivity(recommendIntent);
                break;
            case "联系我们":
                recommendIntent.setClass(getActivity(), ContactUsActivity.class);
                startActivity(recommendIntent);
                break;
            case "我要吐槽":
                // Unlike the other entries, this one starts no activity here and only forwards the
                // view.
                if (onTuCaoClickListener != null)
                    onTuCaoClickListener.onClick(selectView);
                break;
            case "定边美食":
                recommendIntent.setClass(getActivity(), MoreActivity.class);
                // The food, hotel and tour entries share MoreActivity and differ only in the
                // KEY_MORE_TYPE value: 80, 81 or 82.
                recommendIntent.putExtra(MyKey.KEY_MORE_TYPE, 80);
                startActivity(recommendIntent);
                break;
            case "酒店预订":
                recommendIntent.setClass(getActivity(), MoreActivity.class);
                recommendIntent.putExtra(MyKey.KEY_MORE_TYPE, 81);
                startActivity(recommendIntent);
                break;
            case "周边旅游":
                recommendIntent.setClass(getActivity(), MoreActivity.class);
                recommendIntent.putExtra(MyKey.KEY_MORE_TYPE, 82);
                startActivity(recommendIntent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every grid position opens RecommendActivity; for example, tapping the third item
            // (position 2) sends 112.
            Intent intent = new Intent(getActivity(), RecommendActivity.class);
            intent.putExtra(MyKey.KEY_REC_TYPE, position + 110);
            startActivity(intent);
    }
}
