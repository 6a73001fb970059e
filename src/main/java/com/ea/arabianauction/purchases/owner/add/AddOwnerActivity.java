/*
 * Hosts the owner-entry form. On a fresh start it creates the fragment, passes it the launching
 * intent's extras and adds it to the content container. After recreation it looks up the fragment
 * that the manager has already restored. Each resume sets the action bar title and sets the shared
 * account-menu selection to 111.
 */
package com.ea.arabianauction.purchases.owner.add;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class AddOwnerActivity extends BaseSlidingACBActivity {

	AddOwnerFragment	addOwnerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a fresh start adds the fragment, because after recreation the manager has already
		// restored it and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			addOwnerFragment = new AddOwnerFragment();
			addOwnerFragment.setArguments(getIntent().getExtras());

			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, addOwnerFragment).commit();
		} else {
			addOwnerFragment = (AddOwnerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setActionBarTitle(phrases.getPhrase("lblAddOwner"));
		Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 111;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.subactivities_menu, menu);
		return true;
	}

}
