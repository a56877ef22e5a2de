/*
 * Covers the content lists opened from ArcMenuActivity by item type: the village grid, the paged
 * guide list, the TV list, and the detail screen that each one opens. One test briefly replaces
 * the shared backend on its port with a server that returns empty bodies, to check how a refresh
 * and a paged load react, and always puts the real server back. Row taps are followed through
 * recorded intents into CommonDetailActivity or other screens, which the test opens itself. A
 * final check recreates the screen to ensure that restored state leaves a single content list.
 */
package com.belvavia.idb.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvavia.idb.Backend;
import com.belvavia.idb.R;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.mvp.model.bean.Appliance;
import com.belvavia.idb.mvp.view.fragment.page2.detail.ApplianceNeedDetailFragment;
import com.belvavia.idb.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Date;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContentListsTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the full start-up so views and listeners exist before the test uses them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ArcMenuActivity arc(int type) {
        // The item type picks which content the screen shows; the tests use 100, 101 and 103.
        return open(ArcMenuActivity.class, new Intent().putExtra("key_item_type", type));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void villageTapOpensItsTitledDetail() throws Exception {
        // The controller is kept so the same screen can be recreated at the end of the test.
        ActivityController<ArcMenuActivity> screen = Robolectric.buildActivity(ArcMenuActivity.class, new Intent().putExtra("key_item_type", 100)).setup();
        ArcMenuActivity arc = screen.get();
        AdapterView<?> grid = (AdapterView<?>) arc.findViewById(R.id.grid_village_content);
        Wait.until(() -> grid.getAdapter().getCount() == 3);

        backend.server.stop(); // a pull that gets an empty body keeps the villages it shows
        // Binds the same port the real server used, so the app reaches this server without any
        // change; sendResponseHeaders with -1 sends status 200 with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", BackendServer.PORT), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // a pull calls the listener at the end of the spinner's view animation, which the
            // host does not run
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(arc.findViewById(R.id.sr_village))).onRefresh();
            // The empty pull gives the no-data toast while the grid keeps the villages it already
            // showed.
            Wait.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
            // Opened while the empty server still answers, so its first page load gets an empty
            // body too.
            arc(101); // a paged list takes it as a failed load
            Wait.until(() -> "获取列表失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even if a wait fails, so the real backend is back for the rest of this test and
            // for later tests.
            empty.stop(0);
            backend.server.start();
        }
        grid.performItemClick(null, 0, 0);
        CommonDetailActivity detail = open(CommonDetailActivity.class, shadowOf(arc).getNextStartedActivity());
        assertEquals("东关村", detail.getTitle());
        assertTrue(text(detail, R.id.txt_village_desc).startsWith("东关村位于县城东侧"));

        // recreate destroys the screen and builds a new one from its saved state; the content
        // container must then hold one child and not a restored list next to a new one.
        arc = screen.recreate().get(); // the restored list is the only one
        assertEquals(1, ((ViewGroup) arc.findViewById(R.id.id_mvp_content_with_toolbar)).getChildCount());
    }

    @Test
    public void guidesPageAndTheDetailFetchesTheText() {
        // With the guides the backend already has, 19 in all: a first page of 15, then 4 more.
        for (int i = 0; i < 16; i++) {
            JSONObject guide = new JSONObject();
            guide.put("id", 100 + i);
            guide.put("title", "旧指南" + i);
            guide.put("createDate", 1600000000000L + i);
            backend.server.tables.get("Guide").add(guide);
        }
        ArcMenuActivity arc = arc(101);
        MyListView list = (MyListView) arc.findViewById(R.id.list_view);
        Wait.until(() -> list.getAdapter().getCount() == 15 + 1); // a page and the footer
        // Reports every item, footer included, as visible and then the idle state, so the list
        // loads its next page.
        list.onScroll(list, 0, 16, 16);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> list.getAdapter().getCount() == 19 + 1);

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(arc).getNextStartedActivity();
        assertEquals(101, intent.getIntExtra("key_item_type", 0));
        CommonDetailActivity detail = open(CommonDetailActivity.class, intent);
        // The author is shown straight from the row, while the content text is fetched later and
        // must be waited for.
        assertEquals("县市场监管局", text(detail, R.id.txt_guide_detail_author));
        Wait.until(() -> text(detail, R.id.txt_guide_detail_content).startsWith("携带身份证和经营场所证明"));

        detail.findViewById(R.id.g_share).performClick();
        // Picking the WeChat moments target in the share dialog starts WXEntryActivity with state
        // 11 and the guide text as its content.
        ShadowDialog.getLatestDialog().findViewById(R.id.sharetowxcircle).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(11, share.getIntExtra("state", 0));
        assertEquals(text(detail, R.id.txt_guide_detail_content), share.getStringExtra("content"));
    }

    @Test
    public void tvRowsOpenTheBrowserOrThePlayer() {
        ArcMenuActivity arc = arc(103);
        AdapterView<?> list = (AdapterView<?>) arc.findViewById(R.id.list_tv_content);
        // Row 4 is a stream handed to MyPlayerActivity_t with its address in key_video_url; row 0
        // opens the browser screen.
        list.performItemClick(null, 4, 4);
        Intent play = shadowOf(arc).getNextStartedActivity();
        assertEquals(MyPlayerActivity_t.class.getName(), play.getComponent().getClassName());
        assertEquals("http://111.13.42.8/PLTV/88888888/224/3221225851/index.m3u8", play.getStringExtra("key_video_url"));
        list.performItemClick(null, 0, 0);
        assertEquals(BrowserActivity.class.getName(), shadowOf(arc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void classifiedAdCodeOpensItsDetail() {
        // The bean is built on the device and passed in the intent, so this detail needs nothing
        // from the backend.
        Appliance wanted = new Appliance(1, 32, "王先生", "13800000009", "求购二手冰箱", new Date());
        CommonDetailActivity detail = open(CommonDetailActivity.class,
                new Intent().putExtra("key_item_type", 32).putExtra("key_item_bean", wanted));
        // Type 32 must choose ApplianceNeedDetailFragment as the screen's content.
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.id_mvp_content_with_toolbar) instanceof ApplianceNeedDetailFragment);
        assertEquals("求购二手冰箱", text(detail, R.id.txt_detail_requirement));
    }
}
