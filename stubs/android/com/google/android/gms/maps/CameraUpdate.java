/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on the device:
 * a plain map that draws a light ground, its markers and the shown info window, written from this
 * app's calls only.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target and, unless NaN, a new zoom. */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
