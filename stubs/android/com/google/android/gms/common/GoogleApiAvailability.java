/*
 * Stand-in for Google Play services' availability check (play-services-base): Google's device
 * services can't be had here, so the device stands in for one that has them. Written from this
 * app's calls only.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The stand-in device has Google's services. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Only SUCCESS is ever answered, so no error is one the user can resolve. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
