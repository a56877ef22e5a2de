/*
 * Declares the callback interfaces that AppBiz implementations report to: the result of an update
 * check, and, for a download, the screen to drive and a failure that hands back the apk URL.
 */
package com.belvavia.idb.mvp.model.listener;

import com.belvavia.idb.mvp.model.bean.UpdateInfo;

/**
 * Callbacks of AppBiz.
 */
public class AppL {

    public interface OnCheckUpdateListener {
        void onNewVersion(UpdateInfo updateInfo);

        void onLatest();

        void onFailed(String msg);
    }

    /** The screen that an update is downloaded on and installed from. */
    public interface UpdateView {
        void showLoading();

        void setLoadingText(String text);

        void hideLoading();

        void installApk();
    }

    public interface OnUpdateListener {
        /** The screen while it can still be updated, else null. */
        UpdateView activeView();

        /** Receives the apk URL, so that the caller can try again. */
        void onFailed(String apkUrl);
    }
}
