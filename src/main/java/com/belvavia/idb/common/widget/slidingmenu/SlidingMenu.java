/*
 * The menu is open exactly while the second child is VISIBLE; toggle flips that visibility and
 * then tells the matching listener. No other open or closed state is kept.
 */
package com.belvavia.idb.common.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content with a side menu over its left part. Its first child is the content, its second the
 * menu, which toggle() opens and closes; it is never opened by dragging.
 */
public class SlidingMenu extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private int mTouchModeAbove;
    private OnOpenListener mOnOpenListener;
    private OnCloseListener mOnCloseListener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where a drag over the content would open the menu (2: nowhere). */
    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOnOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    /** Opens or closes the menu; the listener hears of it once the change is done. */
    public void toggle() {
        // The view needs at least two children; the menu is the one at index 1.
        View menu = getChildAt(1);
        // Any state other than VISIBLE, INVISIBLE included, counts as closed, so toggle opens the
        // menu.
        final boolean open = menu.getVisibility() != VISIBLE;
        // Closing uses GONE, so the hidden menu takes no layout space and receives no touches.
        menu.setVisibility(open ? VISIBLE : GONE);
        // The listener runs on a later pass of the message queue, after this change. open is
        // captured now, so a second toggle before it runs does not change what this call reports.
        post(new Runnable() {
            @Override
            public void run() {
                if (open && mOnOpenListener != null) {
                    mOnOpenListener.onOpen();
                } else if (!open && mOnCloseListener != null) {
                    mOnCloseListener.onClose();
                }
            }
        });
    }
}
