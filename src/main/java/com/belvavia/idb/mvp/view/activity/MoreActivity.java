/*
 * Shows a paged set of cards fetched from a server for one listing type, with pull-to-refresh at
 * the start and load-more at the end of a ViewPager. initView reads the type, wires the views and
 * listeners, and starts the first page request. Server replies flow through loadFirst or loadMore
 * into updateAppAdapter, which creates or extends the CardPagerAdapter. Each page change then runs
 * onAppPagerChange, which updates the date labels, animates the background from the previous
 * card's color and toggles the notice and back-to-top button. mIsRequesting, needRequestPage and
 * mPreColor are shared across these callbacks.
 */
package com.belvavia.idb.mvp.view.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.R;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.SwipeBackable;
import com.belvavia.idb.common.config.MyKey;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.common.util.L;
import com.belvavia.idb.common.widget.cardpage.CardPagerAdapter;
import com.belvavia.idb.common.widget.cardpage.PullToRefreshBase;
import com.belvavia.idb.common.widget.cardpage.PullToRefreshViewPager;
import com.belvavia.idb.common.widget.cardpage.util.AnimatorUtils;
import com.belvavia.idb.common.widget.cardpage.util.HexUtils;
import com.belvavia.idb.common.widget.shimmer.Shimmer;
import com.belvavia.idb.common.widget.shimmer.ShimmerTextView;
import com.belvavia.idb.mvp.model.bean.More;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MoreActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ViewPager>, SwipeBackable {

    private TextView mBackBtn;
    private View mMainView;
    private ImageButton mRocketToHeadBtn;
    private PullToRefreshViewPager mPullToRefreshViewPager;
    private ViewPager mViewPager;
    private CardPagerAdapter mCardPagerAdapter;
    private TextView mTimeA, mTimeB;
    private ShimmerTextView mShimmerTextView;

    /**
     * 1-based number of the page last requested; loadFirst resets it to 1 and loadMore moves it
     * one forward before asking.
     */
    private int needRequestPage = 1;
    /**
     * Set before a pull-triggered request and cleared in every callback, so onRefresh ignores
     * pulls while one is in flight.
     */
    private boolean mIsRequesting;
    private boolean mHasNext = true;
    /**
     * Holds only the most recently parsed page, not every card shown; the full list lives in the
     * adapter.
     */
    private List<More> mCardList = new ArrayList<>();
    /**
     * Background color of the card shown last; it is the start color of the next background
     * animation.
     */
    private int mPreColor;
    /**
     * Listing type sent as the status parameter and used to pick the back button text.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_niceapp);
    }

    @Override
    public void initView(Intent intent) {
        // Falls back to 80 when the launching intent carries no type; that value then drives both
        // the label and the request.
        mType = intent.getIntExtra(MyKey.KEY_MORE_TYPE, 80);
        mMainView = findViewById(R.id.main_view);
        mRocketToHeadBtn = (ImageButton) findViewById(R.id.btn_rocket_to_head);
        mBackBtn = (TextView) findViewById(R.id.btn_side_menu_or_back);
        // Types 80, 81 and 82 each get their own label; any other type leaves the button text
        // empty.
        mBackBtn.setText(80 == mType ? "定边美食"
                : 81 == mType ? "酒店预订"
                : 82 == mType ? "周边旅游" : "");
        mPullToRefreshViewPager = (PullToRefreshViewPager) findViewById(R.id.pager);
        // The pager inside the pull-to-refresh wrapper is the one that gets the adapter and page
        // listener.
        mViewPager = mPullToRefreshViewPager.getRefreshableView();
        mTimeA = (TextView) findViewById(R.id.text_time_first);
        mTimeB = (TextView) findViewById(R.id.text_time_second);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShimmerTextView = (ShimmerTextView) findViewById(R.id.notice);
        Shimmer shimmer = new Shimmer();
        shimmer.start(mShimmerTextView);

        // Pulls from either edge end up in onRefresh, which chooses first page or next page by the
        // pull mode.
        mPullToRefreshViewPager.setOnRefreshListener(this);
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        mRocketToHeadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Smooth-scrolls back to the first card; the page listener then hides this button
                // again.
                mViewPager.setCurrentItem(0, true);
            }
        });

        // This first load does not set mIsRequesting, so a pull made before it answers can start
        // another request.
        loadFirst(); // 加载第一页数据

    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        L.d(".. onRefresh");
        if (!mIsRequesting) {
            // Pulling past the last card fetches the next page; pulling before the first card
            // reloads from page 1.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) { // 加载下一页
                mIsRequesting = true;
                loadMore();
            } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) { // 刷新加载
                mIsRequesting = true;
                loadFirst();
            }
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onAppPagerChange(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void onAppPagerChange(int position) {
        toggleRocketBtn(position);
        // Reads from the adapter's list, so the position must already exist there when a page is
        // selected.
        More post = mCardPagerAdapter.getCardList().get(position);
        mTimeA.setText(DateUtil.dateToString(post.getCreateDate(),"HH:mm"));
        mTimeB.setText(DateUtil.dateToString(post.getCreateDate(), "MM月dd日") + "\n" + DateUtil.dateToString(post.getCreateDate(), "EEEE"));
        // Each card carries its own hex background color, which the whole screen fades to.
        int currColor = HexUtils.getHexColor(post.getBackgroundColor());
        AnimatorUtils.showBackgroundColorAnimation(
                mMainView, mPreColor, currColor, 400);
        // Saved after the animation starts so the next change fades from this card's color.
        mPreColor = currColor;
    }

    /**
     * 根据位置显示或隐藏提示文字和“回到顶部”按钮
     *
     * @param position 当前页位置
     */
    private void toggleRocketBtn(int position) {
        // The notice text shows only on the first card and fades out on any other.
        if (position == 0) {  // 第一页
            // The visibility checks keep a repeated selection from restarting a fade that has
            // already run.
            if (mShimmerTextView.getVisibility() == View.GONE) { // "已经隐藏"，才让它显示
                mShimmerTextView.setVisibility(View.VISIBLE);
                AnimatorUtils.animViewFadeIn(mShimmerTextView);
            }
        } else {
            if (mShimmerTextView.getVisibility() == View.VISIBLE) {
                // The view stays VISIBLE while fading and is set GONE only when the fade ends.
                AnimatorUtils.animViewFadeOut(mShimmerTextView).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mShimmerTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }

        // The back-to-top button appears from the third card on (position 2 and up) and is hidden
        // on the first two.
        if (position > 1) {
            if (mRocketToHeadBtn.getVisibility() == View.GONE) {
                mRocketToHeadBtn.setVisibility(View.VISIBLE);
                AnimatorUtils.animViewFadeIn(mRocketToHeadBtn);
            }
        } else {
            if (mRocketToHeadBtn.getVisibility() == View.VISIBLE) {
                AnimatorUtils.animViewFadeOut(mRocketToHeadBtn).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mRocketToHeadBtn.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }
    }

    /**
     * @param list    新加载的数据
     * @param isFirst 是否是下拉刷新加载
     */
    private void updateAppAdapter(List<More> list, boolean isFirst) {
        // Skips all view work when a reply arrives after the screen has started closing.
        if (!isFinishing()) {
            if (list.isEmpty()) {
                // With no new cards, the background is set straight to the last color instead of
                // animating.
                mMainView.setBackgroundColor(mPreColor);
            } else {
                // 停留在最后一页时，数据更新后滑动到下一个位置。
                boolean onLastCard = mCardPagerAdapter != null
                        && mViewPager.getCurrentItem() == mCardPagerAdapter.getCardList().size() - 1;
                // The first non-empty reply creates the adapter; later replies reuse it.
                if (mCardPagerAdapter == null) {
                    mCardPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), list);
                    mViewPager.setAdapter(mCardPagerAdapter);
                } else {
                    // A refresh drops both the old cards and their fragments before the new page
                    // is appended, so the adapter does not keep pages from the previous load.
                    if (isFirst) {
                        L.d(".. updateAppAdapter isFirst");
                        mCardPagerAdapter.getCardList().clear();
                        mCardPagerAdapter.getFragments().clear();
                    }
                    mCardPagerAdapter.addCardList(list);
                    L.d(".. list size: " + mCardPagerAdapter.getCardList().size());
                    mCardPagerAdapter.notifyDataSetChanged();
                }

                // Moves on only if the user was waiting on the last card when the new page
                // arrived.
                if (onLastCard) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
            }
        }
    }

    private void loadFirst() {
        // A refresh always starts again from page 1; pageSize is fixed at 3 cards per request.
        needRequestPage = 1;
        loadData(needRequestPage, 3, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Cleared first so a failed request never blocks the next pull.
                mIsRequesting = false;
                e.printStackTrace();
                mPullToRefreshViewPager.onRefreshComplete();
                t("网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int i) {
                mIsRequesting = false;
                if (isFinishing()) { // no cards to show once the screen is closing
                    return;
                }
                L.d(".. onRefreshComplete Left");
                // Ends the pull indicator before parsing, whether or not the reply holds cards.
                mPullToRefreshViewPager.onRefreshComplete();
                try {
                    // Any exception in parsing or in the adapter update falls into the catch below
                    // and shows a parse-failure message.
                    mCardList = JSON.parseArray(response, More.class);
                    if (mCardList.size() > 0) {
                        // Setting mPreColor to the first card's color before onAppPagerChange(0)
                        // makes the first animation start and end on the same color.
                        mPreColor = HexUtils.getHexColor(mCardList.get(0).getBackgroundColor());
                        updateAppAdapter(mCardList, true);
                        // Called by hand because setting or refreshing the adapter does not report
                        // page 0 as newly selected here.
                        onAppPagerChange(0);
                    } else {
                        t("没有数据");
                    }
                } catch (Exception e) {
                    t("解析数据失败");
                }
            }
        });
    }

    private void loadMore() {
        // Incremented before the request; a page with 3 cards loaded moves from page 1 to page 2.
        needRequestPage++;
        loadData(needRequestPage, 3, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mIsRequesting = false;
                e.printStackTrace();
                needRequestPage--; // the next pull asks for the same page again
                mPullToRefreshViewPager.onRefreshComplete();
                t("网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int i) {
                mIsRequesting = false;
                L.d(".. onRefreshComplete Left");
                mPullToRefreshViewPager.onRefreshComplete();
                try {
                    // Only the new page is passed on; updateAppAdapter appends it without
                    // clearing.
                    mCardList = JSON.parseArray(response, More.class);
                    if (mCardList.size() > 0) {
                        updateAppAdapter(mCardList, false);
                    } else {
                        // An empty page keeps the incremented page number, so the next pull asks
                        // for the page after it.
                        t("没有更多数据");
                    }
                } catch (Exception e) {
                    t("解析数据失败");
                }
            }
        });
    }

    private void loadData(final int pageNum, final int pageSize, final StringCallback stringCallback) {
        // Sends the listing type, page number and page size as form parameters; the given callback
        // handles the reply.
        OkHttpUtils.post().url("http://api.example:8080/IDB/mob/More_get.action")
                .addParams("status", Integer.toString(mType))
                .addParams("page_num", Integer.toString(pageNum))
                .addParams("page_count", Integer.toString(pageSize))
                .build().execute(stringCallback);
    }
}
