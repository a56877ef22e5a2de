package com.belvavia.idb.mvp.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded page by page: the first page at start and on pull, the next at the bottom. The
 * public callbacks are those of the list contracts' views.
 */
public abstract class PagedListFragment<T> extends BaseFragment {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected MyListView mListView;
    private final List<T> mItems = new ArrayList<>();
    private SupserAdapter<T> mAdapter;

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T bean);

    protected abstract void onItemClick(T bean);

    protected abstract void requestFirst();

    protected abstract void requestNext();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_paged_list;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestFirst();
            }
        });
        mListView = (MyListView) findViewById(R.id.list_view);
        mListView.setEmptyView(findViewById(R.id.txt_empty));
        mAdapter = new SupserAdapter<T>(getActivity(), mItems, getItemLayoutId()) {
            @Override
            public void convert(ViewHolder holder, T bean, int position) {
                PagedListFragment.this.convert(holder, bean);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestNext();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mItems.size()) {
                    PagedListFragment.this.onItemClick(mItems.get(position));
                }
            }
        });
        requestFirst();
    }

    public void addDataList(List<T> list) {
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void updateDataList(List<T> list) {
        mItems.clear();
        mListView.reset();
        addDataList(list);
    }

    public void showMessage(String msg, PopOfInput popOfInput) {
        t(msg);
    }

    public void showLoadFirstComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void showLoadMoreComplete() {
        mListView.loadMoreComplete();
    }

    public void showLoadFirstFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        t("获取列表失败,请检查网络");
    }

    public void showLoadMoreFailed() {
        mListView.loadMoreComplete();
        t("获取列表失败,请检查网络");
    }

    public void showNoMore() {
        mListView.noMoreLoading();
    }

    public void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public boolean isActive() {
        return isAdded();
    }
}
