/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), an analytics service that is not
 * rebuilt: it records nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

    /**
     * Records nothing, unlike Umeng's.
     */
    public static void onProfileSignIn(String provider, String puid) {
    }
}
