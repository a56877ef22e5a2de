/*
 * Drives the recommendation screens under Robolectric against the shared Backend rule. It hosts
 * FragmentC in a bare BaseActivity and checks which activity and extras each tap starts, then
 * builds LocationActivity, MoreActivity and RecommendActivity directly and waits on their
 * asynchronous loads. Started intents are taken one at a time from the host's shadow, so each
 * click needs exactly one getNextStartedActivity call or later assertions read the wrong intent.
 * The drag helper synthesises the swipe that asks the card view for its next page.
 */
package com.belvavia.idb.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvavia.idb.Backend;
import com.belvavia.idb.R;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.common.widget.circlelayout.CircleImageView;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentC;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {
    /**
     * One server serves the whole class, so a test that stops it restarts it in a finally block to
     * keep it reachable for later tests.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Circle children are clicked in index order and matched against two parallel arrays: screens
     * holds the expected activity's simple name and moreTypes the key_more_type extra, where 0
     * also covers an absent extra because getIntExtra defaults to 0.
     */
    @Test
    public void centreTapsAndTheGridStartTheirScreens() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FragmentC page = new FragmentC();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // record the view it is handed; the listener is set before the commit that attaches the
        // fragment.
        final View[] tuCao = new View[1];
        page.setOnTuCaoClickListener(view -> tuCao[0] = view);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup circle = (ViewGroup) page.findViewById(R.id.circle_layout);
        String[] screens = {"LocationActivity", "ContactUsActivity", null, "MoreActivity", "MoreActivity", "MoreActivity"};
        int[] moreTypes = {0, 0, 0, 80, 81, 82};
        for (int i = 0; i < 6; i++) {
            circle.getChildAt(i).performClick();
            Intent intent = shadowOf(host).getNextStartedActivity();
            // Index 2 is checked only through the listener: the fragment hands it the clicked
            // view, and the intent read for that index is not examined.
            if (screens[i] == null) {
                assertEquals("我要吐槽", ((CircleImageView) tuCao[0]).getName());
            } else {
                assertEquals("com.belvavia.idb.mvp.view.activity." + screens[i], intent.getComponent().getClassName());
                assertEquals(moreTypes[i], intent.getIntExtra("key_more_type", 0));
            }
        }
        ((AdapterView<?>) page.findViewById(R.id.grid_recommend)).performItemClick(null, 7, 7);
        assertEquals(117, shadowOf(host).getNextStartedActivity().getIntExtra("key_rec_type", 0));
    }

    @Test
    public void locationShowsTheLastKnownPositionOrSaysNone() {
        // The permission is granted before either activity is built; the first is built before any
        // fix is set, so it must show the fallback text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationActivity none = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("暂时无法获取您的位置", ((TextView) none.findViewById(R.id.txt_page)).getText().toString());

        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5);
        here.setLongitude(107.6);
        // The provider is enabled and its last fix set before the second activity is built,
        // because the text is read straight after setup; 37.5 and 107.6 must appear as two lines,
        // latitude first.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationActivity known = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("纬度：37.5\n经度：107.6", ((TextView) known.findViewById(R.id.txt_page)).getText().toString());
    }

    /**
     * Sends DOWN at fromX, MOVE to the midpoint, MOVE to toX and UP at toX, all at y 300 with one
     * timestamp; for fromX 90 and toX 10 the moves land at 50 and 10.
     */
    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        for (Object[] step : new Object[][]{{MotionEvent.ACTION_DOWN, fromX}, {MotionEvent.ACTION_MOVE, (fromX + toX) / 2},
                {MotionEvent.ACTION_MOVE, toX}, {MotionEvent.ACTION_UP, toX}}) {
            // Each step is autoboxed into an Object[], so the casts back to Integer and Float must
            // match the literal's types; the float division keeps the midpoint a Float.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (Integer) step[0], (Float) step[1], 300f, 0));
        }
    }

    /**
     * Opens the cards for key_more_type 80, waits for three, then pulls right to left from 90% to
     * 10% of the pull view's width while the last card, index 2, is current.
     */
    @Test
    public void cardsLoadTheNextPageWhenPulledAtTheEnd() throws Exception {
        MoreActivity cards = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("key_more_type", 80)).setup().get();
        View pull = cards.findViewById(R.id.pager);
        ViewPager pager = (ViewPager) pull.findViewById(R.id.card_pager);
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertTrue(((TextView) cards.findViewById(R.id.text_time_first)).getText().length() > 0);
        pager.setCurrentItem(2, false);
        backend.server.stop(); // no network: the pull fails, says so and can be made again
        try {
            // With the server stopped the pull must end in the network-failure toast; the finally
            // restarts the server even if this wait times out.
            drag(pull, pull.getWidth() * 0.9f, pull.getWidth() * 0.1f);
            Wait.until(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.server.start();
        }
        // The same drag after the restart shows the failed pull left the view able to load again,
        // and the new fourth card, index 3, becomes current.
        drag(pull, pull.getWidth() * 0.9f, pull.getWidth() * 0.1f);
        Wait.until(() -> pager.getAdapter().getCount() == 4);
        assertEquals(3, pager.getCurrentItem());
    }

    /**
     * Adds 15 entries with status 110 to the Recommend table and opens the list for that type; the
     * adapter count is rows plus one, so the first page gives 16 and the next page brings it to
     * 17.
     */
    @Test
    public void recommendedListPages() {
        for (int i = 0; i < 15; i++) {
            JSONObject entry = new JSONObject();
            entry.put("status", 110);
            entry.put("title", "养生" + i);
            backend.server.tables.get("Recommend").add(entry);
        }
        RecommendActivity list = Robolectric.buildActivity(RecommendActivity.class, new Intent().putExtra("key_rec_type", 110)).setup().get();
        MyListView rows = (MyListView) list.findViewById(R.id.list_view);
        Wait.until(() -> rows.getAdapter().getCount() == 15 + 1);
        // onScroll is called directly with firstVisible 0, 16 visible and 16 in total so the list
        // sees its end reached; the idle state change that follows is expected to load the next
        // page.
        rows.onScroll(rows, 0, 16, 16);
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> rows.getAdapter().getCount() == 16 + 1);
    }
}
