/*
 * Stand-in for the QQ SDK (com.tencent.tauth), a sign-in and share service that is not rebuilt: QQ
 * is not installed here, so every request is answered with an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private static final UiError NOT_INSTALLED = new UiError("QQ未安装");

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        // Calls onError at once, where QQ's SDK opens its sign-in screen first.
        listener.onError(NOT_INSTALLED);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(NOT_INSTALLED);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(NOT_INSTALLED);
    }

    /** Passes the result of QQ's screen to the listener; false when the result is not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Never calls the listener.
        return false;
    }
}
