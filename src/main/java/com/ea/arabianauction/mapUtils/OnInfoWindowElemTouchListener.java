package com.ea.arabianauction.mapUtils;

/**
 * Touch listener for a view inside a map info window (see MapWrapperLayout). MapListingFragment
 * only declares fields of this type and never sets them, so it has no members.
 */
public abstract class OnInfoWindowElemTouchListener {
}
