/*
 * Contract for a screen showing notices, a weather string, top and bottom advert lists and a wifi
 * check result, and also handling app updates. checkUpdate and updateApp both take a Context, and
 * updateApp also takes an APK url. On the view side are showNoticeDialog, installApk,
 * showDownLoadingError and setLoadingText.
 */
package com.belvavia.idb.mvp.contract;

import android.content.Context;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.Adv;
import com.belvavia.idb.mvp.model.bean.Notice;
import com.belvavia.idb.mvp.model.bean.UpdateInfo;
import com.belvavia.idb.mvp.model.listener.AppL;

import java.util.List;

public class PageAContract {

    public interface Presenter extends BasePresenter {
        void getTips();
        void getWeather();
        void getTopAdvs();
        void getBottomAdvs();
        void getAcIP();
        void checkUpdate(Context context);
        void updateApp(Context context, String apkUrl);
    }

    /**
     * View also extends AppL.UpdateView, so an implementation must satisfy both interfaces.
     */
    public interface View extends BaseView<Presenter>, AppL.UpdateView {
        void showTips(List<Notice> notices);
        void showWeather(String weather);
        void showTopAdvs(List<Adv> advs);
        void showBottomAdvs(List<Adv> advs);
        void showRefreshComplete();
        /**
         * Three separate wifi check outcomes are declared: success with an ip string, error, and
         * timeout.
         */
        void showWifiChkSuccess(String ip);
        void showWifiChkError();
        void showWifiChkTimeOut();
        String getAcData();

        void hideLoading();
        void showLoading();
        void showNoticeDialog(UpdateInfo updateInfo);
        void installApk();
        void showDownLoadingError(String errorMsg);
        void setLoadingText(String text);
        void showMessage(String msg, PopOfInput popOfInput);

    }
}
