/*
 * Ties a map position to the Property it stands for, so code holding a marker can reach its lot.
 */
package com.ea.arabianauction.modal;

/**
 * A property placed on the map.
 */
public class CustomMarker {

    private String mLabel;
    private String mIcon;
    private double mLatitude;
    private double mLongitude;
    private Property property;

    /**
     * Stores the arguments as given, with no null or range checks; the coordinates are passed
     * apart from property, so callers decide where the marker sits.
     */
    public CustomMarker(String label, String icon, double latitude, double longitude, Property property) {
        this.mLabel = label;
        this.mIcon = icon;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.property = property;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public Property getProperty() {
        return property;
    }
}
