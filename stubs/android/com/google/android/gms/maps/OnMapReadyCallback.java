/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on the device:
 * a plain map that draws a light ground, its markers and the shown info window, written from this
 * app's calls only.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
