/*
 * Hosts a ViewPager whose pages are ImageViews built on demand, one per model. The Adapter fills
 * each page, and a tap calls the click listener with that page's model and position. setData
 * replaces the models and rebuilds every page. With two or more models it starts an auto-play loop
 * that reposts itself to move one page forward every interval, wrapping at the end. setAdapter
 * must come before setData with models, because building a page calls the Adapter.
 */
package com.belvavia.idb.common.widget.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures that turns by itself, one page per model; the adapter fills each page's
 * ImageView and a tap is reported with its model.
 */
public class BGABanner extends FrameLayout {

    public interface Adapter {
        void fillBannerItem(BGABanner banner, View view, Object model, int position);
    }

    public interface OnItemClickListener {
        void onBannerItemClick(BGABanner banner, View view, Object model, int position);
    }

    private final ViewPager mPager;
    private final List<Object> mModels = new ArrayList<>();
    /**
     * In milliseconds. A new value takes effect at the next post.
     */
    private int mAutoPlayInterval = 3000;
    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 models on page 2, (2 + 1) % 3 gives 0, which scrolls back to the
            // first page. The size is never 0 here, because the loop only starts with more than
            // one model and setData stops it before clearing.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mModels.size(), true);
            postDelayed(this, mAutoPlayInterval);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mAdapter.fillBannerItem(BGABanner.this, page, mModels.get(position), position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // position is fixed when the page is built. Rebuilding every page on
                            // each data change keeps it in step with mModels.
                            mOnItemClickListener.onBannerItemClick(BGABanner.this, v, mModels.get(position), position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new
                // models show even at the same positions.
                return POSITION_NONE;
            }
        });
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        mAutoPlayInterval = autoPlayInterval;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Shows the models; the tips name them (this banner shows none). */
    public void setData(List<?> models, List<String> tips) {
        // Removing the pending step first keeps only one loop running across repeated calls.
        removeCallbacks(mAutoPlay);
        mModels.clear();
        mModels.addAll(models);
        mPager.getAdapter().notifyDataSetChanged();
        if (mModels.size() > 1) {
            postDelayed(mAutoPlay, mAutoPlayInterval);
        }
    }
}
