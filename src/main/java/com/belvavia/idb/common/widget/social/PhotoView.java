/*
 * A centre-cropped ImageView that reports its current position on the screen and its size as an
 * ImageInfo.
 */
package com.belvavia.idb.common.widget.social;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture of a post; getInfo() tells where it sits on the screen.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ImageInfo getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Width and height are zero until the view has been laid out.
        return new ImageInfo(location[0], location[1], getWidth(), getHeight());
    }
}
