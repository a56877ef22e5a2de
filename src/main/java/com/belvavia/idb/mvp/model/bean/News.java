/*
 * News article that adds nothing to Article; CREATOR rebuilds it through Article's parcel
 * constructor so it keeps its News type.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class News extends Article {

    public News() {
    }

    private News(Parcel in) {
        super(in);
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
