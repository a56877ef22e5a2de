/*
 * Lazily created singleton that makes the two update requests. checkUpdate posts to the info
 * endpoint, parses the answer as UpdateInfo and calls onNewVersion only when its versionCode is
 * strictly higher than the installed package's. updateApp shows the loading dialog, saves the apk
 * as idb.apk in the disk cache directory and updates the dialog with a percentage; on success it
 * hides the dialog and asks the view to install. Every download callback first re-reads
 * listener.activeView() and does nothing when it is null, so a screen closed during the download
 * is left alone.
 */
package com.belvavia.idb.mvp.model.bizimpl;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.task.DataCleanManager;
import com.belvavia.idb.mvp.model.bean.UpdateInfo;
import com.belvavia.idb.mvp.model.biz.AppBiz;
import com.belvavia.idb.mvp.model.listener.AppL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * The app's own release: the update check and the apk download, shared by the user page and the
 * home page.
 */
public class AppBizImpl implements AppBiz {
    private static AppBizImpl instance;

    private AppBizImpl() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized AppBizImpl getInstance() {
        if (instance == null) {
            instance = new AppBizImpl();
        }
        return instance;
    }

    @Override
    public void checkUpdate(final Context context, final AppL.OnCheckUpdateListener listener) {
        OkHttpUtils.post().url(MyAction.APP_GET_APP_INFO).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailed("检查更新失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                UpdateInfo info = JSON.parseObject(response, UpdateInfo.class);
                int installed;
                try {
                    // If the app's own package cannot be found, installed counts as 0, so any
                    // server versionCode above 0 is offered as new.
                    installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = 0;
                }
                // Strictly greater: a server 12 against an installed 11 gives onNewVersion, while
                // 11 against 11 gives onLatest.
                if (info.getVersionCode() > installed) {
                    listener.onNewVersion(info);
                } else {
                    listener.onLatest();
                }
            }
        });
    }

    @Override
    public void updateApp(Context context, final String apkUrl, final AppL.OnUpdateListener listener) {
        // Used without a null check, so updateApp needs a live view when it is called; only the
        // later callbacks check.
        listener.activeView().showLoading();
        String dir = DataCleanManager.getDiskCacheDir(context).getPath();
        // The target is always the cache directory plus idb.apk; onResponse receives that File,
        // but installApk is called with no path.
        OkHttpUtils.get().url(apkUrl).build().execute(new FileCallBack(dir, "idb.apk") {
            @Override
            public void inProgress(float progress, long total, int id) {
                AppL.UpdateView view = listener.activeView();
                if (view != null) {
                    // progress is a fraction from 0 to 1: 0.427 becomes (int) 42.7 = 42 and is
                    // shown as 42%.
                    view.setLoadingText("正在下载：" + (int) (progress * 100) + "%");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppL.UpdateView view = listener.activeView();
                // Hiding the dialog and onFailed are both skipped when no view remains, so a
                // closed screen never hears about the failure.
                if (view != null) {
                    view.hideLoading();
                    listener.onFailed(apkUrl);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                AppL.UpdateView view = listener.activeView();
                if (view != null) {
                    view.hideLoading();
                    view.installApk();
                }
            }
        });
    }
}
