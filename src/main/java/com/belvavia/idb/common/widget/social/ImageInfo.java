/*
 * An immutable rectangle on the screen that can be written into a Parcel, for example to travel in
 * an Intent or a Bundle.
 */
package com.belvavia.idb.common.widget.social;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a picture sits on the screen: left, top, width and height in pixels.
 */
public class ImageInfo implements Parcelable {
    public final int left, top, width, height;

    public ImageInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in the order left, top, width, height, and createFromParcel must read
        // them in that same order.
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads fill left, top, width and
            // height in the order they were written.
            return new ImageInfo(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
