/*
 * Wraps one latitude/longitude pair in a LatLng that is built once in the constructor and held in
 * a final field.
 */
package com.ea.arabianauction.modal;

import com.google.android.gms.maps.model.LatLng;

public class LocationItemVo  {

    private final LatLng mPosition;

    public LocationItemVo(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }

    public LatLng getPosition() {
        return mPosition;
    }

}
