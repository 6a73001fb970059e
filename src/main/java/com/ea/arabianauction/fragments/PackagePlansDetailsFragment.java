/*
 * Sets the app locale from the current language, then builds one tappable row per Plan from the
 * "plans" argument into plans_options_layout, on phones only. Each row shows the plan name, bid
 * string, an optional "applicable" label and a divider. A tap reads the Plan stored as the row's
 * tag and opens PlanDetailsWebViewActivity with it and the "mobileid" argument.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.PlanDetailsWebViewActivity;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Plan;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;

public class PackagePlansDetailsFragment extends BaseFragment implements View.OnClickListener {
	private ViewGroup optionLayout;
	private ArrayList<Plan> plans;
	private boolean isOptionssAdded = false;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_planslistview, null);
		isOptionssAdded = false;
		// The unchecked cast assumes the "plans" argument holds an ArrayList of Plan.
		plans = (ArrayList<Plan>) getArguments().get("plans");
		
		// A language of 1 sets the "ar" locale, and any other value sets "en".
		if (Consts.CURRENTLANGUAGE == 1) {
			Util.setLocale(getActivity(), "ar");			
		} else {
			Util.setLocale(getActivity(), "en");			
		}
		
		// Tablets and a null list get no rows. The flag is reset for each newly inflated view,
		// so every onCreateView call adds the rows to its own layout once.
		if (!Util.isTablet(getActivity()) && plans != null && !isOptionssAdded) {
			optionLayout = (ViewGroup)mView.findViewById(R.id.plans_options_layout);
			
        	for (int i=0; i < plans.size(); i++) {
        		View plansView = inflater.inflate(R.layout.layout_planoptions_row, null);
        		if (Consts.CURRENTLANGUAGE == 1) {
        			plansView.findViewById(R.id.details_option_row).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);        			
        		} else {
        			plansView.findViewById(R.id.details_option_row).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        		}
        		Plan plan = plans.get(i);
        		((TextView)plansView.findViewById(R.id.detail_option_txt)).setText(
        				Consts.CURRENTLANGUAGE == 0 ? plan.getNameEn() : plan.getNameAr());
        		((TextView)plansView.findViewById(R.id.detailBidAmount)).setText(
        				Consts.CURRENTLANGUAGE == 0 ? plan.getBidStringEn() : plan.getBidStringAr());
        		// An applicable value of 0 hides the label block. Any other value shows it with
        		// the "lblApplicable" phrase.
        		if(plan.getApplicable().intValue() == 0){
        			plansView.findViewById(R.id.applicableLLyt).setVisibility(View.GONE);
        		}else{
        			((TextView)plansView.findViewById(R.id.applicableTextView)).setText(PhrasesManager.getInstance().getPhrase("lblApplicable"));
        			plansView.findViewById(R.id.applicableLLyt).setVisibility(View.VISIBLE);
        		}
        		// The divider is shown on every row except the first one added to an empty layout.
        		// For three plans and an empty layout, rows 1 and 2 get dividers and row 0 does
        		// not.
        		if(i > 0 || optionLayout.getChildCount() > 0){
        			plansView.findViewById(R.id.detail_divider).setVisibility(View.VISIBLE);
        		}
        		optionLayout.addView(plansView);        		
        		// The tag carries the Plan so onClick can recover it from the tapped view without
        		// an index lookup.
        		plansView.setTag(plan);
        		plansView.setOnClickListener(this);
        	}
        	isOptionssAdded = true;
		}
		return mView;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(getActivity(), PlanDetailsWebViewActivity.class);
		intent.putExtra("plan", (Plan)v.getTag());
		// Bundle.getInt returns 0 when "mobileid" is absent.
		intent.putExtra("mobileid", getArguments().getInt("mobileid"));
		startActivity(intent);
	}
}
