/*
 * Shows a social feed: a list with a user header, pull-to-refresh, load-more paging and an inline
 * comment box. The feed is driven by a SocialListContract.Presenter, which must be injected
 * through setPresenter before initView runs, because initView calls loadFirst on it. User actions
 * from SocialAdapter are forwarded to the presenter. The presenter answers through the View
 * methods, which replace or extend the shared mSocials list, update or remove single rows, and end
 * the refresh or paging indicators. While alive, the fragment is subscribed to EventBus string
 * events and redraws its rows on login or logout. It also restarts the feed when the publish
 * screen returns RESULT_OK.
 */
package com.belvavia.idb.mvp.view.fragment.page1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.app.BaseFragment;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.event.MyEvent;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.common.util.KeyBoardUtils;
import com.belvavia.idb.common.widget.CircleImageView;
import com.belvavia.idb.common.widget.MyListView;
import com.belvavia.idb.common.widget.flydialog.CommentEditDialog;
import com.belvavia.idb.common.widget.flydialog.LoadingDialog;
import com.belvavia.idb.common.widget.flydialog.MaterialDialog;
import com.belvavia.idb.common.widget.flydialog.OnBtnClickL;
import com.belvavia.idb.common.widget.imagepager.ViewPagerFragment;
import com.belvavia.idb.common.widget.social.ImageInfo;
import com.belvavia.idb.common.widget.social.PhotoView;
import com.belvavia.idb.common.widget.social.SocialAdapter;
import com.belvavia.idb.mvp.contract.SocialListContract;
import com.belvavia.idb.mvp.model.bean.Social;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.view.activity.SocialPublishActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentD extends BaseFragment implements SocialListContract.View {
    /**
     * Request code for SocialPublishActivity; onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE = 10;
    private CircleImageView mImgHead;
    private TextView mTxtUsername;
    private ImageView mImgCamera;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyListView mListSocial;
    private LinearLayout mLinearComment;
    private EditText mEditComment;
    private TextView mBtSend;
    private CommentEditDialog mEditDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Backing list shared with SocialAdapter. It is changed in place and never reassigned, so the
     * adapter always sees the same list object.
     */
    private List<Social> mSocials = new ArrayList<>();
    private SocialAdapter mAdapter;
    private SocialListContract.Presenter mPresenter;
    private View mHeaderView;
    /**
     * Target of a pending reply. The adapter's reply callback sets these ids and the send button
     * reads them. They keep their last values and are 0 before any reply callback.
     */
    private int mCommentSocialId;
    private int mCommentUserId;
    private int mCommentToReplyUserId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_d;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so handleEvent receives login and logout
        // events for as long as the fragment lives.
        EventBus.getDefault().register(this);
        mImgCamera = (ImageView) findViewById(R.id.img_camera);
        mImgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a logged-in user; otherwise a login prompt is shown.
                if (App.getInstance().getCurrentUser() != null)
                    startActivityForResult(new Intent(getActivity(), SocialPublishActivity.class), REQUEST_CODE);
                else
                    t("请先登陆");
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads the first page and resets the list view, the same pair
                // used at start-up. showLoadFirstComplete later stops the spinner.
                mPresenter.loadFirst();
                mListSocial.reset();
            }
        });
        mLinearComment = (LinearLayout) findViewById(R.id.linear_social_comment);
        mEditComment = (EditText) findViewById(R.id.edit_social_comment);
        mBtSend = (TextView) findViewById(R.id.txt_social_comment_send);
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text with the ids captured by the reply callback, then hides
                // the box, clears the field and closes the keyboard. The text is read before the
                // field is cleared.
                mPresenter.reply(mCommentSocialId, mCommentUserId, mCommentToReplyUserId, mEditComment.getText().toString().trim());
                mLinearComment.setVisibility(View.GONE);
                mEditComment.setText("");
                KeyBoardUtils.closeKeybord(mEditComment, getActivity());
            }
        });
        // The header is inflated without a parent because the list adds it itself. It is added
        // before setAdapter, which older platform versions require.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_social_main, null);
        mImgHead = (CircleImageView) mHeaderView.findViewById(R.id.move_img_social_head);
        mTxtUsername = (TextView) mHeaderView.findViewById(R.id.social_head_username);
        mListSocial = (MyListView) findViewById(R.id.list_view);
        mListSocial.addHeaderView(mHeaderView);
        mAdapter = new SocialAdapter(getActivity(), mSocials);
        mAdapter.setOnSocialItemListener(new SocialAdapter.OnSocialItemListener() {
            @Override
            public void delete(final int socialId) {
                // Deletion goes through a two-button confirm dialog; only the right button calls
                // the presenter.
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.btnNum(2).title("是否继续").content("确定删除该条动态吗？").btnText("取消", "删除").show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() { //left btn click listener
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() { //right btn click listener
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                mPresenter.delete(socialId);
                            }
                        }
                );
            }

            @Override
            public void disliked(int socialId, int likedId) {
                mPresenter.disliked(socialId, likedId);
            }

            @Override
            public void onMultiImageItemClick(View view, final int position, final ViewGroup parent, List<String> arrayList) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imgs",
                        new ArrayList<String>(arrayList));
                bundle.putParcelable("info",
                        ((PhotoView) view).getInfo());
                bundle.putInt("position",
                        position);
                imageInfos.clear();
                // Thumbnails are found by the shape of their grid. A single image is a direct
                // child, four images sit in rows of two, and any other count sits in rows of
                // three. For example, image 4 of five is in row 4/3=1, column 4%3=1.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.size() == 1) {
                        imageInfos.add(((PhotoView) parent.getChildAt(i))
                                .getInfo());
                    } else if (arrayList.size() == 4) {
                        imageInfos.add(((PhotoView) ((LinearLayout) parent
                                .getChildAt(i / 2)).getChildAt(i % 2)).getInfo());
                    } else {
                        imageInfos.add(((PhotoView) ((LinearLayout) parent
                                .getChildAt(i / 3)).getChildAt(i % 3)).getInfo());
                    }
                }
                parent.getChildAt(position);
                bundle.putParcelableArrayList(
                        "infos", imageInfos);
                // The pager replaces the activity's whole content area under the tag
                // ViewPagerFragment; this transaction adds no back-stack entry.
                getFragmentManager()
                        .beginTransaction()
                        .replace(
                                android.R.id.content,
                                ViewPagerFragment.getInstance(bundle),
                                "ViewPagerFragment").commit();
            }

            @Override
            public void deleteComment(int socialId, int commentId) {
                mPresenter.deleteComment(socialId, commentId);
            }

            @Override
            public void liked(int socialId, int userId) {
                mPresenter.liked(socialId, userId);
            }

            @Override
            public void reply(int socialId, User user, User toReplyUser) {
                // Only shows the comment box and records the ids; the reply itself is sent when
                // the send button is tapped.
                mLinearComment.setVisibility(View.VISIBLE);
                mCommentSocialId = socialId;
                mCommentUserId = user.getId();
                mCommentToReplyUserId = toReplyUser.getId();
            }

        });
        mListSocial.setAdapter(mAdapter);
        // Reaching the end of the list asks the presenter for the next page; showLoadMoreComplete
        // or showNoMore then updates the list.
        mListSocial.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        // Initial load; mPresenter must already be set by setPresenter at this point.
        mPresenter.loadFirst();
        mListSocial.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, so it reflects a login or logout done on
        // another screen.
        setUserInfo();
    }

    /**
     * Shows the current user's avatar and name, with a default avatar drawable as the placeholder,
     * or hides both when nobody is logged in.
     */
    private void setUserInfo() {
        if (App.getInstance().getCurrentUser() != null) {
            mImgHead.setVisibility(View.VISIBLE);
            mTxtUsername.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImgToCircleImageView(App.getInstance().getCurrentUser().getHeadUrl(),
                    mImgHead, R.drawable.default_useravatar);
            mTxtUsername.setText(App.getInstance().getCurrentUser().getUsername());
        } else {
            mImgHead.setVisibility(View.GONE);
            mTxtUsername.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Creates a new non-cancelable dialog on each call; hideLoading dismisses only the most
        // recent one.
        mLoadingDialog = new LoadingDialog(getActivity(),
                "正在提交数据... ");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg, PopOfInput type) {
        t(msg);
    }


    @Override
    public void showLoadFailed() {

    }

    @Override
    public void updateDataList(List<Social> datas) {
        // Replaces the whole feed with the given page, as after a first-page load.
        mSocials.clear();
        mSocials.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addDataList(List<Social> datas) {
        // Appends a further page after the existing items.
        mSocials.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreComplete() {
        mListSocial.loadMoreComplete();
    }

    @Override
    public void showLoadFirstComplete() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNoMore() {
        mListSocial.noMoreLoading();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void remove(int socialId) {
        // Single-row changes go through the adapter with the list view passed in, instead of
        // rebuilding mSocials here.
        mAdapter.remove(mListSocial, socialId);
    }

    @Override
    public void update(Social social) {
        mAdapter.update(mListSocial, social);
    }

    @Override
    public void setPresenter(SocialListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached, which the presenter can check before
        // calling back.
        return isAdded();
    }

    @Override
    public void onDestroy() {
        // The presenter is finished before the superclass teardown, and the EventBus subscription
        // is dropped last.
        mPresenter.finish();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // After a successful publish, the feed is restarted through start rather than
            // loadFirst, and the list view is reset.
            mPresenter.start();
            mListSocial.reset();
        }
    }

    /**
     * Runs on the main thread. Both login and logout only redraw the existing rows without
     * reloading data; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        switch (event) {
            case MyEvent.EVENT_USER_LOGIN:
                mAdapter.notifyDataSetChanged();
                break;
            case MyEvent.EVENT_USER_LOGOUT:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    /**
     * Reused across image taps; it is cleared and refilled each time before being placed in the
     * bundle.
     */
    private ArrayList<ImageInfo> imageInfos = new ArrayList<>();

}
