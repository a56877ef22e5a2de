/*
 * A single-line text view that steps through a list of tips on its own message queue, going back
 * to the first after the last; setTipList replaces the list and starts again from the first tip.
 */
package com.belvavia.idb.common.widget.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the tips one after another, each for four seconds.
 */
public class TipView extends TextView {
    private static final long INTERVAL = 4000;
    /**
     * A copy of the given list, so later changes by the caller do not reach the view.
     */
    private final List<String> mTips = new ArrayList<>();
    private int mCurrent;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Once the list is empty, nothing is scheduled again.
            if (!mTips.isEmpty()) {
                mCurrent = (mCurrent + 1) % mTips.size();
                setText(mTips.get(mCurrent));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setTipList(List<String> tips) {
        // Cancelling first keeps a second call from running two timers at once.
        removeCallbacks(mNext);
        mTips.clear();
        mTips.addAll(tips);
        mCurrent = 0;
        setText(mTips.isEmpty() ? "" : mTips.get(0));
        // One tip or none needs no rotation, so no timer is started.
        if (mTips.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    public String getCurrentTip() {
        return mTips.isEmpty() ? "" : mTips.get(mCurrent);
    }
}
