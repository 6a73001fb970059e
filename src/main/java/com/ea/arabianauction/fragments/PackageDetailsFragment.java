/*
 * Parses a PackageDetails object from the JSON string in the "data" argument with Gson. It shows
 * six rows in a list, each pairing a text in the current language with an icon.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.PackageAdapter;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.PackageDetails;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PackageDetailsFragment extends BaseFragment{

	private ListView listview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_listview, null);
		listview = (ListView) mView.findViewById(R.id.layout_listview);
		
		String data = getArguments().getString("data");
		
		PackageDetails packageDetails = new Gson().fromJson(data, PackageDetails.class);
		Log.d("", data);
		// details and icons are parallel lists: entry i of one goes with entry i of the other.
		// Both follow the order phone, support, local call, international call, data, local SMS,
		// so any new row must be added to both at the same position.
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<Integer> icons = new ArrayList<Integer>();
		
		// A CURRENTLANGUAGE of 0 picks the English getters, and any other value picks the Arabic
		// ones.
		details.add(Consts.CURRENTLANGUAGE == 0?packageDetails.getPhoneEn():packageDetails.getPhoneAr());
		details.add(Consts.CURRENTLANGUAGE == 0?packageDetails.getSupportEn():packageDetails.getSupportAr());
		details.add(Consts.CURRENTLANGUAGE == 0?packageDetails.getLocalCallEn():packageDetails.getLocalCallAr());
		details.add(Consts.CURRENTLANGUAGE == 0?packageDetails.getInternationalCallEn():packageDetails.getInternationalCallAr());
		details.add(Consts.CURRENTLANGUAGE == 0?packageDetails.getDataEn():packageDetails.getDataAr());
		details.add(Consts.CURRENTLANGUAGE == 0?packageDetails.getLocalSmsEn():packageDetails.getLocalSmsAr());
				
		icons.add(R.drawable.mobile_phone_icon);
		icons.add(R.drawable.mobile_custcare_icon);
		icons.add(R.drawable.mobile_call_icon);
		icons.add(R.drawable.mobile_globe_icon);
		icons.add(R.drawable.mobile_data_icon);
		icons.add(R.drawable.mobile_msg_icon);
		
		
		PackageAdapter packageAdapter = new PackageAdapter(getActivity(), details, icons);		
		listview.setAdapter(packageAdapter);
		return mView;
	}

	
}
