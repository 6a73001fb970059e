/*
 * Reads titles, values, lot number and mode from the arguments, lists them through
 * SpecificationsListAdapter, and in onResume titles the action bar with the lot number and either
 * the details or the specifications phrase.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.adapter.SpecificationsListAdapter;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;

/**
 * Key/value rows of a car's specifications, or of a property's details when "IS_DESCRIPTION" is
 * set. "data" holds the titles and "SPECS_DATA" the values (HTML), in the same order.
 */
public class VehicleSpecificationFragment extends BaseFragment {

	private ListView listview;
	private int lotNumber;
	private boolean isDescription;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_listview, null);
		listview = (ListView) mView.findViewById(R.id.layout_listview);

		Bundle arguments = getArguments();
		ArrayList<String> keys = arguments.getStringArrayList("data");
		ArrayList<String> values = arguments.getStringArrayList("SPECS_DATA");
		// This is 0 when the argument is absent, and the title then shows lot 0.
		lotNumber = arguments.getInt("LOT_NUMBER");
		isDescription = arguments.getBoolean("IS_DESCRIPTION", false);

		// Property details come with the property's name, shown above the rows.
		String name = arguments.getString("VEHICLE_NAME");
		if (name != null && name.length() > 0) {
			TextView nameTxt = new TextView(getActivity());
			int padding = Util.dipToPixels(getActivity(), 10);
			nameTxt.setPadding(padding, padding, padding, padding);
			nameTxt.setText(name);
			// The header is not selectable, and it is added before setAdapter, as older Android
			// versions require.
			listview.addHeaderView(nameTxt, null, false);
		}

		listview.setAdapter(new SpecificationsListAdapter(getActivity(), keys, values));
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		String title = phrases.getPhrase(isDescription ? "btnDetails" : "lblSpecifications");
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash") + lotNumber + " " + title);
		// The analytics screen name uses the same key choice as the title.
		sendGAViewScreen(phrases.getPhrase(isDescription ? "btnDetails" : "lblSpecifications", 0));
	}
}
