/*
 * Binds a list of beans to rows of one layout for a list view. getView gets a recycled or new
 * ViewHolder for the row and passes it, with the bean at that position, to the subclass's convert,
 * which fills the row's views.
 */
package com.belvavia.idb.common.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter of one row layout over a list of beans; convert binds a bean to its row.
 */
public abstract class SupserAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;

    public SupserAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * Only swaps the list. The view shows the new list after notifyDataSetChanged() is called.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a bean when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the list view recycles a row, the holder tagged on convertView is reused. convert
        // must therefore set every view it touches, or values from another bean stay on the row.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T bean, int position);
}
