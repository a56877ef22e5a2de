/*
 * Feeds the social list through a PageLoader on SOCIAL_GET with no extra parameters. Every user
 * action goes through one helper, change, which posts the post id plus name/value pairs and
 * applies the reply to the view. A JSON object reply is the updated post and replaces its row, the
 * delete-success code removes the row, and anything else shows that action's failure text. All
 * view work depends on isActive, which turns false once finish() nulls the view. For deletions,
 * the signed-in user's id is read from App.
 */
package com.belvavia.idb.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.config.MyAction;
import com.belvavia.idb.common.config.MyResponse;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.S;
import com.belvavia.idb.mvp.contract.SocialListContract;
import com.belvavia.idb.mvp.model.bean.Social;
import com.belvavia.idb.mvp.model.biz.PageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * The social feed: pages of posts, and the changes of the signed-in user (likes, comments,
 * deletions). A changed post comes back from the server and replaces its row.
 */
public class SocialListPresenter implements SocialListContract.Presenter {
    private SocialListContract.View mView;

    private final PageLoader<Social> mLoader = new PageLoader<Social>(MyAction.SOCIAL_GET, Social.class) {
        @Override
        protected boolean isActive() {
            // Delegates to the presenter's own check, so the loader and the change callbacks
            // follow one rule.
            return SocialListPresenter.this.isActive();
        }

        @Override
        protected void first(List<Social> list) {
            mView.updateDataList(list);
            // Completion is reported even for an empty first page and is then followed by the
            // empty state.
            mView.showLoadFirstComplete();
            if (list.isEmpty()) {
                mView.showEmpty();
            }
        }

        @Override
        protected void next(List<Social> list) {
            if (list.isEmpty()) {
                mView.showNoMore();
            } else {
                mView.addDataList(list);
                mView.showLoadMoreComplete();
            }
        }

        @Override
        protected void failed(boolean firstPage) {
            // First-page and later failures get the same failed state and message; firstPage is
            // not consulted.
            mView.showLoadFailed();
            mView.showMessage("获取动态失败,请检查网络", PopOfInput.DEFAULT);
        }
    };

    public SocialListPresenter(SocialListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    private boolean isActive() {
        return mView != null && mView.isActive();
    }

    @Override
    public void start() {
        loadFirst();
    }

    @Override
    public void loadFirst() {
        mLoader.loadFirst();
    }

    @Override
    public void loadMore() {
        mLoader.loadNext();
    }

    /**
     * Posts a change of a post; the changed post comes back and replaces its row, a deleted one
     * leaves the list.
     */
    private void change(String url, final int socialId, final String failMsg, String... params) {
        OkHttpUtils.PostFormBuilder post = OkHttpUtils.post().url(url).addParams("id", Integer.toString(socialId));
        // params must hold name/value pairs in order with an even length, read two at a time:
        // ("userId", "7") adds userId=7.
        for (int i = 0; i < params.length; i += 2) {
            post.addParams(params[i], params[i + 1]);
        }
        // Shown before sending; the reply hides it only while the view is active.
        mView.showLoading();
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error becomes an empty response, which matches neither success branch
                // below and so shows failMsg.
                onResponse("", id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isActive()) {
                    return;
                }
                mView.hideLoading();
                // A body that begins with '{' is taken as the changed post in JSON, and it
                // replaces that post's row.
                if (response.startsWith("{")) {
                    mView.update(JSON.parseObject(response, Social.class));
                } else if (MyResponse.SOCIAL_DELETE_SUCCESS.equals(response)) {
                    // socialId is captured as final so that the removal can name the row once the
                    // answer arrives.
                    mView.remove(socialId);
                } else {
                    mView.showMessage(failMsg, PopOfInput.DEFAULT);
                }
            }
        });
    }

    private String me() {
        // Reads the signed-in user's id from the App singleton, for requests that must name who
        // acts.
        return Integer.toString(App.getInstance().getCurrentUser().getId());
    }

    @Override
    public void liked(int socialId, int userId) {
        // Unlike the deletions, the acting user's id here comes from the caller, not from me().
        change(MyAction.SOCIAL_LIKED, socialId, "点赞失败", "userId", Integer.toString(userId));
    }

    @Override
    public void disliked(int socialId, int likedId) {
        change(MyAction.SOCIAL_DISLIKED, socialId, "取消点赞失败", "likedId", Integer.toString(likedId));
    }

    @Override
    public void reply(int socialId, int userId, int toReplyUserId, String content) {
        // An empty comment is rejected on the device and no request is sent.
        if (S.isEmpty(content)) {
            mView.showMessage("评论内容不能为空", PopOfInput.DEFAULT);
            return;
        }
        change(MyAction.SOCIAL_REPLY_PUBLISH, socialId, "评论失败", "userId", Integer.toString(userId),
                "toUserId", Integer.toString(toReplyUserId), "content", content);
    }

    @Override
    public void delete(int socialId) {
        change(MyAction.SOCIAL_DELETE, socialId, "删除失败", "userId", me());
    }

    @Override
    public void deleteComment(int socialId, int commentId) {
        // commentId picks the comment inside the post whose id goes as the id parameter.
        change(MyAction.SOCIAL_DELETE_COMMENT, socialId, "删除评论失败", "commentId", Integer.toString(commentId), "userId", me());
    }

    @Override
    public void finish() {
        mView = null;
    }
}
