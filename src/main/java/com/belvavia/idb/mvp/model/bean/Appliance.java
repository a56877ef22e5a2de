/*
 * Appliance-kind classified ad; every field and the parcel layout come from BaseBean, and this
 * class adds only the typed constructors and its own CREATOR.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

import java.util.Date;

public class Appliance extends BaseBean {

    public Appliance() {
    }

    public Appliance(int userId, int status, String contact, String tel, String requirement, Date createDate) {
        super(userId, status, contact, tel, requirement, createDate);
    }

    private Appliance(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds an Appliance through BaseBean's parcel constructor, so the fields come back in the
     * order writeToParcel wrote them and as the right subclass.
     */
    public static final Creator<Appliance> CREATOR = new Creator<Appliance>() {
        @Override
        public Appliance createFromParcel(Parcel in) {
            return new Appliance(in);
        }

        @Override
        public Appliance[] newArray(int size) {
            return new Appliance[size];
        }
    };
}
