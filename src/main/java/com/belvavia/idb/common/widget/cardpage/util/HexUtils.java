package com.belvavia.idb.common.widget.cardpage.util;

import android.graphics.Color;

public class HexUtils {

    /** The colour of "#RRGGBB" (the "#" may be left out); grey when it is not a colour. */
    public static int getHexColor(String hex) {
        try {
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
