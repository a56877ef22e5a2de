/*
 * Loads a list of villages from the server and shows them in a pull-to-refresh grid whose tiles
 * open a detail screen. initView wires the refresh gesture, the grid adapter and the click
 * listener, then fires a first load. getData posts the request, parses the JSON body into Village
 * objects and swaps them into the adapter. mVillages is shared by the adapter and the click
 * handler, and it is replaced on each successful load rather than appended to.
 */
package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.model.bean.Village;
import com.belvavia.idb.mvp.view.activity.CommonDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VillageFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private GridView mGridVillage;
    private List<Village> mVillages;
    private SupserAdapter<Village> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_village;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.sr_village);
        // 设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        // A pull-down calls getData with true, which tells a successful load that it must stop the
        // spinner afterwards.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });

        mGridVillage = (GridView)findViewById(R.id.grid_village_content);

        mVillages = new ArrayList<>();

        // 配置 grid 数据适配器
        mAdapter = new SupserAdapter<Village>(getActivity(), mVillages, R.layout.item_grid_village) {
            @Override
            public void convert(ViewHolder holder, Village bean, int ppsition) {
                holder.setText(R.id.grid_desc, bean.getName())
                        .setImageResource(R.id.grid_icon, bean.getImgUrls().size() > 0 ? bean.getImgUrls().get(0) : "", R.drawable.default_image);
            }
        };
        mGridVillage.setAdapter(mAdapter);

        // 设置 Grid 点击监听
        mGridVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped Village is sent as a Parcelable together with a type code, so
                // CommonDetailActivity can tell which kind of item it received; position indexes
                // mVillages, which holds the same list the adapter shows after each load.
                Intent intent = new Intent(getActivity(), CommonDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(MyKey.KEY_ITEM_TYPE, MyKey.TYPE_VILLAGE);
                bundle.putParcelable(MyKey.KEY_ITEM_BEAN, mVillages.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The first load passes false, so a successful first load does not schedule a spinner
        // reset.
        getData(false);
    }

    public static VillageFragment newInstance() {
        return new VillageFragment();
    }

    /** ----------------- getData from net ------------------**/
    private void getData(final boolean isListSelfRefesh) {
        OkHttpUtils.post().url("http://www.app-server.example:8080/IDB/mob/Village_get_all.action")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure ends the refresh animation at once and leaves the
                        // current grid contents as they were.
                        mSwipeRefreshLayout.setRefreshing(false);
                        t("获取列表失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A null result takes the no-data branch; a body that cannot be parsed
                            // throws into the catch below, which reports a parse failure instead.
                            List<Village> villages = JSON.parseArray(response, Village.class);
                            if (villages != null) {
                                // The field is replaced and the same list is handed to the
                                // adapter, so the click listener, which reads mVillages, indexes
                                // the list the grid displays.
                                mVillages = villages;
                                mAdapter.setDatas(mVillages);
                                mAdapter.notifyDataSetChanged();

                                if (isListSelfRefesh) {
                                    // The pull animation is stopped 1000 ms after the grid is
                                    // updated instead of immediately; the Handler created here
                                    // posts to the current thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 1000L);
                                }

                            } else {
                                t("没有数据");
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            t("解析数据失败");
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }
}
