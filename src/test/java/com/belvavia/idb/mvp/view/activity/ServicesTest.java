/*
 * Checks the service page, FragmentB, and the screens it opens, under Robolectric with the shared
 * Backend rule. It covers both grids' target activities and extras, the phone directory's loading,
 * row recycling, search and dialling, and the paged city-service list. Each grid click is followed
 * by one getNextStartedActivity, so intents are consumed in click order. Asynchronous loads are
 * awaited with Wait.until, and the directory test relies on the backend holding four contacts, of
 * which exactly one matches the search key.
 */
package com.belvavia.idb.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvavia.idb.Backend;
import com.belvavia.idb.R;
import com.belvavia.idb.Ui;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.mvp.view.fragment.page1.FragmentB;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Both grids are clicked at positions 0 to 7 with a null view. The service grid is matched
     * against screens and kinds for key_base_bean_type; in the chose grid positions 0 to 6 open
     * CityServiceActivity with key_cys_type 90 plus the position (position 3 gives 93), and
     * position 7 opens MoreandmoreActivity with no such extra, read as the default 0.
     */
    @Test
    public void gridCellsStartTheirScreens() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FragmentB page = new FragmentB();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AdapterView<?> service = (AdapterView<?>) page.findViewById(R.id.grid_go_func_service);
        Class<?>[] screens = {ContactActivity.class, TabActivity.class, TabActivity.class, TabActivity.class, TabActivity.class,
                TabActivity.class, BrowserActivity.class, TabActivity.class};
        int[] kinds = {0, 2, 1, 3, 6, 4, 0, 5};
        for (int i = 0; i < 8; i++) {
            service.performItemClick(null, i, i);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(kinds[i], intent.getIntExtra("key_base_bean_type", 0));
        }
        AdapterView<?> chose = (AdapterView<?>) page.findViewById(R.id.grid_go_func_chose);
        for (int i = 0; i < 8; i++) {
            chose.performItemClick(null, i, i);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals((i < 7 ? CityServiceActivity.class : MoreandmoreActivity.class).getName(), intent.getComponent().getClassName());
            assertEquals(i < 7 ? 90 + i : 0, intent.getIntExtra("key_cys_type", 0));
        }
    }

    @Test
    public void directoryLoadsSearchesAndDials() {
        ContactActivity directory = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = (ListView) directory.findViewById(R.id.list_phone);
        Wait.until(() -> list.getAdapter().getCount() == 4);
        // Measuring and laying out the list makes getChildAt return real rows; a 2000 px height
        // leaves room for all four.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Row 2 hides its name, and handing that same view back to getView for position 0 must
        // make it visible again, so the adapter has to reset the visibility on a recycled row, not
        // only hide it.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.txt_item_contact_name).getVisibility());
        View reused = list.getAdapter().getView(0, list.getChildAt(2), list); // that row recycled for one with an industry
        assertEquals(View.VISIBLE, reused.findViewById(R.id.txt_item_contact_name).getVisibility());
        // The icon of row 2 must have been created from the ic_search_tel_list drawable resource.
        assertEquals(R.drawable.ic_search_tel_list, shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.img_item_contact_icon)).getDrawable()).getCreatedFromResId());

        list.performItemClick(null, 0, 0); // without the permission it is asked for; a refusal is said
        // The permission result is delivered by hand with request code 3 and a denial, and must
        // end in the refusal toast.
        directory.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有取得拨打电话的权限", ShadowToast.getTextOfLatestToast());

        EditText key = (EditText) directory.findViewById(R.id.phone_account);
        // Searching with a key narrows the list to one row; searching again with an empty key must
        // leave that one row, checked straight away with no wait.
        key.setText("医");
        directory.findViewById(R.id.phone_search).performClick();
        Wait.until(() -> list.getAdapter().getCount() == 1);
        key.setText("");
        directory.findViewById(R.id.phone_search).performClick();
        assertEquals(1, list.getAdapter().getCount());

        // Once the permission is granted, the row click opens a confirmation dialog, and
        // confirming it starts ACTION_CALL with a tel: URI for the first row's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.performItemClick(null, 0, 0);
        Ui.clickText(ShadowDialog.getLatestDialog(), "确定");
        Intent call = shadowOf(directory).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0912-4210120", call.getDataString());
    }

    /**
     * Seeds 15 entries of status 90 and opens that type; the title must match the type, and the
     * count is rows plus one, 16 for the first page, then 18 after a scroll to the end followed by
     * an idle state.
     */
    @Test
    public void cityServicesListTheirTypeAndPage() {
        for (int i = 0; i < 15; i++) {
            JSONObject entry = new JSONObject();
            entry.put("status", 90);
            entry.put("name", "快递点" + i);
            backend.server.tables.get("CityService").add(entry);
        }
        CityServiceActivity services = Robolectric.buildActivity(CityServiceActivity.class, new Intent().putExtra("key_cys_type", 90)).setup().get();
        assertEquals("快递", services.getTitle());
        MyListView list = (MyListView) services.findViewById(R.id.list_view);
        Wait.until(() -> list.getAdapter().getCount() == 15 + 1);
        list.onScroll(list, 0, 16, 16);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> list.getAdapter().getCount() == 17 + 1);
    }
}
