/*
 * Shows a screen as a fullscreen popup, with a title, a close icon and a back button, on top of
 * BaseActivity. The layout direction is set before super.onCreate, and the content view is set
 * before its views are looked up. Close finishes the activity at once; back goes through
 * onBackPressed, where PageManager may pop a screen before the activity finishes.
 */
package com.ea.arabianauction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseTabletDialogActivity extends BaseActivity{


	private TextView titleTxt;
	private View backBtn;
	protected ImageView closeImg;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On tablets the direction follows the language; on phones it is always LTR. It runs
		// before the base onCreate.
		forceRTLIfSupported();
        super.onCreate(savedInstanceState);
		// The layout must contain titleTxt, closeImg and backBtn, or the lookups below return null
		// and the listener calls throw.
		setContentView(R.layout.activity_tablet_basepopup_view);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		titleTxt = (TextView) findViewById(R.id.titleTxt);
		closeImg = (ImageView) findViewById(R.id.closeImg);
		closeImg.setOnClickListener(this);
		backBtn = (View) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		
	}
	public void setTitleText(CharSequence sequence){
		titleTxt.setText(sequence);
	}


	@Override
	public void onClick(View v) {
		// Calls the base handler first, then handles only the close and back ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.closeImg:
			finish();
			break;

		case R.id.backBtn:
			onBackPressed();
			break;

		}

	}
	public void showBackButton(boolean show) {
		// GONE hides the back button and frees its space; it is not just made invisible.
		backBtn.setVisibility(show?View.VISIBLE:View.GONE);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the context with ViewPump so inflated views go through its interceptors.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	public void showLogin(String viewOption){
		Intent i = null;
		// On phones, "SIGNUP_VIEW" opens registration and any other value opens login. Tablets
		// always open TabletLoginRegisterActivity. Every intent carries VIEW_OPTION.
		if(!Util.isTablet(this))
			if(viewOption.equals("SIGNUP_VIEW")){
				i = new Intent(BaseTabletDialogActivity.this, RegistrationActivity.class);
				i.putExtra("IS_REGISTRATION", true);
			}
			else{
				i = new Intent(BaseTabletDialogActivity.this, LoginActivity.class);
			}
		else{
			i = new Intent(BaseTabletDialogActivity.this, TabletLoginRegisterActivity.class);
		}
		i.putExtra("VIEW_OPTION",  viewOption); 	

		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void forceRTLIfSupported() {
		// On a tablet, language 0 gives LTR and any other language gives RTL.
		if (Util.isTablet(this)) {
			if (Consts.CURRENTLANGUAGE == 0) {
				getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			} else {
				getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}
		} else {
			getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
	}

}
