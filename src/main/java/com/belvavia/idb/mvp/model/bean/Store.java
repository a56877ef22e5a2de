/*
 * Store-kind ad (tens digit 5) that adds nothing to BaseBean except a CREATOR that rebuilds it
 * through the shared parcel constructor.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class Store extends BaseBean {

    public Store() {
    }

    private Store(Parcel in) {
        super(in);
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
