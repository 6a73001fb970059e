/*
 * Hosts the plate-on-car fragment inside the sliding base layout, with a back icon that finishes,
 * and relays permission results to that fragment.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.ViewPlateOnCarFragment;

public class ViewOnCarActivity extends BaseSlidingACBActivity {
	ViewPlateOnCarFragment viewPlateFragment;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		isACBHomeBackEnabled=true;
		super.onCreate(savedInstanceState);
		if(savedInstanceState==null){
			viewPlateFragment=new ViewPlateOnCarFragment();
			Bundle extras=getIntent().getExtras();
			viewPlateFragment.setArguments(extras);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, viewPlateFragment).commit();
		}else{
			// Recovers the restored fragment so permission results can still be forwarded after
			// recreation.
			viewPlateFragment=(ViewPlateOnCarFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}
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
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result to the fragment after the base handler runs, and skips forwarding
		// when no fragment was found in the container.
		if(viewPlateFragment!=null){
			viewPlateFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
