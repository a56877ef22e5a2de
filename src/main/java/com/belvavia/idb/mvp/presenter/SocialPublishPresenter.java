/*
 * Sends the signed-in user's post as one multipart request, with the text and the user's id as
 * fields and each chosen picture as a file part. The post is refused before any request when it
 * has neither text nor pictures. A network error goes through onResponse with the failure code, so
 * one path hides the loading and shows the message. finish() nulls the view so that a late answer
 * is dropped.
 */
package com.belvavia.idb.mvp.presenter;

import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyResponse;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.S;
import com.belvavia.idb.mvp.contract.SocialPublishContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Publishes the signed-in user's post: its text and its pictures as uploaded files.
 */
public class SocialPublishPresenter implements SocialPublishContract.Presenter {
    private SocialPublishContract.View mView;

    public SocialPublishPresenter(SocialPublishContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        String content = mView.getContent();
        List<String> imgs = mView.getImgPathes();
        // Either text or at least one picture is enough; for example, empty text with one picture
        // is still sent.
        if (S.isEmpty(content) && imgs.isEmpty()) {
            mView.showMessage("说点什么或者添加图片吧", PopOfInput.DEFAULT);
            return;
        }
        OkHttpUtils.PostFormBuilder post = OkHttpUtils.post().url(MyAction.SOCIAL_PUBLISH)
                .addParams("userId", Integer.toString(App.getInstance().getCurrentUser().getId()))
                .addParams("content", content);
        // Parts are named img0, img1 and so on, in the order of the view's list.
        for (int i = 0; i < imgs.size(); i++) {
            File img = new File(imgs.get(i));
            post.addFile("img" + i, img.getName(), img);
        }
        mView.showLoading();
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onResponse(MyResponse.SOCIAL_PUBLISH_FAILED, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // Returns before hideLoading when the view is gone, so a closed screen is never
                // touched.
                if (mView == null || !mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                if (MyResponse.SOCIAL_PUBLISH_SUCCESS.equals(response)) {
                    mView.showMessage("发布成功", PopOfInput.DEFAULT);
                    // The screen is left only after success; a failure keeps the draft for another
                    // attempt.
                    mView.goBack();
                } else {
                    mView.showMessage("发布失败，请稍后重试", PopOfInput.DEFAULT);
                }
            }
        });
    }

    @Override
    public void finish() {
        mView = null;
    }
}
