/*
 * Shows the unified traffic number and the vehicle plate. The data is requested again on every
 * onResume, and onAPIResponse stores the reply in trafficVO and fills the two value fields. A
 * click serialises that stored reply for the next screen and asks MyAccountActivity to show it.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.TrafficInfoVO;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Traffic file information (ACCOUNT_TRAFFICFILEINFO): the unified traffic number and the vehicle
 * plate from account/trafficinfo. Each row opens its screen, TrafficFileUploadFragment or
 * PlateUploadFragment, with the "data" (TrafficInfoVO as JSON) and "name" (name on the
 * certificate) arguments they read.
 */
public class MyTrafficInfoFragment extends BaseFragment {

	/**
	 * Stays null until the first account/trafficinfo reply arrives; onClick ignores taps while it
	 * is null.
	 */
	private TrafficInfoVO trafficVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_mytrafficinfo, null);
		((TextView) mView.findViewById(R.id.mytrafficinfo_trafficfile_txt)).setText(phrases.getPhrase("lblUnifiedTrafficNumber"));
		((TextView) mView.findViewById(R.id.mytrafficinfo_plate_txt)).setText(phrases.getPhrase("lblCurrentVehiclePlate"));
		mView.findViewById(R.id.mytrafficinfo_trafficfile_row).setOnClickListener(this);
		mView.findViewById(R.id.mytrafficinfo_plate_row).setOnClickListener(this);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblTrafficfileinformation"));
		sendGAViewScreen(phrases.getPhrase("lblTrafficfileinformation", 0));
		// The dialog is dismissed in onAPIResponse for any tag, before that method checks which
		// reply it got.
		showProgressDialog(phrases.getPhrase("lblLoading"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("authtoken", SessionManager.getSessionToken(getActivity()));
		placeRequest("account/trafficinfo", TrafficInfoVO.class, params, false);
	}

	@Override
	public void onAPIResponse(Object response, String tag) {
		super.onAPIResponse(response, tag);
		dismissProgressDialog();
		// Only this tag fills the fields; replies with any other tag just close the dialog.
		if (tag.equals("account/trafficinfo")) {
			trafficVO = (TrafficInfoVO) response;
			((TextView) mView.findViewById(R.id.mytrafficinfo_trafficfile_value)).setText(trafficVO.getTraffic().getTrafficFile().getUnifiedNumber());
			((TextView) mView.findViewById(R.id.mytrafficinfo_plate_value)).setText(trafficVO.getTraffic().getVehiclePlate().getPlateNumber());
		}
	}

	@Override
	public void onClick(View v) {
		// The plate screen needs the traffic info, so the rows wait for it.
		if (trafficVO == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// Both rows send the same data and name; only the flag set below differs.
		bundle.putString("data", new Gson().toJson(trafficVO));
		bundle.putString("name", trafficVO.getTraffic().getNameOnCertificate());
		if (v.getId() == R.id.mytrafficinfo_trafficfile_row) {
			bundle.putBoolean("ACCOUNT_TRAFFICFILE_UPLOAD", true);
		} else if (v.getId() == R.id.mytrafficinfo_plate_row) {
			bundle.putBoolean("ACCOUNT_VEHICLEPLATE_UPLOAD", true);
		}
		((MyAccountActivity) getActivity()).updateFragmentContent(bundle);
	}
}
