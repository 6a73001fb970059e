/*
 * Tablet dialog for a refund flow that shows one fragment chosen by the FRAGMENT_NAME extra, with
 * the extras as its arguments. The window wraps its content, and a failed API call closes the
 * dialog.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.PayChequeFragment;
import com.ea.arabianauction.fragments.PayCreditFragment;
import com.ea.arabianauction.fragments.RefundFinalFragment;
import com.ea.arabianauction.fragments.RefundInfoFragment;

public class TabletRefundProcessView extends BaseTabletDialogActivity {
	private BaseFragment frag=null;
	private int fragName;
    private TextView titleLotTxt;
    private ImageView closeImg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sizes the dialog window to its content once the base onCreate has set it up.
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle b =  getIntent().getExtras();
        // 0 is the value both when extras are missing and when they lack the key, so the refund
        // info fragment is shown in those cases.
        fragName = 0;
        if(b!=null){
        	fragName = b.getInt("FRAGMENT_NAME", 0);
        }
        setupMainLayout(fragName, b);
	}
	
	private void setupMainLayout(int fragIndex, Bundle b) {
		frag=null;
		// 0, 1, 3 and 6 map to refund info, cheque, credit and final refund; other values leave
		// frag null.
		switch (fragIndex) {
			case 0:
				frag=new RefundInfoFragment();
				break;
            case 1:
                frag=new PayChequeFragment();
                break;
			case 3:
				frag=new PayCreditFragment();
				break;
			case 6:
				frag=new RefundFinalFragment();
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
		dismissProgressDialog();
		finish();
		super.onErrorResponse(error, requestKey);
	}
}
