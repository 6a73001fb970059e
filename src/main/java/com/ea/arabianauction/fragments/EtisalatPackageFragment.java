package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.modal.PackageDetails;
import com.google.gson.Gson;

/**
 * Package details tab of TabletDetailsView. The tab host adds it without arguments, so the
 * "data" JSON that PackageDetailsFragment reads is built from the host's mobile details.
 */
public class EtisalatPackageFragment extends PackageDetailsFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
			setArguments(args);
		}
		args.putString("data", new Gson().toJson(((TabletDetailsView) getActivity()).mobileDetails.getPackageDetails(), PackageDetails.class));
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
