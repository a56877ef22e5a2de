/*
 * A list adapter over a list of posts owned by the caller; it binds each row from item_social and
 * turns taps into calls on one OnSocialItemListener. remove and update edit that same list, so the
 * caller and the adapter see the same posts. Actions that need a user look up the signed-in user
 * at tap time and show a sign-in toast when there is none. The listener does the real work; the
 * adapter redraws only when the caller passes back a changed post or asks for a removal.
 */
package com.belvavia.idb.common.widget.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.App;
import com.belvavia.idb.common.util.DateUtil;
import com.belvavia.idb.common.util.DimenUtils;
import com.belvavia.idb.common.util.ImageLoaderUtils;
import com.belvavia.idb.common.widget.CircleImageView;
import com.belvavia.idb.mvp.model.bean.Social;
import com.belvavia.idb.mvp.model.bean.User;

import java.util.List;

/**
 * Draws the posts of the feed: author, date, text, pictures (one alone, four in rows of two, else
 * rows of three), likes and comments, and the actions of the signed-in user. A tap on a comment
 * replies to it, or deletes it when it is the user's own.
 */
public class SocialAdapter extends BaseAdapter {

    public interface OnSocialItemListener {
        void delete(int socialId);

        /**
         * likedId is the id of the user's like record, not the id of a user.
         */
        void disliked(int socialId, int likedId);

        void onMultiImageItemClick(View view, int position, ViewGroup parent, List<String> urls);

        void deleteComment(int socialId, int commentId);

        /**
         * userId is the signed-in user's own id.
         */
        void liked(int socialId, int userId);

        /**
         * user is the one replying, and toReplyUser is the author of the post or comment being
         * answered.
         */
        void reply(int socialId, User user, User toReplyUser);
    }

    private final Context mContext;
    /**
     * The list is kept as given, not copied, and the adapter both reads and edits it.
     */
    private final List<Social> mSocials;
    private OnSocialItemListener mListener;

    public SocialAdapter(Context context, List<Social> socials) {
        mContext = context;
        mSocials = socials;
    }

    public void setOnSocialItemListener(OnSocialItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mSocials.size();
    }

    @Override
    public Social getItem(int position) {
        return mSocials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are post ids, so each id stays with its post when rows shift.
        return mSocials.get(position).getId();
    }

