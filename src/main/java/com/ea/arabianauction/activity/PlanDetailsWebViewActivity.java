package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.PlanDetailsWebViewFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Plan;

/**
 * Shows one plan's details. The launching extras pass unchanged to the fragment as its arguments.
 */
public class PlanDetailsWebViewActivity extends BaseSlidingACBActivity{
	private PlanDetailsWebViewFragment fragment;
	private Plan plan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Show the Up button in the action bar.
		isACBHomeBackEnabled  = true;
		super.onCreate(savedInstanceState);
		fragment = new PlanDetailsWebViewFragment();
		Bundle bundle = getIntent().getExtras();
		plan = (Plan) bundle.get("plan");
		fragment.setArguments(bundle);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
		}
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subactivities_menu, menu);
		
		return true;
	}

	@Override
	protected void onResume(){
		super.onResume();
		String title = null;

		// The title falls back to the generic package-details phrase when the plan is absent or
		// its name is null.
		if(plan != null){
			// Use the English name for English, otherwise the Arabic name
			if(Consts.CURRENTLANGUAGE == 0) {
				title = plan.getNameEn();
			} else{
				title = plan.getNameAr();
			}
		}

		if(title != null){
			setActionBarTitle(title);
		} else{
			setActionBarTitle(phrases.getPhrase("lblPackageDetails"));
		}
		// Every plan reports the same fixed screen name.
		sendGAViewScreen(phrases.getPhrase("lblPackageDetails", 0));
	}

	@Override
	public void onBackIconPressed() {
		finish();
	}
}
