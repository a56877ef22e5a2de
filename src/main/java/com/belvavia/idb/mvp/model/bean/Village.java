/*
 * Parcelable village record, so it can be handed to another screen. The parcel constructor and
 * writeToParcel must keep the same order: id, name, the picture list, then description. imgUrls
 * goes through writeStringList and createStringArrayList, so a null list comes back as null and
 * any other list comes back as a new ArrayList.
 */
package com.belvavia.idb.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A village of the county, with its pictures and description.
 */
public class Village implements Parcelable {
    private int id;
    private String name;
    private List<String> imgUrls;
    private String description;

    public Village() {
    }

    protected Village(Parcel in) {
        id = in.readInt();
        name = in.readString();
        imgUrls = in.createStringArrayList();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeStringList(imgUrls);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Parcelable requires a static field named CREATOR; this one rebuilds a Village through the
     * protected parcel constructor.
     */
    public static final Creator<Village> CREATOR = new Creator<Village>() {
        @Override
        public Village createFromParcel(Parcel in) {
            return new Village(in);
        }

        @Override
        public Village[] newArray(int size) {
            return new Village[size];
        }
    };
}
