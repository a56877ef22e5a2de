/*
 * Application object reached through the static getInstance(), which is set in onCreate and so is
 * null before the app is created. onCreate also initialises the shared image loader with default
 * settings, which must happen before any image is loaded. Activities register through addActivity
 * and removeActivity, and doExit finishes every one still listed.
 */
package com.belvavia.idb.common.app;

import android.app.Activity;
import android.app.Application;

import com.belvavia.idb.mvp.model.bean.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the signed-in user and the open activities, so that doExit() can close
 * them all.
 */
public class App extends Application {

    private static App instance;

    private User user;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void doExit() {
        // Walks a copy so that removeActivity, called from an activity's onDestroy, cannot change
        // the list while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Clears at once, because finished activities leave the list only when their onDestroy
        // runs later.
        activities.clear();
    }
}
