/*
 * A ListView that adds a "load more" footer. It records the scroll position in onScroll, and when
 * scrolling stops at the last item it shows a spinner in the footer and asks its listener for more
 * data. The caller then reports back through loadMoreComplete or noMoreLoading, which clear the
 * loading flag and either hide the footer or show its "no more" text. No further load is requested
 * until one of those calls. reset lets paging start over.
 */
package com.belvavia.idb.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.util.L;

public class MyListView extends ListView implements AbsListView.OnScrollListener {

    private LayoutInflater mInflater;

    /**
     * Only onScroll sets these. mLastVisibleItem is one past the last visible position, so it
     * equals mTotalItemCount when the bottom of the list is shown.
     */
    private int mLastVisibleItem, mTotalItemCount;// 最后的item数目
    //loading
    private boolean isLoadingData = false;// 标识当前加载状态：true正在加载，false加载完成
    /**
     * A load that leaves the item count at this value is taken as the end of the data.
     */
    private int mPreviousTotalItemCount = 0;// 加载前的item总数
    private boolean isNoMore = false;// 记录是否还有更多

    private ImageView mImgLoad;
    private TextView mTxtLoad;

    private View mFooterView;

    private OnLoadMoreListener onLoadMoreListener;

    public static final int STATE_LAODING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NO_MORE = 2;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //去除顶部的阴影
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        mInflater = LayoutInflater.from(context);
        setOnScrollListener(this);
        // The footer is inflated and added here so that setState always has it to work on. It
        // starts hidden, so an idle list shows no footer.
        setFooterViewEnabled(true);
        mFooterView.setVisibility(GONE);
    }

    /**
     * The footer is inflated once and then reused. Disabling removes it only when the list has
     * footers and this footer was created.
     */
    private void setFooterViewEnabled(boolean enable) {
        if (enable) {
            if (null == mFooterView) {
                mFooterView = mInflater.inflate(R.layout.list_loading_more, null);
                mImgLoad = (ImageView) mFooterView.findViewById(R.id.img_loading);
                mTxtLoad = (TextView) mFooterView.findViewById(R.id.txt_loading);
            }
            addFooterView(mFooterView);
        } else {
            if (getFooterViewsCount() > 0 && mFooterView != null) {
                removeFooterView(mFooterView);
            }
        }
    }

    /**
     * 加载 更多 完成
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        // For example, a load that goes from 20 to 30 items shows COMPLETE and stores 30. A later
        // load that still ends at 30 shows NO_MORE and blocks further loads. The count used is the
        // one onScroll last recorded.
        if (mPreviousTotalItemCount < mTotalItemCount) {
            setState(STATE_COMPLETE);
        } else {
            setState(STATE_NO_MORE);
            isNoMore = true;
        }
        mPreviousTotalItemCount = mTotalItemCount;
    }

    /**
     * 没有更多
     */
    public void noMoreLoading() {
        isLoadingData = false;
        isNoMore = true;
        setState(STATE_NO_MORE);
    }

    /**
     * 重置
     */
    public void reset() {
        // Only the counters are cleared. The footer keeps its current state, and a load still in
        // progress stays flagged.
        mPreviousTotalItemCount = 0;
        isNoMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到底部
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoadingData && onLoadMoreListener != null && mLastVisibleItem == mTotalItemCount && !isNoMore) {
            isLoadingData = true;
            setState(STATE_LAODING);
            onLoadMoreListener.onLoadMore();
            L.e("onLoadMore ...  ");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastVisibleItem = firstVisibleItem + visibleItemCount;
        mTotalItemCount = totalItemCount;
    }

    /**
     * An unknown state changes nothing. Each case sets the spinner, the text and the footer
     * together, so no mix of old and new settings is left behind.
     */
    private void setState(int state) {
        switch (state) {
            case STATE_LAODING:
                mImgLoad.setVisibility(VISIBLE);
                if (mImgLoad.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) mImgLoad.getDrawable()).start();
                }
                mTxtLoad.setVisibility(GONE);
                mFooterView.setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                if (mImgLoad.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) mImgLoad.getDrawable()).stop();
                }
                mImgLoad.setVisibility(GONE);
                mTxtLoad.setVisibility(GONE);
                mFooterView.setVisibility(GONE);
                break;
            case STATE_NO_MORE:
                if (mImgLoad.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) mImgLoad.getDrawable()).stop();
                }
                mImgLoad.setVisibility(GONE);
                mTxtLoad.setVisibility(VISIBLE);
                mFooterView.setVisibility(VISIBLE);
                break;
        }

    }


}
