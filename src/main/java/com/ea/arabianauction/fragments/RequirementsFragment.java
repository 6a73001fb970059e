/*
 * Fetches the requirements of the auction passed in the arguments from the auction's endpoint URL
 * plus "/requirements", with a progress dialog shown. The response fills the info text in the
 * current language. It then appends one red, custom-font TextView per listed requirement to
 * extra_requiments. Language 1 selects the Arabic layout, the Arabic texts and a relocated
 * scrollbar.
 */
package com.ea.arabianauction.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.RequirementsActivity;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Requirements;

public class RequirementsFragment extends BaseFragment {

	private TextView infoTxt;
	private TextView idTxt;
	private TextView passportTxt;
	private TextView photoTxt;
	private TextView managerChequeTxt;
	private LinearLayout extra_requiments;
	private ScrollView scrollview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Language 1 inflates the Arabic layout; any other value uses the default one.
		if (Consts.CURRENTLANGUAGE == 1)
			mView = inflater.inflate(R.layout.layout_requirements_arb, null);
		else
			mView = inflater.inflate(R.layout.layout_requirements, null);

		infoTxt = (TextView) mView.findViewById(R.id.requirements_info_txt);
		idTxt = (TextView) mView.findViewById(R.id.requirements_idcopy_txt);
		passportTxt = (TextView) mView
				.findViewById(R.id.requirements_passportcopy_txt);
		photoTxt = (TextView) mView
				.findViewById(R.id.requirements_photograph_txt);
		managerChequeTxt = (TextView) mView
				.findViewById(R.id.requirements_manager_txt);
		extra_requiments = (LinearLayout) mView
				.findViewById(R.id.extra_requiments);
		scrollview = (ScrollView) mView.findViewById(R.id.scrollview);

		// Value 1 is View.SCROLLBAR_POSITION_LEFT, placing the scrollbar on the left for the
		// Arabic layout.
		if (Consts.CURRENTLANGUAGE == 1)
			scrollview.setVerticalScrollbarPosition(1);

		Bundle bundle = getArguments();
		AuctionNode selectedAuction = (AuctionNode) bundle
				.getSerializable("AUCTION_NODE");
		// Only this one request is placed, so onAPIResponse handles every response as Requirements
		// without checking the endpoint.
		placeRequest(selectedAuction.getEndPointUrl() + "/requirements",
				Requirements.class, null, false);
		showProgressDialog(phrases.getPhrase("lblLoading"));

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((RequirementsActivity) getActivity())
				.setActionBarTitle(phrases.getPhrase("btnRequirements"));
	}

	@Override
	public void onAPIResponse(Object response, String endPoint) {

		dismissProgressDialog();

		Requirements requirements = new Requirements();
		requirements = (Requirements) response;
		((ImageView) mView.findViewById(R.id.requirements_icon))
				.setVisibility(View.VISIBLE);

		if (Consts.CURRENTLANGUAGE == 0)
			infoTxt.setText(requirements.getInfoEn());
		else
			infoTxt.setText(requirements.getInfoAr());

		// The loop count comes from the English list while the Arabic list is read at the same
		// index, so it must be at least as long.
		if (requirements.getRequirementsEn().size() > 0) {

			float scale = getResources().getDisplayMetrics().density;
			// Converts dp to pixels with rounding: at density 2.0, 5dp gives (int) 10.5 = 10px and
			// 25dp gives 50px.
			int dpAsBefore = (int) (5 * scale + 0.5f);
			int dpAs25 = (int) (25 * scale + 0.5f);

			// An exception stops the loop and is only logged; views already added stay on screen.
			try {
				for (int i = 0; i < requirements.getRequirementsEn().size(); i++) {

					TextView reqTxt = new TextView(getActivity());
					Typeface type = Typeface.createFromAsset(getContext()
							.getAssets(), "fonts/GEMediumRobotoMedium.ttf");
					reqTxt.setTypeface(type);
					if (Consts.CURRENTLANGUAGE == 0)
						reqTxt.setText(requirements.getRequirementsEn().get(i));
					else
						reqTxt.setText(requirements.getRequirementsAr().get(i));

					reqTxt.setTextColor(getResources().getColor(
							R.color.ea_red));

					// The first item gets no top padding, and each later one gets a 25dp gap above
					// it.
					reqTxt.setPadding(dpAsBefore, i == 0 ? 0 : dpAs25,
							dpAsBefore, 0);
					extra_requiments.addView(reqTxt);
				}
			} catch (Exception e) {
				Log.i("test", e.toString());
			}

		}

	}

}
