package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.mvp.model.bean.Article;
import com.belvavia.idb.mvp.view.activity.CommonDetailActivity;
import com.belvavia.idb.mvp.view.fragment.PagedListFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * A list of one kind of article, loaded page by page (page_num from 1, PAGE_COUNT a page); a row
 * opens its detail page.
 */
public abstract class ArticleListFragment<T extends Article> extends PagedListFragment<T> {
    private final String mUrl;
    private final int mItemType;
    private final Class<T> mBeanClass;
    private int mPage;

    protected ArticleListFragment(String url, int itemType, Class<T> beanClass) {
        mUrl = url;
        mItemType = itemType;
        mBeanClass = beanClass;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_article;
    }

    @Override
    protected void convert(ViewHolder holder, T bean) {
        holder.setText(R.id.txt_article_title, bean.getTitle())
                .setText(R.id.txt_article_info, bean.getAuthor() + "  " + DateUtil.dateToString(bean.getCreateDate(), "yyyy-MM-dd"))
                .setImageResource(R.id.img_article_cover, bean.getCoverUrl(), R.drawable.img_default);
    }

    @Override
    protected void onItemClick(T bean) {
        startActivity(new Intent(getActivity(), CommonDetailActivity.class)
                .putExtra("key_item_type", mItemType).putExtra("key_item_bean", bean));
    }

    @Override
    protected void requestFirst() {
        load(1);
    }

    @Override
    protected void requestNext() {
        load(mPage + 1);
    }

    private void load(final int page) {
        OkHttpUtils.post().url(mUrl)
                .addParams("page_num", Integer.toString(page))
                .addParams("page_count", Integer.toString(MyAction.PAGE_COUNT))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isActive()) {
                    if (page == 1) {
                        showLoadFirstFailed();
                    } else {
                        showLoadMoreFailed();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isActive()) {
                    return;
                }
                List<T> list = JSON.parseArray(response, mBeanClass);
                mPage = page;
                if (page == 1) {
                    updateDataList(list);
                    showLoadFirstComplete();
                } else if (list.isEmpty()) {
                    showNoMore();
                } else {
                    addDataList(list);
                    showLoadMoreComplete();
                }
            }
        });
    }
}
