/*
 * Keeps a process-wide number that each resume raises and each pause lowers. It changes only once
 * an instance is registered with Application.registerActivityLifecycleCallbacks.
 */
package com.ea.arabianauction.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the resumed activities, so background work can tell whether the app is on screen.
 */
public class ActivityLifeCycleHandler implements Application.ActivityLifecycleCallbacks {

    private static int resumed;

    public static boolean isApplicationInForeground() {
        // When one activity replaces another, the old one pauses before the new one resumes, so
        // this can briefly read false.
        return resumed > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        --resumed;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
