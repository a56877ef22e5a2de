/*
 * Plain mutable record of a city-service listing, made of three strings with a getter and setter
 * each. It is not Parcelable, and every field is null until it is set.
 */
package com.belvavia.idb.mvp.model.bean;

/**
 * A city service (status 90–96: express, take-away, driver, errands, locksmith, water, broadband).
 */
public class CityService {
    private String name;
    private String tel;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
