/*
 * A FrameLayout that shows one child at a time. Once auto scroll is on, every five seconds it
 * turns the shown child a quarter turn about its vertical axis over 300 ms, then resets it and
 * shows the next child, wrapping after the last.
 */
package com.belvavia.idb.common.widget.img3dswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of its image children at a time; with auto-scroll they turn over one after another.
 */
public class Image3DSwitchView extends FrameLayout {
    private static final long INTERVAL = 5000;
    private int mCurrent;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            final View shown = getChildAt(mCurrent);
            shown.animate().rotationY(90).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    shown.setRotationY(0);
                    // The rotation is reset so the child is flat when its turn comes again; with
                    // three children, index 2 wraps to 0.
                    setCurrentImage((mCurrent + 1) % getChildCount());
                }
            });
            // The next turn is scheduled right away, not when the animation ends, so turns start
            // every INTERVAL however long each one takes.
            postDelayed(this, INTERVAL);
        }
    };

    public Image3DSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentImage(int index) {
        mCurrent = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
    }

    public void EnableAutoScroll() {
        // Removing the pending turn first keeps repeated calls from running several timers.
        removeCallbacks(mTurn);
        postDelayed(mTurn, INTERVAL);
    }
}
