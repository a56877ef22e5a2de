/*
 * CV-kind ad (status 61) with no fields of its own; BaseBean parcels it, and CREATOR rebuilds it
 * as a CV.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class CV extends BaseBean {

    public CV() {
    }

    private CV(Parcel in) {
        super(in);
    }

    public static final Creator<CV> CREATOR = new Creator<CV>() {
        @Override
        public CV createFromParcel(Parcel in) {
            return new CV(in);
        }

        @Override
        public CV[] newArray(int size) {
            return new CV[size];
        }
    };
}
