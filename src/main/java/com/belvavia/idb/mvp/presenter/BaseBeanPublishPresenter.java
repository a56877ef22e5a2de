/*
 * Sends the view's bean as one multipart POST. Its user, status, contact, phone and requirement go
 * as form fields, and each picture path goes as a file part. The target is the publish endpoint of
 * the bean class that matches its status. The reply is compared with MyResponse.PUBLISH_SUCCESS,
 * and on success the event is posted on the default EventBus before the view is touched, so
 * subscribers hear it even when the screen has already closed. finish() drops the view, so a late
 * answer only posts the event.
 */
package com.belvavia.idb.mvp.presenter;

import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyResponse;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.event.MyEvent;
import com.belvavia.idb.mvp.contract.BaseBeanPublishContract;
import com.belvavia.idb.mvp.model.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Publishes the view's classified ad, with its pictures if it has any, to its kind's publish
 * endpoint (<Kind>_publish.action); on success the lists hear BASE_BEAN_PUBLISH_SUCCESS.
 */
public class BaseBeanPublishPresenter implements BaseBeanPublishContract.Presenter {
    private BaseBeanPublishContract.View<?> mView;

    public BaseBeanPublishPresenter(BaseBeanPublishContract.View<?> view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        BaseBean bean = mView.getBean();
        List<String> imgPaths = mView.getImgPath();
        OkHttpUtils.PostFormBuilder post = OkHttpUtils.post()
                .url(MyAction.SERVER_URL + BaseBean.getBeanClass(bean.getStatus()).getSimpleName() + "_publish.action")
                .addParams("userId", Integer.toString(bean.getUserId()))
                .addParams("status", Integer.toString(bean.getStatus()))
                .addParams("contact", bean.getContact())
                .addParams("tel", bean.getTel())
                .addParams("requirement", bean.getRequirement());
        // A null picture list sends no files. Parts are named in list order, so two paths give
        // img0 and img1.
        for (int i = 0; imgPaths != null && i < imgPaths.size(); i++) {
            File img = new File(imgPaths.get(i));
            post.addFile("img" + i, img.getName(), img);
        }
        mView.showLoading();
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error goes through onResponse with the failure code, so both outcomes
                // share one path that hides the loading and shows the message.
                onResponse(MyResponse.PUBLISH_FAILED, id);
            }

            @Override
            public void onResponse(String response, int id) {
                boolean published = MyResponse.PUBLISH_SUCCESS.equals(response);
                if (published) {
                    // Posted whether or not the view is still active.
                    EventBus.getDefault().post(MyEvent.BASE_BEAN_PUBLISH_SUCCESS);
                }
                if (mView != null && mView.isActive()) {
                    mView.hideLoading();
                    mView.showMessage(published ? "发布成功" : "发布失败，请稍后重试", PopOfInput.DEFAULT);
                    if (published) {
                        // The screen is left only after success; on failure the form stays open
                        // for another attempt.
                        mView.goBack();
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        mView = null;
    }
}
