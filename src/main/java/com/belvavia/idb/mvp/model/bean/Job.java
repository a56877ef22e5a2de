/*
 * Job-kind ad: getBeanClass returns this class for 62 and for any code it does not otherwise
 * match; all parceling is done by BaseBean.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class Job extends BaseBean {

    public Job() {
    }

    private Job(Parcel in) {
        super(in);
    }

    public static final Creator<Job> CREATOR = new Creator<Job>() {
        @Override
        public Job createFromParcel(Parcel in) {
            return new Job(in);
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };
}