    /**
     * Searches in order by post id and returns the first match, or -1 when no post has that id.
     */
    private int indexOf(int socialId) {
        for (int i = 0; i < mSocials.size(); i++) {
            if (mSocials.get(i).getId() == socialId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An id that is not in the list leaves it unchanged and sends no change notice.
     */
    public void remove(ListView listView, int socialId) {
        int index = indexOf(socialId);
        if (index >= 0) {
            mSocials.remove(index);
            notifyDataSetChanged();
        }
    }

    /** Puts the changed post in place of the old one and redraws its row if it is shown. */
    public void update(ListView listView, Social social) {
        int index = indexOf(social.getId());
        if (index < 0) {
            return;
        }
        mSocials.set(index, social);
        // Row positions count header views, and only visible rows have child views: with one
        // header, first visible position 3 and index 5, the row is child 5 + 1 - 3 = 3.
        int child = index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (child >= 0 && child < listView.getChildCount()) {
            // Binds the new data into the existing row view, refreshing only that row instead of
            // the whole list.
            getView(index, listView.getChildAt(child), listView);
        }
    }

    /** The signed-in user, or null after telling to sign in first. */
    private User signedIn() {
        // Called at tap time, so a sign-in that happened after the row was drawn is seen.
        User me = App.getInstance().getCurrentUser();
        if (me == null) {
            Toast.makeText(mContext, "请先登陆", Toast.LENGTH_SHORT).show();
        }
        return me;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.item_social);
        final Social social = mSocials.get(position);
        final User author = social.getUser();
        // Read at bind time only to decide what the row shows; the tap handlers ask again through
        // signedIn.
        final User me = App.getInstance().getCurrentUser();
        ImageLoaderUtils.displayImgToCircleImageView(author.getHeadUrl(), holder.<CircleImageView>getView(R.id.img_social_head), R.drawable.default_useravatar);
        holder.setText(R.id.txt_social_username, author.getUsername())
                .setText(R.id.txt_social_content, social.getContent())
                .setText(R.id.txt_social_date, DateUtil.dateToString(social.getCreateDate(), "MM-dd HH:mm"))
                .setVisibility(R.id.txt_social_delete, me != null && me.getId() == author.getId());
        showImages(holder.<LinearLayout>getView(R.id.layout_social_imgs), social.getImgUrls());

        Social.Liked myLike = null;
        StringBuilder likers = new StringBuilder();
        for (Social.Liked liked : social.getLikeds()) {
            // Names are joined with "、" and nothing before the first, so likers Ann and Bo give
            // "Ann、Bo".
            likers.append(likers.length() > 0 ? "、" : "").append(liked.getUser().getUsername());
            // Keeps the signed-in user's like; if the same user liked more than once, the last
            // match wins.
            if (me != null && liked.getUser().getId() == me.getId()) {
                myLike = liked;
            }
        }
        // With no likes the line is hidden, and the like button's label depends on whether myLike
        // was found.
        holder.setText(R.id.txt_social_likes, likers + " 觉得很赞").setVisibility(R.id.txt_social_likes, likers.length() > 0)
                .setText(R.id.txt_social_like, myLike == null ? "赞" : "取消赞");
        final Social.Liked like = myLike;
        holder.getView(R.id.txt_social_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = signedIn();
                // The choice between unlike and like uses the state from bind time, so the caller
                // must redraw the row once the change is done.
                if (user != null && like != null) {
                    mListener.disliked(social.getId(), like.getId());
                } else if (user != null) {
                    mListener.liked(social.getId(), user.getId());
                }
            }
        });
        holder.getView(R.id.txt_social_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = signedIn();
                if (user != null) {
                    // Commenting on the post itself replies to the post's author.
                    mListener.reply(social.getId(), user, author);
                }
            }
        });
        holder.getView(R.id.txt_social_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sign-in check is made here; the button is shown only on the signed-in user's
                // own posts.
                mListener.delete(social.getId());
            }
        });

        LinearLayout comments = holder.getView(R.id.layout_social_comments);
        // Row views are reused, so comment lines left from an earlier post are cleared first.
        comments.removeAllViews();
        for (final Social.Comment comment : social.getComments()) {
            TextView line = new TextView(mContext);
            // Produces "A：text", or "A 回复 B：text" when the comment answers someone.
            line.setText(comment.getUser().getUsername() + (comment.getToUser() == null ? "" : " 回复 " + comment.getToUser().getUsername())
                    + "：" + comment.getContent());
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = signedIn();
                    // A tap on one's own comment deletes it; a tap on anyone else's comment
                    // replies to its writer.
                    if (user != null && user.getId() == comment.getUser().getId()) {
                        mListener.deleteComment(social.getId(), comment.getId());
                    } else if (user != null) {
                        mListener.reply(social.getId(), user, comment.getUser());
                    }
                }
            });
            comments.addView(line);
        }
        return holder.getConvertView();
    }

    /**
     * Rebuilds the picture views in the box: a single picture is 180 dp square and goes straight
     * into the box, while other counts use 88 dp squares placed in rows.
     */
    private void showImages(final LinearLayout box, final List<String> urls) {
        box.removeAllViews();
        int size = DimenUtils.dp2px(mContext, urls.size() == 1 ? 180 : 88);
        // Four pictures start rows at i = 0 and 2, giving 2×2; five pictures start rows at i = 0
        // and 3, giving 3 then 2.
        int perRow = urls.size() == 4 ? 2 : 3;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            PhotoView photo = new PhotoView(mContext);
            ImageLoaderUtils.displayImg(urls.get(i), photo, R.drawable.default_image);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped view, its index, the box and all URLs, so the listener can
                    // find where every picture sits.
                    mListener.onMultiImageItemClick(v, index, box, urls);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Raw pixel margins on the right and bottom only keep the pictures apart.
            params.setMargins(0, 0, 6, 6);
            if (urls.size() == 1) {
                box.addView(photo, params);
                continue;
            }
            // row is created at i = 0 before it is first used, since 0 % perRow is 0.
            if (i % perRow == 0) {
                row = new LinearLayout(mContext);
                box.addView(row);
            }
            row.addView(photo, params);
        }
    }
}
