/*
 * Shared string checks. S extends this class to offer the same checks under a shorter name.
 */
package com.belvavia.idb.common.util;

public class StringUtils {

    /** true for null, "" and text of blanks only */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
