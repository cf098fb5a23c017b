/*
 * Process-wide, lazily created registry of live activities in creation order. BaseActivity adds
 * and removes entries, and the finish helpers close entries and remove them at once.
 */
package com.galromex.app.core.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈：BaseActivity在onCreate入栈、onDestroy出栈
 */
public class ActUtils {

    private static ActUtils instance;

    /**
     * The last element is the newest activity; currentActivity reads it.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActUtils() {
    }

    public static synchronized ActUtils getInstance() {
        if (instance == null) {
            instance = new ActUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 栈顶的Activity，没有时返回null
     */
    public Activity currentActivity() {
        if (mActivities.isEmpty()) {
            return null;
        }
        return mActivities.get(mActivities.size() - 1);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            // finish only schedules destruction. The later removeActivity from onDestroy then
            // finds nothing, and List.remove just returns false.
            activity.finish();
        }
    }

    /**
     * 关闭栈中所有该类的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from mActivities, which
        // would break iteration over the list itself. Only the exact class matches; subclasses are
        // left open.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
