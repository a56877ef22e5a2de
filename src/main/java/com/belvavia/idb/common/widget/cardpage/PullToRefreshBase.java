/*
 * Subclasses build the wrapped view and report when it rests at its start or its end. Touches pass
 * to that view until a move goes past the touch slop toward an edge it is resting at. From then on
 * the wrapper takes the gesture, drags the view, and on release may start a refresh. mRefreshing
 * blocks new pulls until onRefreshComplete() is called.
 */
package com.belvavia.idb.common.widget.cardpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps a view that can be pulled past its start or end. Releasing a pull longer than a fifth of
 * the width asks the OnRefreshListener to refresh, with getCurrentMode() telling which end; the
 * listener calls onRefreshComplete() when done.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private OnRefreshListener<T> mListener;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private float mDownX;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // Not intercepting the down event lets the wrapped view scroll normally. The down
            // point is kept for measuring later distances.
            return false;
        }
        float dx = ev.getX() - mDownX;
        // A positive dx is a pull to the right, allowed when the view is ready for a start pull. A
        // negative dx needs the view to be ready at its end.
        return ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing
                && (dx > mTouchSlop && isReadyForPullStart() || dx < -mTouchSlop && isReadyForPullEnd());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Dividing by three makes the view lag behind the finger: a 300 px pull moves it
                // 100 px.
                mRefreshableView.setTranslationX(dx / 3);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel also springs the view back, but it never starts a refresh.
                mRefreshableView.setTranslationX(0);
                // Example: on a view 1080 px wide the threshold is 216 px, so releasing at dx =
                // 300 refreshes from the start.
                if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 5f && mListener != null) {
                    mCurrentMode = dx > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
                    mRefreshing = true;
                    mListener.onRefresh(this);
                }
                break;
        }
        // Returns true for every event, so the rest of the gesture keeps coming here.
        return true;
    }
}
