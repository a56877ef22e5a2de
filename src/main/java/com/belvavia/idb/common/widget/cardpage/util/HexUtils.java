/*
 * Turns hex colour text into a colour int, adding the leading '#' that Color.parseColor needs;
 * text it cannot read makes parseColor throw IllegalArgumentException.
 */
package com.belvavia.idb.common.widget.cardpage.util;

import android.graphics.Color;

public class HexUtils {

    /** The colour of "#RRGGBB" (the "#" may be left out). */
    public static int getHexColor(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }
}
