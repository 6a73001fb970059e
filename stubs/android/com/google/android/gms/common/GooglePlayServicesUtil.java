/*
 * Stand-in for play-services-base's GooglePlayServicesUtil: the stand-in device has Google's
 * services (see GoogleApiAvailability). Written from this app's calls only.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
