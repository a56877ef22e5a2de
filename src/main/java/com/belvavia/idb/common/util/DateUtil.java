/*
 * Formats dates with a new SimpleDateFormat on each call, so no formatter is ever shared between
 * threads.
 */
package com.belvavia.idb.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The date in the pattern, e.g. "yyyy-MM-dd HH:mm"; "" for no date. */
    public static String dateToString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
