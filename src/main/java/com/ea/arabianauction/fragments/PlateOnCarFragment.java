package com.ea.arabianauction.fragments;

import android.os.Bundle;

import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Plate;
import com.google.gson.Gson;

/**
 * Plate on car tab of TabletDetailsView. The tab host adds it without arguments, so the "data"
 * and "objectdata" arguments ViewPlateOnCarFragment reads are built from the host's plate, in
 * the order DetailsViewFragment sends them to ViewOnCarActivity: code, number, link, type,
 * method, id, message.
 */
public class PlateOnCarFragment extends ViewPlateOnCarFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabletDetailsView host = (TabletDetailsView) getActivity();
		Plate plate = host.plateData;
		String sharingLink = plate.getSharingLink();
		if (sharingLink == null && host.plateDetails != null) {
			sharingLink = host.plateDetails.getSharingLink();
		}
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
			setArguments(args);
		}
		args.putString("data", plate.getPlateCode() + "," + plate.getPlateNumber() + "," + sharingLink + ","
				+ host.auctionType + "," + host.auctionAPIMethod + "," + plate.getPlateId() + ","
				+ (Consts.CURRENTLANGUAGE == 0 ? plate.getSharingMsgEn() : plate.getSharingMsgAr()));
		args.putString("objectdata", new Gson().toJson(plate));
	}
}
