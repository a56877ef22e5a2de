/*
 * Stand-in for the Vitamio player (io.vov.vitamio), a renderer that is not rebuilt: its VideoView
 * hands on to android.widget.VideoView.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    /** Whether the native libraries are in place; the stand-in needs none. */
    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
