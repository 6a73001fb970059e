/*
 * Tablet screen hosting one vehicle specification fragment built from the intent extras, with a
 * home-back action bar and a back icon that simply finishes.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.VehicleSpecificationFragment;

public class VehiclesSpecicationsActivity extends BaseSlidingACBActivity {
	private VehicleSpecificationFragment vehicleSpecFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		isACBHomeBackEnabled=true;
		super.onCreate(savedInstanceState);
		Bundle extras=getIntent().getExtras();
		// A fresh start adds a new fragment; after recreation the restored one is looked up by
		// container id so the field is not left null.
		if (savedInstanceState == null) {
			vehicleSpecFragment=new VehicleSpecificationFragment();
			vehicleSpecFragment.setArguments(extras);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, vehicleSpecFragment).commit();
		} else {
			vehicleSpecFragment=(VehicleSpecificationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}
		int lotNumber = extras.getInt("LOT_NUMBER");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.subactivities_menu, menu);
		return true;
	}
	
	@Override
	public void onBackIconPressed() {
		finish();
	}
}
