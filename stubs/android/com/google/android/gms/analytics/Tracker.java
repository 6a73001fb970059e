/*
 * Stand-in for com.google.android.gms.analytics (play-services-analytics-impl), which no registry
 * serves in a usable version. Written from this app's calls only; hits are dropped.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
