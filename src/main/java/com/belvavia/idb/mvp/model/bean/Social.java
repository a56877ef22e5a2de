/*
 * Mutable post record built from nested objects: the author and each like and comment hold a full
 * User, and Comment extends Liked to inherit its id and writer. The lists are stored exactly as
 * given, so changing a list obtained from a getter changes the post itself. Nothing here sets
 * defaults, so any list may be null as well as empty.
 */
package com.belvavia.idb.mvp.model.bean;

import java.util.Date;
import java.util.List;

/**
 * A post of the social feed: its author, text, pictures, date, likes and comments.
 */
public class Social {
    private int id;
    private User user;
    private String content;
    /**
     * Picture addresses in the order they were given; the field may be null, because nothing
     * initialises it.
     */
    private List<String> imgUrls;
    private Date createDate;
    /**
     * Each entry's user is the person who gave the like, so the like count is the size of this
     * list.
     */
    private List<Liked> likeds;
    /**
     * Comments in the order they were given, replies and top-level comments together in one list.
     */
    private List<Comment> comments;

    /** A like: its id and who gave it. */
    public static class Liked {
        private int id;
        private User user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /** A comment: who wrote it, to whom it replies (none for a comment on the post) and its text. */
    public static class Comment extends Liked {
        private User toUser;
        private String content;

        public User getToUser() {
            return toUser;
        }

        public void setToUser(User toUser) {
            this.toUser = toUser;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public List<Liked> getLikeds() {
        return likeds;
    }

    public void setLikeds(List<Liked> likeds) {
        this.likeds = likeds;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
