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

    public interface OnDownloadListener {
        void onProgress(int percent);

        void onSuccess();

        /** Receives the apk URL, so that the caller can try again. */
        void onFailed(String apkUrl);
    }
}
