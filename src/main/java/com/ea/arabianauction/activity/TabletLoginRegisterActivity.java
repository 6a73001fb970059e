/*
 * Tablet dialog that shows the sign-up, activation or login fragment according to the VIEW_OPTION
 * extra, passing all extras on as its arguments. It sets the app locale from
 * Consts.CURRENTLANGUAGE, wraps its context with ViewPump, hides the keyboard on touches and goes
 * fullscreen on each resume.
 */
package com.ea.arabianauction.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.ActivationFragment;
import com.ea.arabianauction.fragments.LoginFragment;
import com.ea.arabianauction.fragments.RegistrationFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TabletLoginRegisterActivity extends BaseTabletDialogActivity{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog window do not close it.
        setFinishOnTouchOutside(false);
        // 1 selects Arabic; any other value selects English.
        if(Consts.CURRENTLANGUAGE==1){
        	Util.setLocale(getApplicationContext(), "ar");
        }
        else{
        	Util.setLocale(getApplicationContext(), "en");
        }
        Bundle extras=getIntent().getExtras();
        // Extras and the VIEW_OPTION string must be present, since both are dereferenced directly;
        // a value other than SIGNUP_VIEW or ACTIVATION_VIEW falls through to login.
        String viewOption=extras.getString("VIEW_OPTION");
        if(viewOption.equals("SIGNUP_VIEW")){
        	RegistrationFragment frag=new RegistrationFragment();
        	frag.setArguments(extras);
        	showAsRootScreen(frag);
        }
        else if(viewOption.equals("ACTIVATION_VIEW")){
        	// The back button is hidden for activation and login, so only the sign-up screen keeps
        	// it.
        	findViewById(R.id.backBtn).setVisibility(View.GONE);
        	ActivationFragment frag=new ActivationFragment();
			frag.setArguments(extras);
			showAsRootScreen(frag);
        }
        else{
        	findViewById(R.id.backBtn).setVisibility(View.GONE);
        	LoginFragment frag=new LoginFragment();
        	frag.setArguments(extras);
			showAsRootScreen(frag);
        }
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the soft keyboard from whichever view has focus, and consumes every touch the
		// activity itself receives.
		if(getCurrentFocus()!=null){
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return true;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
