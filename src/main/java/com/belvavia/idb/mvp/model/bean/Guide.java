/*
 * Guide article that adds nothing to Article; CREATOR rebuilds it through Article's parcel
 * constructor so it keeps its Guide type.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class Guide extends Article {

    public Guide() {
    }

    private Guide(Parcel in) {
        super(in);
    }

    public static final Creator<Guide> CREATOR = new Creator<Guide>() {
        @Override
        public Guide createFromParcel(Parcel in) {
            return new Guide(in);
        }

        @Override
        public Guide[] newArray(int size) {
            return new Guide[size];
        }
    };
}
