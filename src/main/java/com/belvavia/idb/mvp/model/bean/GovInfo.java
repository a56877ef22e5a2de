/*
 * Government-notice article; its fields and parcel order come from Article, and CREATOR makes sure
 * the parcel comes back as a GovInfo rather than a plain Article.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class GovInfo extends Article {

    public GovInfo() {
    }

    private GovInfo(Parcel in) {
        super(in);
    }

    public static final Creator<GovInfo> CREATOR = new Creator<GovInfo>() {
        @Override
        public GovInfo createFromParcel(Parcel in) {
            return new GovInfo(in);
        }

        @Override
        public GovInfo[] newArray(int size) {
            return new GovInfo[size];
        }
    };
}
