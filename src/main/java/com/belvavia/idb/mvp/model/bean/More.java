/*
 * Mutable card record of five fields, each with a getter and setter. It is not Parcelable, so it
 * cannot be put into an Intent as it stands.
 */
package com.belvavia.idb.mvp.model.bean;

import java.util.Date;

/**
 * A card of food, hotels or nearby travel (status 80/81/82), with its colour "#RRGGBB".
 */
public class More {
    private String title;
    private String content;
    private String imgUrl;
    /**
     * Stored as text rather than a colour int, so whatever draws the card has to parse the string
     * itself.
     */
    private String backgroundColor;
    /**
     * Null until set; no -1 sentinel applies here, because this class is never parceled.
     */
    private Date createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
