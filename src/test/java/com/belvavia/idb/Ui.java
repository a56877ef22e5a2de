/*
 * Finds views by a test instead of by id, and clicks a dialog's text.
 */
package com.belvavia.idb;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.Predicate;

/** Finds and clicks views that have no id of their own, such as a dialog's buttons. */
public class Ui {

    /** The first view under root that matches. */
    public static View find(View root, Predicate<View> match) {
        // Searches depth first, testing the root before its children.
        if (match.test(root)) {
            return root;
        }
        // Only a ViewGroup has children; other views end the search at themselves.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void clickText(Dialog dialog, String text) {
        // Matches the exact text; with no match, find returns null and the call throws
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
        // Runs what the click posted before the test goes on.
        ShadowLooper.idleMainLooper();
    }
}
