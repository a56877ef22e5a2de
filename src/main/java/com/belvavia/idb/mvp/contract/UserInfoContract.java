/*
 * Contract for a user profile screen. The presenter updates head url, name, description and
 * gender, each keyed by a userId. It also handles cache data through caleCacheData and
 * deleteCacheData, checks for and applies updates, and shares the app with a url and picture url.
 * The view takes a User, a cache string and share details.
 */
package com.belvavia.idb.mvp.contract;

import android.content.Context;

import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.contract.base.BasePresenter;
import com.belvavia.idb.mvp.contract.base.BaseView;
import com.belvavia.idb.mvp.model.bean.UpdateInfo;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.listener.AppL;

public interface UserInfoContract {

    interface Presenter extends BasePresenter {
        void updateUserHead(int userId, String headUrl);
        void updateUsername(int userId, String userName);
        void updateDesc(int userId, String desc);
        void updateGender(int userId, int gender);
        void caleCacheData(Context context);
        void deleteCacheData(Context context);
        void checkUpdate(Context context);
        void updateApp(Context context, String apkUrl);
        void shareApp(final Context context, final String url, final String picUrl);
    }

    /**
     * Like PageAContract.View, this also extends AppL.UpdateView, so both interfaces must be met.
     */
    interface View extends BaseView<Presenter>, AppL.UpdateView {
        void setUserInfo(User user);
        void hideLoading();
        void setCacheData(String cacheData);
        void showLoading();
        void showNoticeDialog(UpdateInfo updateInfo);
        void installApk();
        void setLoadingText(String text);
        void showMessage(String msg, PopOfInput popOfInput);
        void share(String title, String text, String imageUrl, String targetUrl);
    }
}
