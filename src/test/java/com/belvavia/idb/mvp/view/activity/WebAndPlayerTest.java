/*
 * Tests the web and video screens under Robolectric, with no Backend rule. BrowserActivity and
 * WebActivity load the URL from their intent, and WebActivity's JavaScript bridge answers each
 * call by loading a javascript: callback URL. Both player activities hide their spinner once
 * prepared, and the red-packet and vote entries need a current user. signIn stores a fixed user
 * with id 7 in App so replies and URLs can be checked against it, and replies posted to the main
 * looper are flushed with ShadowLooper.idleMainLooper before lastUrl is read.
 */
package com.belvavia.idb.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.belvavia.idb.R;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.util.SelfBaseJavaScript;
import com.belvavia.idb.mvp.model.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebAndPlayerTest {

    /**
     * The user is set on the App singleton, so every screen built afterwards in the same test sees
     * it as the current user.
     */
    static User signIn() {
        User user = new User("张三", null, null, null, null, null, "http://h/1.png", "13800000001", 1, "", 0, null);
        user.setId(7);
        App.getInstance().setUser(user);
        return user;
    }

    /**
     * The shadow keeps only the latest loaded URL, so each bridge reply must be read before the
     * next call replaces it.
     */
    static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void browserLoadsItsUrl() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("key_browser_url", "http://sn.122.gov.cn/views/inquiry.html")).setup().get();
        assertEquals("http://sn.122.gov.cn/views/inquiry.html", lastUrl((WebView) browser.findViewById(R.id.web_view)));
    }

    @Test
    public void pageCallsTheAppThroughTheBridge() {
        signIn();
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("title", "投票").putExtra("url", "http://www.app-server.example:8080/vote")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("投票", page.getTitle());
        assertEquals("http://www.app-server.example:8080/vote", lastUrl(web));
        // The bridge is fetched by the name it was registered under, app; call takes a method
        // name, an argument string and the name of the JavaScript callback that receives a success
        // flag and data.
        SelfBaseJavaScript bridge = (SelfBaseJavaScript) shadowOf(web).getJavascriptInterface("app");

        // getUserInfo with a null argument must reply true with a JSON object holding the
        // signed-in user's id 7 and phone.
        bridge.call("getUserInfo", null, "onUser");
        ShadowLooper.idleMainLooper();
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:onUser(true,{"));
        assertTrue(lastUrl(web).contains("\"userId\":7") && lastUrl(web).contains("\"userPhone\":\"13800000001\""));

        // wxPay with only appid and prepayid must reply false with the failure text.
        bridge.call("wxPay", "{\"appid\":\"a\",\"prepayid\":\"p\"}", "onPay");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onPay(false,\"失败\")", lastUrl(web));

        // For aliPay only the cancel toast is checked, and it arrives asynchronously, hence the
        // wait instead of idling the looper.
        bridge.call("aliPay", "order=1", "onPay");
        Wait.until(() -> "支付取消!".equals(ShadowToast.getTextOfLatestToast()));

        // The relative video path is prefixed with the server base before MyPlayerActivity_t is
        // started, and the bridge then reports success to onPlay.
        bridge.call("palyVideo", "{\"type\":0,\"url\":\"v/1.mp4\"}", "onPlay");
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(MyPlayerActivity_t.class.getName(), play.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/Croshe_Vote/v/1.mp4", play.getStringExtra("key_video_url"));
        assertEquals("javascript:onPlay(true,\"成功\")", lastUrl(web));
    }

    @Test
    public void playersHideTheSpinnerOncePrepared() {
        Intent intent = new Intent().putExtra("key_video_url", "http://www.app-server.example:8090/live.m3u8");
        MyPlayerActivity vitamio = Robolectric.buildActivity(MyPlayerActivity.class, intent).setup().get();
        MyPlayerActivity_t android = Robolectric.buildActivity(MyPlayerActivity_t.class, intent).setup().get();
        // Each pair is a video view and its progress bar; the bar must show until the prepared
        // listener fires, and the test invokes that listener directly with a null player.
        for (View[] player : new View[][]{{vitamio.findViewById(R.id.video_view), vitamio.findViewById(R.id.video_progressbar)},
                {android.findViewById(R.id.video_view2), android.findViewById(R.id.video_progressbar2)}}) {
            assertEquals(View.VISIBLE, player[1].getVisibility());
            shadowOf((VideoView) player[0]).getOnPreparedListener().onPrepared(null);
            assertEquals(View.GONE, player[1].getVisibility());
        }
    }

    @Test
    public void redPacketAndVoteNeedASignedInUser() {
        // Vote with no user gives the sign-in toast; after signIn, red packet starts a web page
        // whose url carries user id 7 and the user name percent-encoded as UTF-8.
        MoreandmoreActivity more = Robolectric.buildActivity(MoreandmoreActivity.class).setup().get();
        more.findViewById(R.id.vote).performClick();
        assertEquals("请您先登陆", ShadowToast.getTextOfLatestToast());
        signIn();
        more.findViewById(R.id.redPacket).performClick();
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals("广电红包", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("userId=7&userName=%E5%BC%A0%E4%B8%89"));
    }
}
