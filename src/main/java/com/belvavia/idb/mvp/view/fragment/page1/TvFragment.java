/*
 * Shows a fixed list of TV entries in a ListView and routes each tap by its row position. The
 * first two rows open web pages in BrowserActivity, and every later row starts a player activity
 * for a live stream. initView builds the list, binds it through a SupserAdapter that fills each
 * row's name and icon, and installs the click listener. The listener reads back from the same
 * mItems list, so the list order and the position checks must stay in step.
 */
package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.mvp.model.bean.TV;
import com.belvavia.idb.mvp.view.activity.BrowserActivity;
import com.belvavia.idb.mvp.view.activity.MyPlayerActivity;
import com.belvavia.idb.mvp.view.activity.MyPlayerActivity_t;

import java.util.ArrayList;
import java.util.List;

public class TvFragment extends BaseFragment {

    private ListView mListView;
    /**
     * Backing list shared by the adapter and the click listener; the listener indexes it by the
     * clicked position, so rows must not be reordered or filtered without updating the position
     * checks.
     */
    private List<TV> mItems;
    private SupserAdapter<TV> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tv;
    }

    @Override
    protected void initView() {
        mListView = (ListView)findViewById(R.id.list_tv_content);

        // 初始化 items
        mItems = new ArrayList<>();
        // The first two entries carry an empty url and are never played, because the click handler
        // sends positions 0 and 1 to fixed web pages instead; inserting a row above them would
        // shift every position check below.
        mItems.add(new TV("定边新闻", "", R.drawable.dbnews));
        mItems.add(new TV("视频点播", "", R.drawable.video_online));
        mItems.add(new TV("陕西一套", "http://111.13.42.8/PLTV/88888888/224/3221225896/index.m3u8", R.drawable.shanxi));
        mItems.add(new TV("浙江卫视", "http://111.13.42.8/PLTV/88888888/224/3221225903/index.m3u8", R.drawable.zhejiangweishi));
        mItems.add(new TV("CCTV1", "http://111.13.42.8/PLTV/88888888/224/3221225851/index.m3u8", R.drawable.cctv1));
        mItems.add(new TV("CCTV3", "http://111.13.42.8/PLTV/88888888/224/3221225963/index.m3u8", R.drawable.cctv3));
        mItems.add(new TV("CCTV5", "http://111.13.42.8/PLTV/88888888/224/3221225937/index.m3u8", R.drawable.cctv5));
        mItems.add(new TV("CCTV5+", "http://111.13.42.8/PLTV/88888888/224/3221225938/index.m3u8", R.drawable.cctv5a));
        mItems.add(new TV("CCTV6", "http://111.13.42.8/PLTV/88888888/224/3221225939/index.m3u8", R.drawable.cctv6));
        mItems.add(new TV("CCTV8", "http://183.251.61.207/PLTV/88888888/224/3221225928/index.m3u8", R.drawable.cctv8));
        mItems.add(new TV("CCTV13", "http://111.13.42.8/PLTV/88888888/224/3221225871/index.m3u8", R.drawable.cctv13));

        // convert runs for each row being drawn and sets only the name text and a drawable
        // resource id, so the stream url is never shown in the list.
        mAdapter = new SupserAdapter<TV>(getActivity(), mItems, R.layout.item_tv) {
            @Override
            public void convert(ViewHolder holder, TV bean, int position) {
                holder.setText(R.id.tv_name, bean.getName())
                        .setImageResource(R.id.tv_icon, bean.getIcon());
            }
        };


        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 直播播放
                if (position > 1) {
                    Intent intent;
                    // The comparison is strict, so API level 22 and above get MyPlayerActivity_t,
                    // while level 21 itself and below get MyPlayerActivity.
                    if (Build.VERSION.SDK_INT > 21) {
                        intent = new Intent(getActivity(), MyPlayerActivity_t.class);
                    } else {
                        intent = new Intent(getActivity(), MyPlayerActivity.class);
                    }
                    intent.putExtra(MyKey.KEY_VIDEO_TITLE, mItems.get(position).getName());
                    intent.putExtra(MyKey.KEY_VIDEO_URL, mItems.get(position).getUrl());
                    intent.putExtra(MyKey.KEY_VIDEO_IS_LIVE ,true);
                    startActivity(intent);
                }

                // 定边新闻
                if (position == 0) {
                    // Positions 0 and 1 ignore the url stored in mItems and pass a fixed page
                    // address under the browser key instead.
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra(MyKey.KEY_BROWSER_URL, "http://www.app-server.example:8090/IDB/other/xian/dingbian/dbvideo/news/");
                    startActivity(intent);
                }

                // 点播视频
                if (position == 1) {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra(MyKey.KEY_BROWSER_URL, "http://www.app-server.example:8090/IDB/other/xian/dingbian/dbvideo/demand/");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Takes no arguments, since the channel list is built in initView rather than read from a
     * Bundle.
     */
    public static TvFragment newInstance() {
        return new TvFragment();
    }
}
