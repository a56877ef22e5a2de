/*
 * A TextView subtype with only the constructor used when inflating from XML; Shimmer's start
 * accepts only this type.
 */
package com.belvavia.idb.common.widget.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A notice text that Shimmer makes glimmer.
 */
public class ShimmerTextView extends TextView {

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
