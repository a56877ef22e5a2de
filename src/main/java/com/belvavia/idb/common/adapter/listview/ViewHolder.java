/*
 * Keeps one inflated row and a cache of its child views by id. get inflates a new row when the
 * list has none to recycle and tags the row with its holder. A recycled row gives back that same
 * holder, so layoutId is ignored then. The setters find views through getView and return the
 * holder, so calls can be chained.
 */
package com.belvavia.idb.common.adapter.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.idb.common.util.ImageLoaderUtils;

/**
 * A row's views, looked up once and kept with the row.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // parameters while the list view adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The first lookup of an id searches the row and later ones come from the cache. An id the
        // row lacks is cached as null, so it is searched again each time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException at its own call site.
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        this.<ImageView>getView(viewId).setImageResource(resId);
        return this;
    }

    public ViewHolder setVisibility(int viewId, boolean visible) {
        // false hides the view with GONE, so it takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** An empty url keeps the image that the layout gives. */
    public ViewHolder setImageResource(int viewId, String url) {
        // Empty means null or "". The loader's default options are used, so no placeholder is
        // shown.
        if (!TextUtils.isEmpty(url))
            ImageLoaderUtils.displayImg(url, this.<ImageView>getView(viewId));
        return this;
    }

    /** Loads the image at url, showing defaultResId meanwhile and when it cannot be had. */
    public ViewHolder setImageResource(int viewId, String url, int defaultResId) {
        ImageLoaderUtils.displayImg(url, this.<ImageView>getView(viewId), defaultResId);
        return this;
    }
}
