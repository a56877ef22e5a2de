/*
 * Starts an endless alpha animation on the given text view, from full to 0.35 and back, 1.2 s each
 * way; each call starts a new animator.
 */
package com.belvavia.idb.common.widget.shimmer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Makes a ShimmerTextView glimmer: its text fades down and back without end.
 */
public class Shimmer {

    public void start(ShimmerTextView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.35f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
