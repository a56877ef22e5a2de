/*
 * A ViewGroup that takes the size it is offered and places its children around the centre at equal
 * angles, starting at the top and going clockwise. Each child gets a click listener when it is
 * added, and that listener passes the child to the one listener set on the layout. Because of
 * this, a click listener the child already had is replaced when it joins the layout.
 */
package com.belvavia.idb.common.widget.circlelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children evenly on a circle, the first at the top; a tap on a child reports it to
 * the OnCenterClickListener.
 */
public class CircleLayout extends ViewGroup {
    private OnCenterClickListener mListener;

    public interface OnCenterClickListener {
        void onCenterClick(View selectView);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCenterClick(v);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken as they are, whatever their mode, so under wrap_content the
        // layout fills all the room it is offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Each child gets its own radius, so it stays inside the bounds: in a 400×300 layout,
            // a 60×60 child gets min(200 - 30, 150 - 30) = 120.
            int radius = Math.min(cx - w / 2, cy - h / 2);
            // Subtracting a quarter turn puts child 0 at the top; with four children the angles
            // are -90°, 0°, 90° and 180°, giving top, right, bottom and left.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = cx + (int) (radius * Math.cos(angle));
            int y = cy + (int) (radius * Math.sin(angle));
            child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }
}
