package com.calmeto.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application context for the helpers that need one, and the stack of open screens
 * (every BaseActivity adds itself in onCreate and removes itself in onDestroy).
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    /**
     * volatile, so getAppContext, which reads without the lock, sees the value written under it.
     */
    private static volatile Context appContext;

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    /**
     * Gives the framework its application context. The Application calls it in onCreate;
     * BaseActivity calls it again, so screens also work without it. A different application
     * object (a new process, or a new test) starts with an empty activity stack.
     */
    public static void init(Application application) {
        synchronized (INSTANCE) {
            // The same application again, as passed by each BaseActivity, keeps the stack. Only a
            // different object clears it.
            if (appContext != application) {
                INSTANCE.activities.clear();
                appContext = application;
            }
        }
    }

    /**
     * The application context set by {@link #init(Application)}.
     */
    public static Context getAppContext() {
        // Fails fast instead of handing helpers a null context.
        if (appContext == null) {
            throw new IllegalStateException("AppManager.init(Application) has not been called");
        }
        return appContext;
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored, so an activity is listed once even if it is added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open activity of that class, or null.
     */
    public synchronized Activity getActivity(Class<?> cls) {
        // Searched from the top, so the newest activity of that exact class wins. Subclasses do
        // not match.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes the activity on top of the stack (the last added) and drops it at once.
     */
    public synchronized void finishActivity() {
        if (!activities.isEmpty()) {
            // Removed before finish(), so its later removeActivity from onDestroy finds nothing.
            Activity activity = activities.remove(activities.size() - 1);
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of that class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Walks backwards so that remove(i) does not shift the entries still to visit.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                activities.remove(i);
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivity() {
        // Works on a copy with the list cleared first, so removeActivity calls after the finishes
        // find nothing. The top activity is finished first.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).finish();
        }
    }
}
