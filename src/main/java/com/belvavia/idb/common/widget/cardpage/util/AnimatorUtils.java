/*
 * Helpers that start one-shot property animations on a view: a change of background colour, and
 * 300 ms fades of its alpha in and out.
 */
package com.belvavia.idb.common.widget.cardpage.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    public static void showBackgroundColorAnimation(View view, int fromColor, int toColor, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", fromColor, toColor);
        // ArgbEvaluator blends each colour channel on its own; plain int steps would treat the
        // packed colour as one number and pass through unrelated colours.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(duration);
        animator.start();
    }

    public static void animViewFadeIn(View view) {
        // The fade always starts from fully transparent, whatever alpha the view had.
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300).start();
    }

    /** Starts the fade and hands it back, so the caller can act when it ends. */
    public static Animator animViewFadeOut(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300);
        animator.start();
        return animator;
    }
}
