/*
 * Holds int request codes named for the sorting, camera, gallery, refund, search, login and card
 * payment screens.
 */
package com.ea.arabianauction.modal;

public class RequestConstant
{
	public static final int SORTING_ACTIVITY = 101;

	public static final int FROMCAMERA = 102;

	public static final int FROMGALLERY = 103;

	public static final int REFUND_REQUEST = 104;

	public static final int SEARCH_ACTIVITY = 105;

	public static final int LOGIN_REGISTER = 105;

	public static final int PAY_CREDITCARD = 106;


}
