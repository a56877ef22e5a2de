/*
 * Parcelable article record, so an item can be handed to another screen inside an Intent or
 * Bundle. The parcel constructor and writeToParcel must handle the six fields in exactly the same
 * order. GovInfo, Guide and News reuse both and add only a CREATOR each.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A guide, government notice or news item: the list shows title, cover, author and date; the
 * detail page fetches the content by id.
 */
public class Article implements Parcelable {
    private int id;
    private String title;
    private String coverUrl;
    private String author;
    private Date createDate;
    private String content;

    public Article() {
    }

    /**
     * Protected so that each subclass's private parcel constructor can delegate here.
     */
    protected Article(Parcel in) {
        id = in.readInt();
        title = in.readString();
        coverUrl = in.readString();
        author = in.readString();
        createDate = readDate(in);
        content = in.readString();
    }

    /**
     * Any negative long reads back as null, which covers the -1 that writeToParcel stores for a
     * missing date; any other value is taken as epoch milliseconds.
     */
    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time < 0 ? null : new Date(time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(author);
        // The long slot is always written, even for a null date, so the fields after it stay
        // aligned with the reading order.
        dest.writeLong(createDate == null ? -1 : createDate.getTime());
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
