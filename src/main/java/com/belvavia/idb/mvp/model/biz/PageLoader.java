/*
 * Pages through one list endpoint. loadFirst asks for page 1, and loadNext asks for one past the
 * last page that answered. Each response is parsed into a list of mType and sent to first or next.
 * mPage moves forward only after a successful parse, so a failed or unparsed page is asked for
 * again by the next loadNext. Subclasses implement isActive so that answers arriving after their
 * screen is gone are dropped.
 */
package com.belvavia.idb.mvp.model.biz;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.common.config.MyAction;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Loads a list page by page (page_num from 1, PAGE_COUNT records a page) from one endpoint, with
 * the extra parameters of the call (key, value, ...); each answer goes to first() or next() while
 * the receiver is active.
 */
public abstract class PageLoader<T> {
    private final String mUrl;
    private final Class<T> mType;
    /**
     * The last page that loaded, or 0 before any page has loaded; loadNext asks for mPage + 1.
     */
    private int mPage;

    public PageLoader(String url, Class<T> type) {
        mUrl = url;
        mType = type;
    }

    protected abstract boolean isActive();

    /** The first page, replacing what was shown. */
    protected abstract void first(List<T> list);

    /** A later page; empty when no more is left. */
    protected abstract void next(List<T> list);

    protected abstract void failed(boolean firstPage);

    /**
     * Resets paging: whatever mPage was before, a successful answer sets it back to 1.
     */
    public void loadFirst(String... params) {
        load(1, params);
    }

    public void loadNext(String... params) {
        load(mPage + 1, params);
    }

    private void load(final int page, String[] params) {
        OkHttpUtils.PostFormBuilder post = OkHttpUtils.post().url(mUrl)
                .addParams("page_num", Integer.toString(page))
                .addParams("page_count", Integer.toString(MyAction.PAGE_COUNT));
        // params must come as key, value pairs: ("type", "11") adds type=11 next to page_num and
        // page_count. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < params.length; i += 2) {
            post.addParams(params[i], params[i + 1]);
        }
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isActive()) {
                    // page == 1 tells the receiver whether the whole list or only the load-more
                    // step failed.
                    failed(page == 1);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // An answer for an inactive receiver is dropped entirely, and mPage stays
                // unchanged.
                if (isActive()) {
                    List<T> list = JSON.parseArray(response, mType);
                    if (list == null) { // an empty body: a failed load, and the page is asked again
                        failed(page == 1);
                        return;
                    }
                    // Set before dispatching, so once page 3 has loaded, loadNext asks for 4; an
                    // answer for page 1 sets it back to 1.
                    mPage = page;
                    if (page == 1) {
                        first(list);
                    } else {
                        next(list);
                    }
                }
            }
        });
    }
}
