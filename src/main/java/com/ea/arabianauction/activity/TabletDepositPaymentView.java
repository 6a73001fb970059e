/*
 * Opens a tablet dialog that hosts one payment fragment picked by the FRAGMENT_NAME extra, passing
 * the intent extras on as its arguments. The locale is set from Consts.CURRENTLANGUAGE before the
 * base onCreate runs, and a failed API call closes the dialog.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.PayBankFragment;
import com.ea.arabianauction.fragments.PayChequeFragment;
import com.ea.arabianauction.fragments.PayCreditFragment;
import com.ea.arabianauction.fragments.UploadReceiptFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class TabletDepositPaymentView extends BaseTabletDialogActivity {
	private BaseFragment frag=null;
	private int fragName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 0 selects English; any other value selects Arabic.
		if(Consts.CURRENTLANGUAGE == 0){
			Util.setLocale(TabletDepositPaymentView.this, "en");
		}else {
			Util.setLocale(TabletDepositPaymentView.this, "ar");
		}
		super.onCreate(savedInstanceState);
        Bundle b =  getIntent().getExtras();
        if(b!=null){
        	// A missing key gives 1, the cheque fragment; with no extras at all fragName keeps its
        	// default 0, which matches no case.
        	fragName = b.getInt("FRAGMENT_NAME",1);
        }
        setupMainLayout(fragName, b);
	}
	
	private void setupMainLayout(int fragIndex, Bundle b) {
		frag=null;
		showBackButton(false);
		// 1, 2, 3 and 5 map to cheque, bank, credit and receipt upload; any other value leaves
		// frag null.
		switch (fragIndex) {
			case 1:
				frag=new PayChequeFragment();
				break;
			case 2:
				frag=new PayBankFragment();
				break;
			case 3:
				frag=new PayCreditFragment();
				break;
			case 5:
				frag=new UploadReceiptFragment();
				break;
		}
		if(frag!=null && b!=null){
			frag.setArguments(b);
		}
		showAsRootScreen(frag);
	}
	
	@Override
	public void onAPIResponse(Object response, String requestKey) {
		super.onAPIResponse(response, requestKey);
	}
	
	@Override
	public void onErrorResponse(VolleyError error, String requestKey) {
		// Hides the progress dialog and closes the activity before passing the error to the base
		// handler.
		dismissProgressDialog();
		finish();
		super.onErrorResponse(error, requestKey);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
