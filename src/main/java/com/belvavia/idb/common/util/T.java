/*
 * Shows a long toast with the message in the given context.
 */
package com.belvavia.idb.common.util;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
