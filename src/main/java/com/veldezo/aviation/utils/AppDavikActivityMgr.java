/*
 * Holds a single process-wide list of open activities. The list is used to forget an activity, to
 * finish one, or to finish every instance of a class. Entries are held as strong references until
 * they are popped or removed.
 */
package com.veldezo.aviation.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live screens (BaseActivity adds and pops them) so a screen can close itself or every
 * open screen of a class.
 */
public class AppDavikActivityMgr {

    /**
     * Created eagerly when the class loads, so getScreenManager never returns null.
     */
    private static final AppDavikActivityMgr sInstance = new AppDavikActivityMgr();

    private final List<Activity> mActivities = new ArrayList<>();

    private AppDavikActivityMgr() {
    }

    public static AppDavikActivityMgr getScreenManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // Adding an activity twice has no effect, so each activity appears at most once.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Forgets a screen that is being destroyed, without finishing it. */
    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Forgets the screen and finishes it. */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivities.remove(activity);
        // The isFinishing check skips finish on an activity that is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every open screen of the given class. */
    public void finishActivity(Class<?> cls) {
        // The loop walks over a copy, because removeActivity changes the list and would otherwise
        // break the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Only an exact class match counts; subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
            }
        }
    }
}
