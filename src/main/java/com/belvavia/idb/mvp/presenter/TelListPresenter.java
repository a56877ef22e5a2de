/*
 * Loads the phone directory, either whole or filtered by a keyword, and both requests share one
 * callback field. Each answer is parsed as a JSON array of Tel and passed to addDataList, and then
 * the first load is marked complete. An error marks the first load failed and shows a message.
 * finish() nulls the view, which the callback checks before every use.
 */
package com.belvavia.idb.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.S;
import com.belvavia.idb.mvp.contract.TelListContract;
import com.belvavia.idb.mvp.model.bean.Tel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The phone directory: every entry, or those matching a keyword; each result replaces the rows
 * through addDataList.
 */
public class TelListPresenter implements TelListContract.Presenter {
    private TelListContract.View mView;

    public TelListPresenter(TelListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadall();
    }

    @Override
    public void loadall() {
        OkHttpUtils.post().url(MyAction.TEL_GET).build().execute(callback);
    }

    @Override
    public void loadsearch(String key) {
        // An empty key sends nothing, so the current rows stay; a non-empty key is trimmed before
        // it is sent.
        if (!S.isEmpty(key)) {
            OkHttpUtils.post().url(MyAction.TEL_SEARCH).addParams("key", key.trim()).build().execute(callback);
        }
    }

    /**
     * A field initializer runs before the constructor body, so a start() triggered from
     * setPresenter already finds it assigned.
     */
    private final StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (mView != null && mView.isActive()) {
                mView.showLoadFirstFailed();
                mView.showMessage("获取电话黄页失败,请检查网络", PopOfInput.DEFAULT);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (mView != null && mView.isActive()) {
                // The same handling serves both the full list and the search results.
                mView.addDataList(JSON.parseArray(response, Tel.class));
                mView.showLoadFirstComplete();
            }
        }
    };

    @Override
    public void finish() {
        mView = null;
    }
}
