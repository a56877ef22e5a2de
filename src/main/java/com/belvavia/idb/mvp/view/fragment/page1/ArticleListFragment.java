package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Intent;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.mvp.model.bean.Article;
import com.belvavia.idb.mvp.model.biz.PageLoader;
import com.belvavia.idb.mvp.view.activity.CommonDetailActivity;
import com.belvavia.idb.mvp.view.fragment.PagedListFragment;

import java.util.List;

/**
 * A list of one kind of article, loaded page by page (page_num from 1, PAGE_COUNT a page); a row
 * opens its detail page.
 */
public abstract class ArticleListFragment<T extends Article> extends PagedListFragment<T> {
    private final int mItemType;
    private final PageLoader<T> mLoader;

    protected ArticleListFragment(String url, int itemType, Class<T> beanClass) {
        mItemType = itemType;
        mLoader = new PageLoader<T>(url, beanClass) {
            @Override
            protected boolean isActive() {
                return ArticleListFragment.this.isActive();
            }

            @Override
            protected void first(List<T> list) {
                updateDataList(list);
                showLoadFirstComplete();
            }

            @Override
            protected void next(List<T> list) {
                if (list.isEmpty()) {
                    showNoMore();
                } else {
                    addDataList(list);
                    showLoadMoreComplete();
                }
            }

            @Override
            protected void failed(boolean firstPage) {
                if (firstPage) {
                    showLoadFirstFailed();
                } else {
                    showLoadMoreFailed();
                }
            }
        };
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
                .putExtra(MyKey.KEY_ITEM_TYPE, mItemType).putExtra(MyKey.KEY_ITEM_BEAN, bean));
    }

    @Override
    protected void requestFirst() {
        mLoader.loadFirst();
    }

    @Override
    protected void requestNext() {
        mLoader.loadNext();
    }
}
