package com.ea.arabianauction.fragments;

/**
 * Traffic file information (ACCOUNT_TRAFFICFILEINFO). TrafficFileUploadFragment loads
 * account/trafficinfo and posts its update, so this screen is that one.
 */
public class MyTrafficInfoFragment extends TrafficFileUploadFragment {
}
