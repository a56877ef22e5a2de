/*
 * Contract for the app's own update flow: check the server's newest release, then download and
 * install it, reporting back through the AppL listeners.
 */
package com.belvavia.idb.mvp.model.biz;

import android.content.Context;

import com.belvavia.idb.mvp.model.listener.AppL;

public interface AppBiz {

    /** Asks the server for the newest release and compares it with the installed version. */
    void checkUpdate(Context context, AppL.OnCheckUpdateListener listener);

    /**
     * Downloads the apk to DataCleanManager.getDiskCacheDir(context)/idb.apk with its progress in
     * the screen's loading dialog, then has the screen install it.
     */
    void updateApp(Context context, String apkUrl, AppL.OnUpdateListener listener);
}
