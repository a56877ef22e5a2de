package com.belvavia.idb.mvp.view.fragment.page1;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.mvp.model.bean.Article;
import com.belvavia.idb.mvp.view.activity.CommonDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A list of one kind of article, loaded page by page (page_num from 1, PAGE_COUNT a page): the
 * next page at the bottom, the first again on pull. A row opens its detail page.
 */
public abstract class ArticleListFragment<T extends Article> extends BaseFragment {
    private final String mUrl;
    private final int mItemType;
    private final Class<T> mBeanClass;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyListView mListView;
    private final List<T> mItems = new ArrayList<>();
    private SupserAdapter<T> mAdapter;
    private int mPage;

    protected ArticleListFragment(String url, int itemType, Class<T> beanClass) {
        mUrl = url;
        mItemType = itemType;
        mBeanClass = beanClass;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        mListView = (MyListView) findViewById(R.id.list_view);
        mAdapter = new SupserAdapter<T>(getActivity(), mItems, R.layout.item_article) {
            @Override
            public void convert(ViewHolder holder, T bean, int position) {
                holder.setText(R.id.txt_article_title, bean.getTitle())
                        .setText(R.id.txt_article_info, bean.getAuthor() + "  " + DateUtil.dateToString(bean.getCreateDate(), "yyyy-MM-dd"))
                        .setImageResource(R.id.img_article_cover, bean.getCoverUrl(), R.drawable.img_default);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(mPage + 1);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mItems.size()) {
                    startActivity(new Intent(getActivity(), CommonDetailActivity.class)
                            .putExtra("key_item_type", mItemType).putExtra("key_item_bean", mItems.get(position)));
                }
            }
        });
        load(1);
    }

    private void load(final int page) {
        OkHttpUtils.post().url(mUrl)
                .addParams("page_num", Integer.toString(page))
                .addParams("page_count", Integer.toString(MyAction.PAGE_COUNT))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isAdded()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (page > 1) {
                        mListView.loadMoreComplete();
                    }
                    t("获取列表失败,请检查网络");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) {
                    return;
                }
                List<T> list = JSON.parseArray(response, mBeanClass);
                mPage = page;
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mItems.clear();
                    mListView.reset();
                }
                mItems.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (page > 1 && list.isEmpty()) {
                    mListView.noMoreLoading();
                } else if (page > 1) {
                    mListView.loadMoreComplete();
                }
            }
        });
    }
}
