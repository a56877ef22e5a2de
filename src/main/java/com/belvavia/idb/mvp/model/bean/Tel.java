/*
 * Mutable directory record of five strings, each with a getter and setter and null until set. It
 * is not Parcelable, so it cannot be placed in an Intent as it stands.
 */
package com.belvavia.idb.mvp.model.bean;

/**
 * An entry of the phone directory: a business or office, its number, address and industry.
 */
public class Tel {
    private String title;
    private String number;
    private String address;
    private String industry;
    /**
     * Address of a picture for the entry; nothing here requires it, so it may be null.
     */
    private String coverUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
