/*
 * Stand-in for com.google.android.gms.analytics (play-services-analytics-impl), which no registry
 * serves in a usable version. Written from this app's calls only; it sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    /**
     * @param configResId the tracker's XML configuration; not read by this stand-in
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
