/*
 * Each call that takes a placeholder builds fresh options that also cache the image in memory and
 * on disk. The two-argument displayImg uses the loader's default options instead, so it shows no
 * placeholder. Every call needs App.onCreate to have initialised the loader first.
 */
package com.belvavia.idb.common.util;

import android.widget.ImageView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads images from URLs into views through the image loader that App initialises; the
 * placeholder shows while loading, for an empty URL and on failure.
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions options(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static void displayImg(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    /** For the home page's turning pictures: the default picture until the advert's is had. */
    public static void displayMyImg(String url, ImageView iv) {
        displayImg(url, iv, R.drawable.default_image);
    }

    public static void displayImg(String url, ImageView iv, int placeholderRes) {
        ImageLoader.getInstance().displayImage(url, iv, options(placeholderRes));
    }

    public static void displayImgToCircleImageView(String url, CircleImageView iv, int placeholderRes) {
        // Works the same as displayImg with a placeholder. The round shape comes from
        // CircleImageView's own clipping.
        ImageLoader.getInstance().displayImage(url, iv, options(placeholderRes));
    }
}
