/*
 * Adds a fragment to the given container through the fragment manager. commit() schedules the
 * transaction rather than running it immediately.
 */
package com.belvavia.idb.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }
}
