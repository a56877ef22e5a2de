/*
 * Drives the user page: start fetches the signed-in user by id, stores the parsed User in App and
 * hands it to the view. Every profile edit posts one field, or the head picture, and on success
 * calls start again so that App and the page show the server's copy. Cache size and clearing go
 * through DataCleanManager, and update checks and downloads go through AppBizImpl. Replies arrive
 * after the request returns, so each checks isActive; once finish clears mView those checks fail
 * and results are dropped.
 */
package com.belvavia.idb.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyResponse;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.task.DataCleanManager;
import com.belvavia.idb.common.util.ValidatorUtils;
import com.belvavia.idb.mvp.contract.UserInfoContract;
import com.belvavia.idb.mvp.model.bean.UpdateInfo;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.bizimpl.AppBizImpl;
import com.belvavia.idb.mvp.model.listener.AppL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * The signed-in user's page: loads the user, edits the profile (each success reloads the user into
 * App and the page), the caches, the update and sharing the app.
 */
public class UserInfoPresenter implements UserInfoContract.Presenter {
    /**
     * Set by the constructor and cleared by finish; every asynchronous callback reads it through
     * isActive.
     */
    private UserInfoContract.View mView;

    public UserInfoPresenter(UserInfoContract.View view) {
        mView = view;
        // Registers this presenter with the view, so creating the presenter is all the wiring; the
        // host activity keeps no reference of its own.
        mView.setPresenter(this);
    }

    /**
     * False once finish has run or the view reports itself inactive; it guards all work done after
     * a network reply.
     */
    private boolean isActive() {
        return mView != null && mView.isActive();
    }

    @Override
    public void start() {
        // Without a signed-in user there is no id to ask for, so nothing is loaded and the view
        // keeps whatever it already shows.
        User user = App.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        OkHttpUtils.post().url(MyAction.USER_GET_INFO).addParams("id", Integer.toString(user.getId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isActive()) {
                    mView.showMessage("获取用户信息失败", PopOfInput.DEFAULT);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a body that starts like a JSON object is parsed; any other reply is ignored
                // without a message, leaving App's user unchanged.
                if (response.startsWith("{")) {
                    User user = JSON.parseObject(response, User.class);
                    // App gets the new user even when the page has gone, so other screens still
                    // see the edit.
                    App.getInstance().setUser(user);
                    if (isActive()) {
                        mView.setUserInfo(user);
                    }
                }
            }
        });
    }

    /**
     * Reloads the user when the server reports success (for a head: answers the stored head's
     * URL), else shows the failure.
     */
    private StringCallback updated() {
        // The loading dialog appears when the callback is built, which is right before each update
        // request is executed.
        if (isActive()) {
            mView.showLoading();
        }
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is turned into the server's failure reply, so both paths hide
                // the loading dialog and show the same message.
                onResponse(MyResponse.USER_UPDATE_INFO_FAILED, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // When the page has finished the reply is dropped entirely, including the reload.
                if (!isActive()) {
                    return;
                }
                mView.hideLoading();
                // Field updates answer a fixed success code, while the head upload answers a URL,
                // so either counts as success; for example, a reply starting with "http" after
                // updateUserHead reloads the user with the new head.
                if (response.equals(MyResponse.USER_UPDATE_INFO_SUCCESS) || response.startsWith("http")) {
                    mView.showMessage("修改成功", PopOfInput.DEFAULT);
                    // Reloading through start refreshes both App's stored user and the page,
                    // rather than patching the view locally.
                    start();
                } else {
                    mView.showMessage("修改失败", PopOfInput.DEFAULT);
                }
            }
        };
    }

    /**
     * Every field edit shares this request: the user id plus one named field, with the common
     * callback from updated.
     */
    private void updateInfo(int userId, String key, String value) {
        OkHttpUtils.post().url(MyAction.USER_UPDATE_INFO).addParams("id", Integer.toString(userId))
                .addParams(key, value).build().execute(updated());
    }

    /**
     * Uploads the picture file at headUrl; the server answers the stored head's URL.
     */
    @Override
    public void updateUserHead(int userId, String headUrl) {
        // headUrl is a local path; the part is sent under the field name head, with the file's own
        // name.
        final File file = new File(headUrl);
        OkHttpUtils.post().url(MyAction.USER_UPDATE_HEAD).addParams("id", Integer.toString(userId))
                .addFile("head", file.getName(), file).build().execute(updated());
    }

    @Override
    public void updateUsername(int userId, String userName) {
        // The checks run in order and stop at the first failure, each pointing its message at the
        // user-name input; for example, an 11-character name fails the length check before the
        // pattern check runs.
        if (TextUtils.isEmpty(userName)) {
            mView.showMessage("用户名不能为空", PopOfInput.USER_NAME);
        } else if (userName.length() > 10) {
            mView.showMessage("用户名不能超过10个字符", PopOfInput.USER_NAME);
        } else if (!ValidatorUtils.isUserName(userName)) {
            mView.showMessage("用户名只能由中文、英文、数字组成", PopOfInput.USER_NAME);
        } else {
            updateInfo(userId, "username", userName);
        }
    }

    @Override
    public void updateDesc(int userId, String desc) {
        // The description is sent as given, with no checks, so an empty one is posted too.
        updateInfo(userId, "desc", desc);
    }

    @Override
    public void updateGender(int userId, int gender) {
        // The gender code is sent as its decimal text.
        updateInfo(userId, "gender", Integer.toString(gender));
    }

    @Override
    public void caleCacheData(Context context) {
        // Measures the total cache size and hands the result straight to the view, on the caller's
        // thread.
        mView.setCacheData(DataCleanManager.getTotalCacheSize(context));
    }

    @Override
    public void deleteCacheData(Context context) {
        DataCleanManager.clearAllCache(context);
        // Measures again after clearing, so the view shows what remains rather than assuming zero.
        caleCacheData(context);
    }

    @Override
    public void checkUpdate(Context context) {
        AppBizImpl.getInstance().checkUpdate(context, new AppL.OnCheckUpdateListener() {
            @Override
            public void onNewVersion(UpdateInfo updateInfo) {
                if (isActive()) {
                    mView.showNoticeDialog(updateInfo);
                }
            }

            @Override
            public void onLatest() {
                if (isActive()) {
                    mView.showMessage("已是最新版本", PopOfInput.DEFAULT);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (isActive()) {
                    mView.showMessage(msg, PopOfInput.DEFAULT);
                }
            }
        });
    }

    @Override
    public void updateApp(Context context, String apkUrl) {
        AppBizImpl.getInstance().updateApp(context, apkUrl, new AppL.OnUpdateListener() {
            @Override
            public AppL.UpdateView activeView() {
                // The listener asks for the view when it needs one; answering null once the page
                // is gone tells it there is no view to update.
                return isActive() ? mView : null;
            }

            @Override
            public void onFailed(String apkUrl) {
                mView.showMessage("下载更新出错了", PopOfInput.DEFAULT);
            }
        });
    }

    @Override
    public void shareApp(Context context, String url, String picUrl) {
        String name = context.getString(R.string.app_name);
        // The text is the app name in a short description plus the download address; the same url
        // is also passed on as the link of the share.
        mView.share(name, "本县的新闻、服务和邻里圈子，尽在" + name + "。下载地址：" + url, picUrl, url);
    }

    @Override
    public void finish() {
        // Called when the page ends; afterwards every pending callback sees isActive as false.
        mView = null;
    }
}
