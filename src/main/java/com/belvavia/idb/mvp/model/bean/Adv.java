/*
 * Plain mutable holder of two strings, each with a getter and setter; a field that is never set
 * reads as null.
 */
package com.belvavia.idb.mvp.model.bean;

/**
 * An advert of the home page: its picture and the page it links to.
 */
public class Adv {
    private String imgurl;
    private String weburl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
