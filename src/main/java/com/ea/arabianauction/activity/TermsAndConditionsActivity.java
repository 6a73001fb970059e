/*
 * Shows the terms fragment, which also serves as the about-us page when IS_ABOUTUS is true. On
 * each resume it sets the action bar title, the side menu's selection flags and the screen view
 * event to match.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.SideMenuFragment;
import com.ea.arabianauction.fragments.TermsNConditionsFragment;

public class TermsAndConditionsActivity extends BaseSlidingACBActivity {
	private TermsNConditionsFragment fragment;
	private boolean isAboutUs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		isACBHomeBackEnabled=true;
		super.onCreate(savedInstanceState);
		fragment=new TermsNConditionsFragment();
		Bundle extras=getIntent().getExtras();
		// getBoolean yields false when the key is absent, giving the terms variant.
		isAboutUs=extras.getBoolean("IS_ABOUTUS");
		fragment.setArguments(extras);
		// Added only on a fresh start, since the fragment manager restores it after recreation.
		if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.subactivities_menu, menu);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isAboutUs) {
			setActionBarTitle(phrases.getPhrase("lblaboutus"));
			// Marks about-us as the selected side menu item and clears contact-us and help.
			SideMenuFragment.isContactUsSelected=false;
			SideMenuFragment.isAboutUsSelected=true;
			SideMenuFragment.isHelpFaqSelected=false;
            sendGAViewScreen(phrases.getPhrase("lblaboutus", 0));
		} else {
			setActionBarTitle(phrases.getPhrase("lblTermsConditions"));
            sendGAViewScreen(phrases.getPhrase("lblTermsConditions", 0));
		}
	}

	@Override
	public void onBackIconPressed() {
		finish();
	}
}
