/*
 * Shared record and Parcelable code for every classified-ad kind. House, Car, Appliance, LF,
 * Store, CV and Job add only a CREATOR and delegate to the protected parcel constructor. getType
 * and getBeanClass turn a status code into its kind and its concrete class, so callers can pick
 * the right type from the code alone. Reads and writes must keep the same field order, with
 * createDate stored as epoch milliseconds or -1 for null.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A classified ad: status is its code (11–14 House, 21/22 Car, 31/32 Appliance, 41/42 LF,
 * 51/52 Store, 61 CV, 62 Job; see CommonDetailActivity), requirement its free text.
 */
public class BaseBean implements Parcelable {
    private int userId;
    private int status;
    private String contact;
    private String tel;
    private String requirement;
    private Date createDate;

    public BaseBean() {
    }

    /** The kind a status code belongs to: its tens (1 House, 2 Car, 3 Appliance, 4 LF, 5 Store, 6 CV and Job). */
    public static int getType(int code) {
        // Integer division drops the units digit: 13 / 10 gives 1, and 62 / 10 gives 6.
        return code / 10;
    }

    /** The bean class of a status code; its simple name names the kind's endpoints. */
    public static Class<? extends BaseBean> getBeanClass(int status) {
        // Only the tens digits 1 to 5 get their own case; every other value reaches the default
        // branch.
        switch (getType(status)) {
            case 1:
                return House.class;
            case 2:
                return Car.class;
            case 3:
                return Appliance.class;
            case 4:
                return LF.class;
            case 5:
                return Store.class;
            // The default also catches unknown codes: 61 gives CV, while 62, 0 or 71 all give Job.
            default:
                return status == 61 ? CV.class : Job.class;
        }
    }

    public BaseBean(int userId, int status, String contact, String tel, String requirement, Date createDate) {
        this.userId = userId;
        this.status = status;
        this.contact = contact;
        this.tel = tel;
        this.requirement = requirement;
        this.createDate = createDate;
    }

    /**
     * Protected so that the subclasses' private parcel constructors can call it; it reads the
     * fields in the order writeToParcel writes them.
     */
    protected BaseBean(Parcel in) {
        userId = in.readInt();
        status = in.readInt();
        contact = in.readString();
        tel = in.readString();
        requirement = in.readString();
        createDate = readDate(in);
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time < 0 ? null : new Date(time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(status);
        dest.writeString(contact);
        dest.writeString(tel);
        dest.writeString(requirement);
        // A null date is written as -1, and readDate turns any negative value back into null.
        dest.writeLong(createDate == null ? -1 : createDate.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
