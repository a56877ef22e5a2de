/*
 * LF-kind ad (tens digit 4) with no fields of its own; BaseBean parcels it, and CREATOR rebuilds
 * it as an LF.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class LF extends BaseBean {

    public LF() {
    }

    private LF(Parcel in) {
        super(in);
    }

    public static final Creator<LF> CREATOR = new Creator<LF>() {
        @Override
        public LF createFromParcel(Parcel in) {
            return new LF(in);
        }

        @Override
        public LF[] newArray(int size) {
            return new LF[size];
        }
    };
}
