/*
 * Holds int result codes named for search, vehicle specs, enquiry, filter selection, camera
 * success, closing and viewing a car.
 */
package com.ea.arabianauction.modal;

public class ResultConstant
{
	public static final int SEARCH_ACTIVITY = 100;

	public static final int VEHICLE_SPECS_ACTIVITY = 200;

	public static final int ENQUIRY_ACTIVITY = 201;

	public static final int FILTER_SELCTED = 202;

	public static final int FROMCAMERA_SUCCESS = 203;

	public static final int CLOSE_ACTIVITY = 204;

	public static final int VIEWON_CAR_ACTIVITY = 190;
}
