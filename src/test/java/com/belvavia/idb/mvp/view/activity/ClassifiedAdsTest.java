/*
 * Exercises the classified-ad tabs of TabActivity opened with BaseBean.getType(31): paging one
 * status's list, opening a detail, and publishing a wanted ad with its on-device checks. Rows are
 * written straight into backend.server.tables, and lists are read through MyListView adapters
 * whose count includes one footer row, hence the "+ 1" in each wait. Tab views are reached through
 * the fragment manager by position, so that order must match the pager's tabs.
 */
package com.belvavia.idb.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvavia.idb.Backend;
import com.belvavia.idb.R;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.mvp.model.bean.Appliance;
import com.belvavia.idb.mvp.model.bean.BaseBean;
import com.belvavia.idb.mvp.model.bean.User;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassifiedAdsTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static TabActivity appliances() {
        // Opens the tabs screen with setup, so its pager and both tab fragments exist before the
        // tests look them up.
        return Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("key_base_bean_type", BaseBean.getType(31))).setup().get();
    }

    /** The view of the tab at position. */
    static View tab(TabActivity activity, int position) {
        // Indexes the fragment manager's list, so it assumes that setup has already added both tab
        // fragments and that their views exist.
        return activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

    @Test
    public void kindTabsListPagesOfAStatusAndOpenDetails() {
        // Together with the rows the backend already holds, these give 16 rows of status 31: a
        // first page of 15 and one more on the next page.
        for (int i = 0; i < 14; i++) {
            JSONObject ad = new JSONObject();
            ad.put("status", 31);
            ad.put("requirement", "旧电视" + i);
            ad.put("createDate", 1600000000000L + i);
            backend.server.tables.get("Appliance").add(ad);
        }
        TabActivity activity = appliances();
        assertEquals("二手家电", activity.getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_tab);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("求购", pager.getAdapter().getPageTitle(1));

        MyListView list = (MyListView) tab(activity, 0).findViewById(R.id.list_view);
        // A first page of 15 rows plus the footer.
        Wait.until(() -> list.getAdapter().getCount() == 15 + 1);
        // Reports all 16 items, footer included, as visible, then the idle state, which is what
        // makes the list ask for the next page; the wait after it sees the one remaining row
        // arrive.
        list.onScroll(list, 0, 16, 16);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> list.getAdapter().getCount() == 16 + 1);

        // Row 0 is not one of the seeded rows; its detail intent carries the item type and the
        // Appliance bean as a parcelable.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(31, detail.getIntExtra("key_item_type", 0));
        assertEquals("滚筒洗衣机出售，二百元", ((Appliance) detail.getParcelableExtra("key_item_bean")).getRequirement());
    }

    @Test
    public void publishAWantedAppliance() {
        // With no user, publishing must stop at the sign-in toast and start no screen.
        App.getInstance().setUser(null);
        TabActivity activity = appliances();
        View wanted = tab(activity, 1);
        MyListView list = (MyListView) wanted.findViewById(R.id.list_view);
        // The wanted tab has one row plus the footer before the publish.
        Wait.until(() -> list.getAdapter().getCount() == 1 + 1);
        wanted.findViewById(R.id.txt_publish).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        User user = new User();
        // This id is what the stored row's userId is checked against at the end.
        user.setId(2);
        App.getInstance().setUser(user);
        wanted.findViewById(R.id.txt_publish).performClick();
        // Opened from the intent the click recorded, since Robolectric does not start it.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View send = publish.findViewById(R.id.bt_appliance_need_publish);
        // The checks run in order (contact, phone number, legal notice box), and each click shows
        // only the first failing check's toast.
        send.performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_appliance_need_contact)).setText("钱先生");
        ((EditText) publish.findViewById(R.id.edit_appliance_need_tel)).setText("12345");
        send.performClick();
        assertEquals("无效的联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_appliance_need_tel)).setText("13900000032");
        send.performClick();
        assertEquals("请先阅读法律声明", ShadowToast.getTextOfLatestToast());

        ((CheckBox) publish.findViewById(R.id.idb_law)).setChecked(true);
        send.performClick();
        // Only when every check passes does the screen send the ad and finish; the wanted tab then
        // reloads and shows two rows.
        Wait.until(publish::isFinishing);
        Wait.until(() -> list.getAdapter().getCount() == 2 + 1); // the list reloaded after the publish
        JSONArray stored = backend.server.tables.get("Appliance");
        JSONObject last = stored.getJSONObject(stored.size() - 1);
        // Nothing was typed into the requirement, and the stored row's requirement is 面议.
        assertEquals("面议", last.getString("requirement"));
        assertEquals(2, last.getIntValue("userId"));
    }
}
