/*
 * Checks form input against patterns that must match the whole string. null never matches and
 * gives false rather than throwing, and an empty string fails all three checks.
 */
package com.belvavia.idb.common.util;

import java.util.regex.Pattern;

/**
 * The input rules of the account forms.
 */
public class ValidatorUtils {

    /** an 11-digit mainland mobile number */
    private static final Pattern HANDSET = Pattern.compile("^1[3-9]\\d{9}$");
    /** Chinese characters, Latin letters and digits */
    private static final Pattern USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    /** letters, digits and underscores, not starting with an underscore */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]\\w*$");

    public static boolean isHandset(String s) {
        return s != null && HANDSET.matcher(s).matches();
    }

    public static boolean isUserName(String s) {
        return s != null && USER_NAME.matcher(s).matches();
    }

    /**
     * Example: "a_b1" passes and "_ab" fails. No length limit is applied here.
     */
    public static boolean checkPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }
}
