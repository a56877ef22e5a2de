/*
 * Checks the main screen: tab switching and the complaint entry, the back-twice exit, sign-in with
 * saved credentials at start, the home page filled from the server, the WiFi sign-on over UDP, and
 * the arc menu's touch handling. Every test starts from home, which waits until the weather, the
 * notice text and the update dialog have arrived, so later steps do not race those loads. Tab
 * state is read from the drawable resource each icon was created from, and posted fragment changes
 * are run with ShadowLooper.idleMainLooper before asserting. Time-based parts (the UDP time-out
 * and the arc menu's fling) are driven by advancing the main looper and, for the fling, by drawing
 * frames by hand.
 */
package com.belvavia.idb.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.idb.Backend;
import com.belvavia.idb.R;
import com.belvavia.idb.Ui;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.util.DimenUtils;
import com.belvavia.idb.common.widget.arcmenu.ArcImageView;
import com.belvavia.idb.common.widget.arcmenu.ArcMenu;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentD;
import com.belvavia.idb.mvp.view.service.UdpSendService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /** The main screen once the home page has its notices, weather and the update notice. */
    static MainActivity home() {
        // Three asynchronous results are waited for together: weather text, notice text and a
        // dialog, which is the update notice.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> text(main, R.id.weather_description).length() > 0 && text(main, R.id.tip_view).length() > 0
                && ShadowDialog.getLatestDialog() != null);
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static int icon(MainActivity main, int id) {
        // Returns the resource id the image's drawable was created from, so a tab's highlighted or
        // plain state can be compared with drawable ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsMenuComplaintAndBack() {
        MainActivity main = home();
        main.findViewById(R.id.linear_02).performClick();
        // Runs the fragment changes the tab click posted before the icons and content are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_main_convenience_pre, icon(main, R.id.img_02));
        assertEquals(R.drawable.ic_main_home, icon(main, R.id.img_01));
        assertTrue(main.findViewById(R.id.grid_go_func_service).isShown());

        main.findViewById(R.id.linear_05).performClick();
        assertTrue(main.findViewById(R.id.id_fragment_content).isShown());
        assertEquals(R.drawable.ic_main_me_pre, icon(main, R.id.img_05));
        // A second click on the same tab hides the fragment content again and restores the plain
        // icon.
        main.findViewById(R.id.linear_05).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.id_fragment_content).getVisibility());
        assertEquals(R.drawable.ic_main_me, icon(main, R.id.img_05));

        main.findViewById(R.id.linear_03).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.circle_layout)).getChildAt(2).performClick(); // 我要吐槽
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_main_talk_pre, icon(main, R.id.img_04));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // After the complaint entry, FragmentD is the only visible page inside frame_layout,
            // and fragments hosted elsewhere stay visible; the class name labels a failing
            // fragment.
            assertEquals(page.getClass().getSimpleName(), page instanceof FragmentD || page.getId() != R.id.frame_layout, page.isVisible());
        }

        main.onBackPressed();
        // The first back press only shows the exit hint, and the second finishes the screen.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    public static class Events {
        boolean login;

        @Subscribe
        public void on(String event) {
            // |= keeps the flag set once the login event arrives, whatever events come after it.
            login |= "event_user_login".equals(event);
        }
    }

    @Test
    public void savedCredentialsSignInAtStart() {
        App.getInstance().setUser(null);
        // commit writes at once, so the saved name and password are there when the main screen
        // starts and signs in with them.
        RuntimeEnvironment.getApplication().getSharedPreferences("ljq", Context.MODE_PRIVATE).edit()
                .putString("name", "13800000002").putString("password", "pass_2").commit();
        Events events = new Events();
        EventBus.getDefault().register(events);
        MainActivity main = home();
        Wait.until(() -> events.login);
        assertEquals("李四", App.getInstance().getCurrentUser().getUsername());
        EventBus.getDefault().unregister(events);
        // The side menu follows the sign-in and the sign-out without a pause and resume.
        assertEquals("李四", text(main, R.id.txt_username));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_Logined).getVisibility());
        // Sign-out happens on a separate user-info screen; the main screen is neither paused nor
        // resumed, so its side menu must switch on its own.
        Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_unLogin).getVisibility());
    }

    @Test
    public void homePageFillsFromTheServer() {
        MainActivity main = home();
        assertEquals("本周六上午九点在文化广场举办便民服务活动", text(main, R.id.tip_view));
        assertEquals("12°", text(main, R.id.weather_temperature));
        assertEquals("多云", text(main, R.id.weather_description));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要更新到新版本1.1"));
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner);
        // The banner's first child is a ViewPager, and its three pages come from the server.
        Wait.until(() -> ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 3);
        ViewGroup turning = (ViewGroup) main.findViewById(R.id.image_switch_view);
        // The click is repeated inside the wait because the item may not have its link yet; peek
        // leaves the intent in place, so getNextStartedActivity below still gets it.
        Wait.until(() -> {
            turning.getChildAt(2).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals("http://www.app-server.example:8080/IDB/files/adv.html", shadowOf(main).getNextStartedActivity().getStringExtra("key_browser_url"));
    }

    /**
     * Joins the text of every TextView that Ui.find hands to the callback; the callback never
     * returns true.
     */
    static String text(View root) {
        StringBuilder all = new StringBuilder();
        Ui.find(root, v -> {
            if (v instanceof TextView) {
                all.append(((TextView) v).getText());
            }
            return false;
        });
        return all.toString();
    }

    @Test
    public void wifiSignOnSucceedsOrTimesOut() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected WiFi network is required before the click takes the sign-on path rather than
        // the no-network dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = home();
        // A service instance is created here because Robolectric records the service the click
        // starts but does not run it.
        Robolectric.buildService(UdpSendService.class).create();
        View wifi = main.findViewById(R.id.img_wifi);
        wifi.performClick();
        assertTrue(shadowOf(main).getNextStartedService().getComponent().getClassName().endsWith("UdpSendService"));
        // The icon changing to wifi_05 is the sign-on's success signal.
        Wait.until(() -> icon(main, R.id.img_wifi) == R.drawable.wifi_05);

        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) { // an AC that never answers
            // A 1 ms time-out lets each call to received inside the wait return at once when
            // nothing has arrived.
            silent.setSoTimeout(1);
            // Points the backend's AC row at the silent socket, so the app's next datagram goes to
            // a port that never replies.
            backend.server.tables.get("AcInfo").getJSONObject(0).put("port", silent.getLocalPort());
            wifi.performClick();
            // The datagram is sent once the app has the AC's address, and its time-out is then pending.
            Wait.until(() -> received(silent));
            // Moves the main looper six seconds ahead so the pending time-out runs and shows its
            // dialog.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("WIFI 验证超时了"));
        }
        // Restores the row's port, since the backend is shared with the rest of the class.
        backend.server.tables.get("AcInfo").getJSONObject(0).put("port", 9898);

        // With no active network the click shows the no-network dialog instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        wifi.performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("无网络连接"));
    }

    /**
     * True once any datagram arrives; a time-out or other IOException gives false. Bytes beyond
     * 512 in a longer datagram are discarded by the socket.
     */
    static boolean received(DatagramSocket socket) {
        try {
            socket.receive(new DatagramPacket(new byte[512], 512));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void arcMenuAndRedPacketEntries() {
        App.getInstance().setUser(null);
        MainActivity main = home();
        main.findViewById(R.id.id_scan).performClick();
        // With no user, the scan entry only shows the sign-in toast.
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        User user = new User();
        user.setId(3);
        user.setUsername("王五");
        App.getInstance().setUser(user);
        main.findViewById(R.id.id_scan).performClick();
        // The user's id and URL-encoded name end up in the url extra of the started screen.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("userId=3&userName=" + Uri.encode("王五")));

        ArcMenu arc = (ArcMenu) main.findViewById(R.id.arc_menu);
        ArcImageView tv = (ArcImageView) arc.getChildAt(3);
        float x = tv.getSelfX();
        // The item's position is made relative to the arc menu, since the events go straight to
        // that view.
        float y = tv.getSelfY() - arc.getTop();
        // 50 dp below the item is outside it and its label, so the tap must start nothing.
        tap(arc, x, y + DimenUtils.dp2px(main, 50)); // below the item and its name
        assertNull(shadowOf(main).getNextStartedActivity());

        // two fingers, the first one lifted first: no tap and no crash
        arc.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y, 0));
        // Pointer id 1 goes down at pointer index 1; the plain ACTION_POINTER_UP that follows has
        // index 0, so pointer 0 is lifted first and the final ACTION_UP carries only pointer 1.
        arc.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 0, 1));
        arc.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, x, y, 0, 1));
        arc.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y, 1));
        assertNull(shadowOf(main).getNextStartedActivity());

        // a 20 px drag at 2000 px/s: a fling budget of 400 that runs down to exactly 0, and the
        // items moved 320 px (five gaps) land in their slots, so no snap follows
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        // The lift comes at the same time as the last move, so the speed stays the one measured
        // over the two moves.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + 20, y, 0));
        // The canvas only gives draw a target; each draw advances the fling by one frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) { // the host draws no frames, so the test does
            // 50 frames of 20 ms, one second in all, so the fling ends before the tap.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            arc.draw(canvas);
        }
        // The same point now lies on whichever item the fling moved there, and that item opens
        // item type 103.
        tap(arc, x, y);
        assertEquals(103, shadowOf(main).getNextStartedActivity().getIntExtra("key_item_type", 0));
    }

    static void tap(View view, float x, float y) {
        // Down at 0 ms and up at 10 ms at one point make a short tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** An event of the given pointers, all at one point. */
    static MotionEvent touch(int action, float x, float y, int... ids) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            coords[i].y = y;
        }
        // The trailing arguments are metaState 0, x and y precision 1, device id 0, edge flags 0,
        // source 0 and flags 0; the pointer count is taken from ids.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, coords, 0, 1, 1, 0, 0, 0, 0);
    }
}
