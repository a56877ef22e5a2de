/*
 * Release record that AppBizImpl.checkUpdate parses from the server's answer. The whole object
 * goes to onNewVersion only when versionCode is higher than the installed one.
 */
package com.belvavia.idb.mvp.model.bean;

/**
 * The newest release that the server offers.
 */
public class UpdateInfo {
    /**
     * Compared as an integer with the installed versionCode: 12 against 11 counts as newer, but
     * equal values do not.
     */
    private int versionCode;
    private String versionName;
    private String versionDescription;
    /**
     * The address that updateApp downloads the apk from.
     */
    private String apkUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
