/*
 * Car-kind ad (tens digit 2) that adds nothing to BaseBean except CREATOR, which rebuilds it
 * through BaseBean's parcel constructor.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;

public class Car extends BaseBean {

    public Car() {
    }

    private Car(Parcel in) {
        super(in);
    }

    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel in) {
            return new Car(in);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };
}
