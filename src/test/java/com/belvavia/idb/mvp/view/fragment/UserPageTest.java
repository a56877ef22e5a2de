/*
 * Tests the menu and the profile screen against the Backend rule. openPage puts a user with only
 * an id into App and waits until UserInfoActivity shows the username fetched from the server, so
 * later checks see loaded data. The menu test pauses and resumes its host so MenuFragment
 * refreshes after the user changes. The profile test edits name, gender and head picture through
 * dialogs and a picker result, and the last test covers cache clearing, the update check and
 * download, and sharing.
 */
package com.belvavia.idb.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.Backend;
import com.belvavia.idb.Ui;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.task.DataCleanManager;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.view.activity.UserInfoActivity;
import com.belvavia.idb.mvp.view.activity.UserLoginActivity;
import com.belvavia.idb.wxapi.WXEntryActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static UserInfoActivity openPage(int userId) {
        User user = new User();
        user.setId(userId);
        App.getInstance().setUser(user);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The username text is awaited, not read once, because the profile arrives asynchronously
        // after setup.
        Wait.until(() -> text(page, R.id.txt_user_info_username).length() > 4);
        return page;
    }

    @Test
    public void menuShowsTheSignInPromptOrTheUser() {
        // The controller is kept rather than just the activity, so the test can pause and resume
        // the host later.
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        MenuFragment menu = new MenuFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        assertTrue(menu.findViewById(R.id.layout_unLogin).isShown());
        menu.findViewById(R.id.txt_go_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // openPage changes the App user, and the menu shows it only after the host is paused and
        // resumed; for user 1 it must show the name, the registration-count text and the gender
        // icon.
        UserInfoActivity page = openPage(1);
        host.pause().resume();
        assertEquals("张三", ((TextView) menu.findViewById(R.id.txt_username)).getText().toString());
        assertEquals("您是第2001位用户", ((TextView) menu.findViewById(R.id.txt_register_info)).getText().toString());
        assertTrue(menu.findViewById(R.id.img_gender).isShown());
        menu.findViewById(R.id.circleimg_head).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.btn_logout).performClick(); // sign out
        assertTrue(page.isFinishing());
        assertNull(App.getInstance().getCurrentUser());
        // Signing out must also remove the saved name from the ljq preferences file, and the menu
        // falls back to the sign-in prompt on the next resume.
        assertFalse(page.getSharedPreferences("ljq", Context.MODE_PRIVATE).contains("name"));
        host.pause().resume();
        assertTrue(menu.findViewById(R.id.layout_unLogin).isShown());
    }

    @Test
    public void editTheProfile() throws Exception {
        // For user 2, a name containing a space is rejected with the allowed-characters toast,
        // while an all-Chinese name is shown on the screen and stored on App's current user.
        UserInfoActivity page = openPage(2);
        assertEquals("简介：喜欢摄影", text(page, R.id.txt_user_info_desc));

        page.findViewById(R.id.txt_user_info_username).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) Ui.find(edit.getWindow().getDecorView(), v -> v instanceof EditText)).setText("bad name");
        Ui.clickText(edit, "确定");
        assertEquals("用户名只能由中文、英文、数字组成", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.txt_user_info_username).performClick();
        edit = ShadowDialog.getLatestDialog();
        ((EditText) Ui.find(edit.getWindow().getDecorView(), v -> v instanceof EditText)).setText("小李");
        Ui.clickText(edit, "确定");
        Wait.until(() -> text(page, R.id.txt_user_info_username).equals("用户名：小李"));
        assertEquals("小李", App.getInstance().getCurrentUser().getUsername());

        page.findViewById(R.id.txt_user_info_gender).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Wait.until(() -> text(page, R.id.txt_user_info_gender).equals("性别：男"));

        // Choosing a head image must start ACTION_GET_CONTENT; after the file URI comes back, the
        // user's head URL must become an http URL containing /head_2 that equals headUrl of entry
        // 1 in the server's User table.
        File picked = new File(page.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        page.findViewById(R.id.img_user_info_head).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Wait.until(() -> App.getInstance().getCurrentUser().getHeadUrl().startsWith("http"));
        assertTrue(App.getInstance().getCurrentUser().getHeadUrl().contains("/head_2"));
        assertEquals(App.getInstance().getCurrentUser().getHeadUrl(), backend.server.tables.get("User").getJSONObject(1).getString("headUrl"));
    }

    @Test
    public void cacheUpdateAndShare() throws Exception {
        UserInfoActivity page = openPage(1);
        // A 4096-byte file is written into the disk cache; one click on the cache entry must clear
        // it, and the label then reads 0B.
        Files.write(new File(DataCleanManager.getDiskCacheDir(page), "x.bin").toPath(), new byte[4096]);
        page.findViewById(R.id.txt_user_info_cache).performClick();
        assertEquals("清除缓存（0B）", text(page, R.id.txt_user_info_cache));

        // the update rule: only a newer version than the installed 1 is offered
        backend.server.tables.get("UpdateInfo").getJSONObject(0).put("versionCode", 1);
        page.findViewById(R.id.txt_user_info_update).performClick();
        Wait.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With versionCode 2 the update dialog appears; confirming it downloads the apk into the
        // disk cache, 2188 bytes from the backend, and starts an intent with the package-archive
        // type.
        backend.server.tables.get("UpdateInfo").getJSONObject(0).put("versionCode", 2);
        page.findViewById(R.id.txt_user_info_update).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Ui.clickText(ShadowDialog.getLatestDialog(), "更新");
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(page).getNextStartedActivity().getType());
        assertEquals(2188, new File(DataCleanManager.getDiskCacheDir(page), "idb.apk").length());

        // Pointing apkUrl at a file the backend does not provide makes the download fail with the
        // error toast.
        backend.server.tables.get("UpdateInfo").getJSONObject(0).put("apkUrl", "http://www.server.example:8080/IDB/files/none.apk");
        page.findViewById(R.id.txt_user_info_update).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog().isShowing());
        Ui.clickText(ShadowDialog.getLatestDialog(), "更新");
        Wait.until(() -> "下载更新出错了".equals(ShadowToast.getTextOfLatestToast()));

        // Sharing through the dialog's QQ button must start WXEntryActivity with state 13 and
        // content that carries the package name.
        page.findViewById(R.id.txt_user_info_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sharetoqq).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(13, share.getIntExtra("state", 0));
        assertTrue(share.getStringExtra("content").contains("pkgname=com.belvavia.idb"));
    }
}
