/*
 * Drives the account screens (sign-in, registration, password recovery, third-party sign-in and
 * the share entry) as real Robolectric activities against one Backend class rule that every test
 * in the class shares. Each test opens an activity with open, fills fields with type, clicks a
 * button and then waits with Wait.until for the asynchronous answer, reading field messages
 * through error. Screens hand off through the intents recorded by
 * shadowOf(...).getNextStartedActivity, which the test opens itself, and the register screen's
 * result goes back to sign-in through receiveResult. Because the backend outlives a single test, a
 * test should not end with a request still pending.
 */
package com.belvavia.idb.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.belvavia.idb.R;
import com.belvavia.idb.Backend;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * As a static ClassRule, one backend is set up before the first test of the class and torn
     * down after the last, so data changed by one test is still there in the next.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * A minimal EventBus subscriber that keeps only the most recent String event, so an assertion
     * on it sees the last event posted before the check.
     */
    public static class Events {
        String last;

        @Subscribe
        public void on(String event) {
            last = event;
        }
    }

    /**
     * setup drives the activity through create, start, postCreate, resume and visible, so its
     * views and click listeners exist before the test touches them; a null intent is allowed.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /**
     * The old error is cleared first so that a wait for a non-null error, or an assertion on it,
     * sees only an error set by the next click and not one left from an earlier attempt.
     */
    static void type(Activity a, int id, String text) {
        field(a, id).setError(null);
        field(a, id).setText(text);
    }

    /**
     * Returns null when the field shows no error and the message text otherwise; the waits below
     * test exactly this null versus non-null.
     */
    static String error(Activity a, int id) {
        return field(a, id).getError() == null ? null : field(a, id).getError().toString();
    }

    @Test
    public void signInSavesTheUserAndPostsTheEvent() {
        Events events = new Events();
        // Registered before the screen opens so the sign-in event cannot be posted before the
        // subscriber is listening.
        EventBus.getDefault().register(events);
        UserLoginActivity login = open(UserLoginActivity.class, null);
        type(login, R.id.edit_login_account, "13800000001");
        type(login, R.id.edit_login_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password must come back as a field error before the retry; the wait ends only
        // on a new error because type cleared the old one.
        Wait.until(() -> error(login, R.id.edit_login_password) != null);
        assertEquals("密码错误", error(login, R.id.edit_login_password));

        type(login, R.id.edit_login_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The sign-in screen finishing is the success signal; only after it are the current user,
        // the password saved in the "ljq" preferences and the posted event checked.
        Wait.until(login::isFinishing);
        assertEquals("张三", App.getInstance().getCurrentUser().getUsername());
        assertEquals("abc123", login.getSharedPreferences("ljq", Context.MODE_PRIVATE).getString("password", null));
        assertEquals("event_user_login", events.last);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void registerReturnsToSignInFilled() {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        // The click only records the intent; Robolectric starts nothing, so the register screen is
        // opened from that intent by hand.
        login.findViewById(R.id.txt_go_register).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        UserRegisterActivity reg = open(UserRegisterActivity.class, started);
        fillRegister(reg);
        reg.findViewById(R.id.btn_register).performClick();
        Wait.until(reg::isFinishing);
        // The register screen's result intent is delivered to the sign-in screen as the answer to
        // the intent it started, which is how the account and password fields get filled.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals("13911112222", field(login, R.id.edit_login_account).getText().toString());
        assertEquals("abc_1", field(login, R.id.edit_login_password).getText().toString());
    }

    /**
     * The order is shared with the defaults in fillRegister and with the field indexes used in
     * registerRules, so an entry moved here shifts both.
     */
    static final int[] REGISTER_FIELDS = {R.id.edit_register_account, R.id.edit_register_username, R.id.edit_register_password,
            R.id.edit_register_confirm_password, R.id.edit_register_question_a, R.id.edit_register_question_b,
            R.id.edit_register_answer_a, R.id.edit_register_answer_b};

    /**
     * Types a full set of defaults into all eight fields, then applies overrides as pairs of field
     * index (as a string) and value; for example ("0", "123", "1", "") sets the account to "123"
     * and empties the username. An odd number of overrides throws ArrayIndexOutOfBoundsException,
     * and a non-numeric index throws NumberFormatException.
     */
    static void fillRegister(Activity a, String... overrides) {
        // These defaults pass every local rule, so a case that overrides one field breaks only
        // that field's rule.
        String[] values = {"13911112222", "新用户", "abc_1", "abc_1", "q1", "q2", "a1", "a2"};
        for (int i = 0; i < values.length; i++) {
            type(a, REGISTER_FIELDS[i], values[i]);
        }
        for (int i = 0; i < overrides.length; i += 2) {
            type(a, REGISTER_FIELDS[Integer.parseInt(overrides[i])], overrides[i + 1]);
        }
    }

    @Test
    public void registerRules() {
        // One screen serves every case; each case refills all fields from the defaults first, so
        // no broken value carries over to the next case.
        UserRegisterActivity reg = open(UserRegisterActivity.class, null);
        // 21 characters, one over the 20 that the password and question length messages speak of.
        String long21 = "abcdefghijabcdefghija";
        // field index and value to set, then the message and the field index it shows on (-1: a toast)
        Object[][] cases = {
                {"0", "", "手机号不能为空", 0}, {"0", "12345678901", "无效的手机号", 0},
                {"1", "", "用户名不能为空", 1}, {"1", "abcdefghijk", "用户名不能超过10个字符", 1},
                {"1", "a b", "用户名只能由中文、英文、数字组成", 1},
                {"2", "", "密码不能为空", 2}, {"2", long21, "密码不能超过20位", 2},
                {"2", "_abc", "密码只能由字母、数字、下划线组成，且开头不能为下划线", 2},
                {"3", "", "确认密码不能为空", 3}, {"3", "abc_2", "两次输入的密码不一致", 3},
                {"4", "", "请完善所有密保问题", -1}, {"7", long21, "密保问题或答案不能超过20个字符", -1}};
        for (Object[] c : cases) {
            fillRegister(reg, (String) c[0], (String) c[1]);
            reg.findViewById(R.id.btn_register).performClick();
            int at = (Integer) c[3];
            // A negative index reads the latest toast, otherwise the error on that field; for
            // example {"4", "", ..., -1} expects the toast about incomplete security questions.
            assertEquals(c[2], at < 0 ? ShadowToast.getTextOfLatestToast() : error(reg, REGISTER_FIELDS[at]));
            // No dialog yet means every case failed on the device before any loading dialog was
            // created.
            assertNull("no loading before all rules pass", ShadowDialog.getLatestDialog());
        }
        // Two fields break at once; only the account field gets an error and the username field's
        // stays null, so checking stops at the first failure in field order.
        fillRegister(reg, "0", "123", "1", "");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("the first failure wins", "无效的手机号", error(reg, REGISTER_FIELDS[0]));
        assertNull(error(reg, REGISTER_FIELDS[1]));

        fillRegister(reg, "0", "13800000001"); // the server's answer for a number that has an account
        reg.findViewById(R.id.btn_register).performClick();
        // The duplicate-number answer comes from the server, so it arrives later as an error on
        // the account field and has to be waited for.
        Wait.until(() -> "该手机号已注册".equals(error(reg, REGISTER_FIELDS[0])));

        fillRegister(reg, "0", "13911113333");
        reg.findViewById(R.id.btn_register).performClick();
        // A number that passes all rules shows the loading dialog at once, before the server
        // answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Wait.until(reg::isFinishing); // registered: no answer is left to reach a later test
    }

    @Test
    public void findPasswordAsksTheQuestionsThenSetsTheNewPassword() {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        login.findViewById(R.id.txt_find_pwd).performClick();
        UserFindPwdActivity find = open(UserFindPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(find, R.id.edit_find_pwd_account, "13800000002");
        // With only the account filled, the first click fetches the account's questions and then
        // shows the answer section.
        find.findViewById(R.id.btn_find_pwd).performClick();
        Wait.until(() -> find.findViewById(R.id.layout_find_pwd_answer).isShown());
        assertEquals("宠物", ((android.widget.TextView) find.findViewById(R.id.txt_find_pwd_question_a)).getText().toString());

        type(find, R.id.edit_find_pwd_answer_a, "狗");
        type(find, R.id.edit_find_pwd_answer_b, "蓝");
        type(find, R.id.edit_find_pwd_password, "newpw1");
        type(find, R.id.edit_find_pwd_confirm_password, "newpw1");
        find.findViewById(R.id.btn_find_pwd).performClick();
        // Answer A is wrong, so the server's reply lands as an error on that field; the other
        // fields keep their values for the retry.
        Wait.until(() -> error(find, R.id.edit_find_pwd_answer_a) != null);
        assertEquals("密保答案错误", error(find, R.id.edit_find_pwd_answer_a));

        type(find, R.id.edit_find_pwd_answer_a, "猫");
        find.findViewById(R.id.btn_find_pwd).performClick();
        Wait.until(find::isFinishing);
        // Signing in on the sign-in screen that is still open, with the new password, shows that
        // the change reached the backend.
        type(login, R.id.edit_login_account, "13800000002");
        type(login, R.id.edit_login_password, "newpw1");
        login.findViewById(R.id.btn_login).performClick();
        Wait.until(login::isFinishing);
    }

    @Test
    public void thirdPartySignIn() {
        UserLoginActivity login = open(UserLoginActivity.class, null);
        // The host has neither WeChat nor QQ installed, so both buttons end in a toast and start
        // nothing.
        login.findViewById(R.id.txt_login_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.txt_login_qq).performClick();
        assertEquals("QQ登录失败：QQ未安装", ShadowToast.getTextOfLatestToast());

        // A bundle under KEY_WECHAT_USER_INFO makes a new sign-in screen sign in with it as soon
        // as it starts; the asserts show openid taken as the user's tel and nickname as the
        // username.
        Bundle weChatUser = new Bundle();
        weChatUser.putString("openid", "wx-open-1");
        weChatUser.putString("nickname", "微信用户");
        weChatUser.putString("headimgurl", "http://img.example/h.png");
        for (int time = 0; time < 2; time++) { // registers the new account, then signs it in again
            UserLoginActivity answered = open(UserLoginActivity.class, new Intent().putExtra(MyKey.KEY_WECHAT_USER_INFO, weChatUser));
            Wait.until(answered::isFinishing);
            assertEquals("微信用户", App.getInstance().getCurrentUser().getUsername());
            assertEquals("wx-open-1", App.getInstance().getCurrentUser().getTel());
        }
    }

    @Test
    public void shareScreenSharesThroughTheChosenTarget() {
        Intent intent = new Intent().putExtra("state", 12).putExtra("is_video", false).putExtra("content", "text");
        // it finishes in onCreate, as the platform then goes no further
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
        assertEquals("分享失败：您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // putExtra replaces only state on the same intent; the video flag and content stay as they
        // were.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent.putExtra("state", 14)).create().get().isFinishing());
        assertEquals("分享失败：QQ未安装", ShadowToast.getTextOfLatestToast());
    }
}
