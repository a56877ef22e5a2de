/*
 * Sends debug and error lines to Log.d and Log.e, so filtering logcat by the one tag shows them
 * all.
 */
package com.belvavia.idb.common.util;

import android.util.Log;

/**
 * Log helper under one tag.
 */
public class L {
    private static final String TAG = "idb";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
