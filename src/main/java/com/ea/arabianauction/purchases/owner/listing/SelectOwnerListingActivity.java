/*
 * Hosts the owner-selection list and keeps the fragment's edit mode in step with the action bar's
 * edit button. The fragment is looked up first and is created, with the intent extras, only if the
 * manager has none. Every resume turns edit mode off, clears the button's selected state and tells
 * the fragment, then sets the title and the account-menu selection.
 */
package com.ea.arabianauction.purchases.owner.listing;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class SelectOwnerListingActivity extends BaseSlidingACBActivity {

	SelectOwnerListingFragment	selectOwnerListingFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectOwnerListingFragment = (SelectOwnerListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		if (selectOwnerListingFragment == null) {
			selectOwnerListingFragment = new SelectOwnerListingFragment();
			selectOwnerListingFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, selectOwnerListingFragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting here means returning from another screen always shows the list in select mode,
		// not delete mode.
		editMode = false;
		setEditActionButtonSelected(false);
		selectOwnerListingFragment.onEditModeChanged(editMode);

		setActionBarTitle(phrases.getPhrase("lblSelectOwner"));
		Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 111;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit_menu, menu);
		return true;
	}

	/**
	 * super runs first, so the fragment receives editMode as the base handler leaves it.
	 */
	@Override
	public void onClickEditActionButton() {
		super.onClickEditActionButton();
		selectOwnerListingFragment.onEditModeChanged(editMode);
	}
}
