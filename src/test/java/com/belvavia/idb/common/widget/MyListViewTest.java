/*
 * Drives MyListView's load-more footer through its states by calling its scroll callbacks
 * directly. It counts how often the load listener fires and reads which footer views are visible.
 */
package com.belvavia.idb.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import com.belvavia.idb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {
    private MyListView list;
    private View footer;
    private int loads;

    @Before
    public void setUp() {
        list = new MyListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        // setAdapter wraps the adapter with a footer, so position 3, right after the three rows,
        // is the footer view.
        footer = ((HeaderViewListAdapter) list.getAdapter()).getView(3, null, list);
        // Counts every load-more request the list makes.
        list.setOnLoadMoreListener(() -> loads++);
    }

    /** Scrolls so that the last of total rows shows, then stops. */
    private void scrollToBottom(int total) {
        // The first visible row is 0 and visible equals total, so the last row is on screen.
        list.onScroll(list, 0, total, total);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private int visibility(int id) {
        return footer.findViewById(id).getVisibility();
    }

    @Test
    public void loadMoreStates() {
        assertEquals(View.GONE, footer.getVisibility());
        // Two of four rows are visible, so the bottom has not been reached.
        list.onScroll(list, 0, 2, 4);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("not at the bottom yet", 0, loads);
        // Four is the three rows plus the footer.
        scrollToBottom(4);
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // While loading, the footer shows the image and hides the text.
        assertEquals(View.VISIBLE, visibility(R.id.img_loading));
        assertEquals(View.GONE, visibility(R.id.txt_loading));

        scrollToBottom(4);
        assertEquals("no second load while one runs", 1, loads);

        list.loadMoreComplete(); // 0 -> 4 rows: complete
        assertEquals(View.GONE, footer.getVisibility());

        scrollToBottom(4);
        list.loadMoreComplete(); // still 4 rows: no more
        assertEquals(2, loads);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Once there is no more to load, the footer shows the text instead of the image, and
        // reaching the bottom again requests nothing.
        assertEquals(View.VISIBLE, visibility(R.id.txt_loading));
        assertEquals(View.GONE, visibility(R.id.img_loading));
        scrollToBottom(4);
        assertEquals(2, loads);

        // reset clears the no-more state, so reaching the bottom loads again.
        list.reset();
        scrollToBottom(4);
        assertEquals(3, loads);
    }
}
