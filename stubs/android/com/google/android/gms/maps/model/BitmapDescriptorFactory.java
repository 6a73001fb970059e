/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on the device:
 * a plain map that draws a light ground, its markers and the shown info window, written from this
 * app's calls only.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
