/*
 * Adds pull-to-refresh to a ViewPager through PullToRefreshBase, which builds the pager here and
 * asks the two checks below when a pull may start. A pull at the start is allowed only on the
 * first page, and a pull at the end only on the adapter's last page.
 */
package com.belvavia.idb.common.widget.cardpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belvavia.idb.R;

/**
 * A ViewPager that is pulled before its first page or past its last one.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context) {
        ViewPager pager = new ViewPager(context);
        // With a fixed id, the framework can save and restore the pager's state, such as its
        // current page.
        pager.setId(R.id.card_pager);
        return pager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager pager = getRefreshableView();
        // Without an adapter an end pull is always refused; with three pages it is allowed only on
        // item 2.
        return pager.getAdapter() != null && pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
    }
}
