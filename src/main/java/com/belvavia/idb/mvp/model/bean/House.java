/*
 * House-kind ad (codes 11 to 14) that adds nothing to BaseBean except a CREATOR that rebuilds it
 * through the shared parcel constructor.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class House extends BaseBean {

    public House() {
    }

    private House(Parcel in) {
        super(in);
    }

    public static final Creator<House> CREATOR = new Creator<House>() {
        @Override
        public House createFromParcel(Parcel in) {
            return new House(in);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };
}
