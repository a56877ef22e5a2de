/*
 * Exercises the social feed, FragmentD driven by a SocialListPresenter, and post publishing
 * against the Backend rule. open sets or clears the App user, hosts the fragment in the toolbar
 * frame layout and waits until the list holds the expected posts plus a header and a footer. post,
 * header and row turn a post index into an adapter position by skipping the header at 0. Each test
 * expects the same starting posts after freshPosts has restarted the server, and each change made
 * through the UI is confirmed by waiting on the adapter's data.
 */
package com.belvavia.idb.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvavia.idb.Backend;
import com.belvavia.idb.R;
import com.belvavia.idb.Ui;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.mvp.model.bean.Social;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.presenter.SocialListPresenter;
import com.belvavia.idb.mvp.view.activity.SocialPublishActivity;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentD;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {
    @ClassRule
    public static final Backend backend = new Backend();
    /**
     * Set by open and read by the helpers and tests; presenter is built on the fragment before the
     * fragment is attached.
     */
    private BaseActivity host;
    private FragmentD feed;
    private SocialListPresenter presenter;
    private MyListView list;

    @Before
    public void freshPosts() throws Exception {
        backend.server.stop();
        backend.server.start();
    }

    /** Opens the feed for the user (0: signed out); posts come newest first: 3, 2, 1. */
    void open(int userId, int posts) {
        // userId 1 gets one name and any other positive id the other; 0 or less leaves the user
        // null, so the feed opens signed out.
        User user = null;
        if (userId > 0) {
            user = new User();
            user.setId(userId);
            user.setUsername(userId == 1 ? "张三" : "李四");
        }
        App.getInstance().setUser(user);
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The fragment goes into the container inside this layout, so the layout has to be set
        // before the commit.
        host.setContentView(R.layout.activity_mvp_frame_with_toolbar_layout);
        feed = new FragmentD();
        presenter = new SocialListPresenter(feed);
        host.getSupportFragmentManager().beginTransaction().add(R.id.id_mvp_content_with_toolbar, feed).commitNow();
        list = (MyListView) feed.findViewById(R.id.list_view);
        // For three posts the list must report 5 items: header, three posts and footer.
        Wait.until(() -> list.getAdapter().getCount() == posts + 2); // the header and the footer
    }

    /**
     * Adapter position 0 is the header, so post index p is item p + 1, and post(0) is the newest.
     */
    Social post(int position) {
        return (Social) list.getAdapter().getItem(position + 1);
    }

    /**
     * Views are built fresh with no recycled view, so each call reflects the data as it is at that
     * moment.
     */
    View header() {
        return list.getAdapter().getView(0, null, list);
    }

    View row(int position) {
        return list.getAdapter().getView(position + 1, null, list);
    }

    /**
     * Clones the post at index 2 of the table thirteen times with new ids and increasing
     * createDate, 16 posts in all; the first page shows 15, and scrolling to item 17 of 17 and
     * going idle brings in the sixteenth.
     */
    @Test
    public void feedPagesAndFollowsTheUser() {
        JSONArray posts = backend.server.tables.get("Social");
        for (int i = 0; i < 13; i++) {
            JSONObject post = (JSONObject) posts.getJSONObject(2).clone();
            post.put("id", 10 + i);
            post.put("createDate", 1600000000000L + i);
            posts.add(post);
        }
        open(1, 15);
        assertEquals("张三", ((TextView) header().findViewById(R.id.social_head_username)).getText().toString());
        list.onScroll(list, 0, 17, 17);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> list.getAdapter().getCount() == 16 + 2);

        // Counts onChanged calls made after paging; the logout event on the default EventBus must
        // cause exactly one redraw, checked without waiting.
        final int[] redraws = new int[1];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        EventBus.getDefault().post("event_user_logout");
        assertEquals(1, redraws[0]);
    }

    /**
     * Works on post index 1: a like flips the label to the cancel text and a second tap removes
     * it. The row's comment button opens the fragment's shared comment bar, and the sent comment
     * shows as username and text.
     */
    @Test
    public void likeUnlikeCommentAndDeleteTheComment() {
        open(1, 3);
        row(1).findViewById(R.id.txt_social_like).performClick();
        Wait.until(() -> post(1).getLikeds().size() == 1);
        assertEquals("取消赞", ((TextView) row(1).findViewById(R.id.txt_social_like)).getText().toString());
        row(1).findViewById(R.id.txt_social_like).performClick();
        Wait.until(() -> post(1).getLikeds().isEmpty());

        row(1).findViewById(R.id.txt_social_comment).performClick();
        assertTrue(feed.findViewById(R.id.linear_social_comment).isShown());
        ((EditText) feed.findViewById(R.id.edit_social_comment)).setText("一起去");
        feed.findViewById(R.id.txt_social_comment_send).performClick();
        Wait.until(() -> post(1).getComments().size() == 1);
        ViewGroup comments = (ViewGroup) row(1).findViewById(R.id.layout_social_comments);
        assertEquals("张三：一起去", ((TextView) comments.getChildAt(0)).getText().toString());
        comments.getChildAt(0).performClick(); // one's own comment: deleted
        Wait.until(() -> post(1).getComments().isEmpty());
    }

    @Test
    public void deleteOwnPostAfterConfirming() {
        // User 2 owns post index 0 but not index 2, whose delete button stays hidden; confirming
        // the delete dialog for index 0 leaves two posts.
        open(2, 3);
        assertEquals(View.GONE, row(2).findViewById(R.id.txt_social_delete).getVisibility());
        row(0).findViewById(R.id.txt_social_delete).performClick();
        Ui.clickText(ShadowDialog.getLatestDialog(), "删除");
        Wait.until(() -> list.getAdapter().getCount() == 2 + 2);
    }

    @Test
    public void picturesOpenTheViewerAtTheTappedOne() {
        // Signed out, the header hides the username. Post index 1 has four pictures laid out as
        // two rows of two, so the second picture of the second row is the fourth, and the viewer
        // must open at index 3.
        open(0, 3);
        assertEquals(View.GONE, header().findViewById(R.id.social_head_username).getVisibility());
        ViewGroup pictures = (ViewGroup) row(1).findViewById(R.id.layout_social_imgs);
        assertEquals(2, pictures.getChildCount()); // four pictures: two rows of two
        ((ViewGroup) pictures.getChildAt(1)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager viewer = (ViewPager) host.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment").getView();
        assertEquals(3, viewer.getCurrentItem());
        // Measuring and laying out the pager gives it a child page to click.
        viewer.measure(480, 800);
        viewer.layout(0, 0, 480, 800);
        viewer.getChildAt(0).performClick(); // a tap closes it
        ShadowLooper.idleMainLooper();
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment"));
    }

    @Test
    public void publishAPostThenTheFeedReloads() throws Exception {
        // With no user the camera button only shows the sign-in toast; once a user is set it
        // starts the publish screen, which refuses to publish with neither text nor a picture.
        open(0, 3);
        feed.findViewById(R.id.img_camera).performClick();
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        User user = new User();
        user.setId(1);
        App.getInstance().setUser(user);
        feed.findViewById(R.id.img_camera).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        SocialPublishActivity publish = Robolectric.buildActivity(SocialPublishActivity.class, intent).setup().get();
        publish.findViewById(R.id.btn_social_publish).performClick();
        assertEquals("说点什么或者添加图片吧", ShadowToast.getTextOfLatestToast());

        // A three-byte file in the cache directory is returned as the picker's result through its
        // file URI before the text is entered.
        File picked = new File(publish.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{9, 8, 7});
        publish.findViewById(R.id.txt_social_publish_add_img).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((EditText) publish.findViewById(R.id.edit_social_publish_content)).setText("第一条动态");
        publish.findViewById(R.id.btn_social_publish).performClick();
        Wait.until(publish::isFinishing);
        // The publish screen must finish with RESULT_OK; passing that result back to the host for
        // the camera's intent makes the feed reload, with the new post first and holding one image
        // URL.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, null);
        Wait.until(() -> list.getAdapter().getCount() == 4 + 2);
        assertEquals("第一条动态", post(0).getContent());
        assertEquals(1, post(0).getImgUrls().size());
    }

    /**
     * The failure paths are driven through the presenter rather than the UI and each must surface
     * as its toast; the server is left stopped, and freshPosts starts it again before the next
     * test.
     */
    @Test
    public void presenterErrorsReachTheView() throws Exception {
        open(2, 3);
        presenter.liked(1, 2); // already liked by this user
        Wait.until(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        presenter.delete(1); // someone else's post
        Wait.until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        backend.server.stop();
        presenter.loadFirst();
        Wait.until(() -> "获取动态失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
