/*
 * Shows a dialog where the user asks for a plate or mobile number to be added to their wishlist,
 * and passes the request to a callback. The numeric auction type picks which input container is
 * shown, which EditText is read and which validation rules apply. The count of requests left
 * arrives as the "data" argument string. onCreateView wires views and PhrasesManager labels.
 * onClick validates the entry and, on success, shows progress, hands the endpoint and parameters
 * to the callback, logs an analytics event, hides the keyboard and dismisses.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ea.arabianauction.R;
import com.ea.arabianauction.dialogs.IQBaseDialog;
import com.ea.arabianauction.interfaces.OnRequestDialogCallBack;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

// Auction types: 1 = Abu Dhabi, 7 = UAQ, 12 = FUJ, 15 = RAK, 21 = SHJ plates; 3 = mobile numbers.
public class RequestPlateDialog extends IQBaseDialog implements View.OnClickListener{

	/**
	 * Root of the inflated layout; every later findViewById lookup runs against it.
	 */
	private View mView;
	/**
	 * Only the six codes handled in onCreateView give txtPlateNumber a view; any other value
	 * leaves it null for onClick.
	 */
	private int plateType;
	/**
	 * reqLeft holds the "data" argument, a count of remaining requests kept as text. It is parsed
	 * with Integer.parseInt on phones, so it must be a plain integer there.
	 */
	private String plateNumber,reqLeft;
	/**
	 * onClick calls it without a null check, so the constructor or the target-fragment fallback in
	 * onCreate must have set it before the user taps the button.
	 */
	OnRequestDialogCallBack onRequestDialogCallBack;
	/**
	 * Points at whichever type-specific EditText onCreateView picked; both validation branches and
	 * the keyboard hide in onClick read it.
	 */
	private EditText txtPlateNumber;
	/**
	 * One container per input style; each branch of onCreateView shows one and hides some of the
	 * others.
	 */
	private FrameLayout adplateLayout,uaqplateLayout,mobileLayout,fujPlateLayout,rakPlateLayout
	,shjPlateLayout;
	private TextView txtPlateCode; 
	private Button reqBtn; 
	private ImageView closeImg; 
	

	/**
	 * Used when the dialog is recreated; plateType stays 0 and the callback null until onCreate
	 * restores them.
	 */
	public RequestPlateDialog(){
		
	}
	
	/**
	 * Type and listener live only in fields, not in the arguments bundle. An instance the system
	 * recreates with the no-arg constructor gets plateType back from the saved instance state and
	 * the listener from its target fragment in onCreate.
	 */
	public RequestPlateDialog(int auctionType,OnRequestDialogCallBack listener){
		plateType = auctionType;
		onRequestDialogCallBack = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved value overrides the constructor value; the default argument keeps the current
		// field when the key is absent.
		if (savedInstanceState != null) {
			plateType = savedInstanceState.getInt("plateType", plateType);
		}
		// Only fills the listener when none was passed in, so a constructor-supplied listener is
		// never replaced.
		if (onRequestDialogCallBack == null && getTargetFragment() instanceof OnRequestDialogCallBack) {
			onRequestDialogCallBack = (OnRequestDialogCallBack) getTargetFragment();
		}
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key, so the two strings must stay in step.
		outState.putInt("plateType", plateType);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Adjust-resize shrinks the dialog window when the soft keyboard opens, so the input and
		// request button stay reachable.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_requestplate_dialog, container);

		adplateLayout=(FrameLayout)mView.findViewById(R.id.adplates_layout);
		uaqplateLayout=(FrameLayout)mView.findViewById(R.id.uaqplate_layout);
		mobileLayout=(FrameLayout)mView.findViewById(R.id.mobile_layout);
		fujPlateLayout=(FrameLayout)mView.findViewById(R.id.fujplate_layout);
		rakPlateLayout=(FrameLayout)mView.findViewById(R.id.rakplate_layout);
		shjPlateLayout=(FrameLayout)mView.findViewById(R.id.shjplate_layout);

		// The caller must supply an arguments bundle with a String under "data": a missing bundle
		// throws here, and a non-String value fails the cast.
		reqLeft=(String)getArguments().get("data");
		
		// Plate codes get plate wording and every other code gets mobile wording. This sets the
		// header, which the block after the type branches does not change for non-plate codes.
		if(plateType == 1 || plateType == 7 || plateType == 15 || plateType == 12 || plateType == 21 )
		{
			((TextView)mView.findViewById(R.id.requestplate_header)).setText(PhrasesManager.getInstance().getPhrase("lblRequestPlate"));
			((TextView)mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
			((TextView)mView.findViewById(R.id.requestplate_amtmax_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween") + ")");
		}
		else
		{
			((TextView)mView.findViewById(R.id.requestplate_header)).setText(PhrasesManager.getInstance().getPhrase("btnRequestNumber"));
			((TextView)mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestanotherMobile"));
			((TextView)mView.findViewById(R.id.requestplate_amtmax_info)).setText("("+ PhrasesManager.getInstance().getPhrase("lblEnter7digitno")+")");
		}
		// Each branch selects the visible container and the EditText that onClick reads. On phones
		// it also shows requests left: reqLeft "1" gives the singular phrase, while "3" gives "3 "
		// plus the plural phrase. Tablets skip this text and never parse reqLeft.
		if(plateType == 1){

			uaqplateLayout.setVisibility(View.GONE);
			adplateLayout.setVisibility(View.VISIBLE);
			mobileLayout.setVisibility(View.GONE);
			
			txtPlateNumber=(EditText)mView.findViewById(R.id.txtAdPlateNumber);
						
			// Phone only; parseInt throws here if reqLeft is not an integer string, for example
			// "".
			if(!Util.isTablet(getActivity()))
			{
				if(Integer.parseInt(reqLeft)==1){
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblSingleRequestLeft"));
				}else{
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
				}
			}
			((TextView)mView.findViewById(R.id.requestplate_maxreq_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
			
		}else if(plateType == 7){
				// The FUJ, RAK and SHJ containers are not touched in this branch or for types 1
				// and 3, so they keep the visibility set in the layout.
				adplateLayout.setVisibility(View.GONE);
				uaqplateLayout.setVisibility(View.VISIBLE);
				mobileLayout.setVisibility(View.GONE);				
				

				txtPlateNumber=(EditText)mView.findViewById(R.id.txtPlateNumber);
				txtPlateCode=(TextView)mView.findViewById(R.id.txtPlateCode);
				
				
			if(!Util.isTablet(getActivity()))
			{
				if(Integer.parseInt(reqLeft)==1){
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblSingleRequestLeft"));
				}else{
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
				}
			}
			
			((TextView)mView.findViewById(R.id.requestplate_maxreq_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
		}else if(plateType == 3){

			adplateLayout.setVisibility(View.GONE);
			uaqplateLayout.setVisibility(View.GONE);
			mobileLayout.setVisibility(View.VISIBLE);
			
			// On tablets the mobile prefix label is filled in code rather than left to the layout.
			if(Util.isTablet(getActivity()))
			{
				TextView mobileCode=(TextView)mView.findViewById(R.id.txtMobileCode);
				mobileCode.setText("05X");
			} 
			 
			 txtPlateNumber=(EditText)mView.findViewById(R.id.txtNumber);
				if(!Util.isTablet(getActivity()))
				{
					if(Integer.parseInt(reqLeft)==1){
						((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblSingleRequestLeft"));
					}else{
						((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
					}
				} 
			((TextView)mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestanotherMobile"));
			((TextView)mView.findViewById(R.id.requestplate_amtmax_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblEnter7digitno") +")");
			((TextView)mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxNumber") + ")");
		}else if(plateType == 12){

			adplateLayout.setVisibility(View.GONE);
			uaqplateLayout.setVisibility(View.GONE);
			mobileLayout.setVisibility(View.GONE);
			fujPlateLayout.setVisibility(View.VISIBLE);
			rakPlateLayout.setVisibility(View.GONE);
			// This is the only branch that sets the visibility of all six containers.
			shjPlateLayout.setVisibility(View.GONE);txtPlateNumber=(EditText)mView.findViewById(R.id.txtFujPlateNumber);
			txtPlateCode=(TextView)mView.findViewById(R.id.txtPlateCode);
			if(!Util.isTablet(getActivity()))
			{
				if(Integer.parseInt(reqLeft)==1){
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblSingleRequestLeft"));
				}else{
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
				}
			}
			((TextView)mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
		}else if(plateType == 15){

			adplateLayout.setVisibility(View.GONE);
			uaqplateLayout.setVisibility(View.GONE);
			mobileLayout.setVisibility(View.GONE);
			// The FUJ container is not touched here or in the type 21 branch.
			rakPlateLayout.setVisibility(View.VISIBLE);
			shjPlateLayout.setVisibility(View.GONE);
			txtPlateNumber=(EditText)mView.findViewById(R.id.txtRakPlateNumber);
			
			txtPlateCode=(TextView)mView.findViewById(R.id.txtPlateCode);
			if(!Util.isTablet(getActivity()))
			{
				if(Integer.parseInt(reqLeft)==1){
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblSingleRequestLeft"));
				}else{
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
				}
			}
			((TextView)mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
		}else if(plateType == 21){

			adplateLayout.setVisibility(View.GONE);
			uaqplateLayout.setVisibility(View.GONE);
			mobileLayout.setVisibility(View.GONE);
			rakPlateLayout.setVisibility(View.GONE);
			shjPlateLayout.setVisibility(View.VISIBLE);
			txtPlateNumber=(EditText)mView.findViewById(R.id.txtShjPlateNumber);
			
			txtPlateCode=(TextView)mView.findViewById(R.id.txtPlateCode);
			
			if(!Util.isTablet(getActivity()))
			{
				if(Integer.parseInt(reqLeft)==1){
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblSingleRequestLeft"));
				}else{
					((TextView)mView.findViewById(R.id.requestplate_reqnum_info)).setText(reqLeft + " "+PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
				}
			}
			((TextView)mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
		}

		
		
		// Runs after the type branches and sets the same labels again, so these are the texts the
		// dialog finally shows. Type 3 gets its mobile wording again, and other codes keep what
		// the first block set.
		if(plateType == 1 || plateType == 7 || plateType == 15 || plateType == 12 || plateType == 21) 
		{
			((TextView)mView.findViewById(R.id.requestplate_header)).setText(PhrasesManager.getInstance().getPhrase("lblRequestPlate"));
			((TextView)mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
			((TextView)mView.findViewById(R.id.requestplate_amtmax_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween") + ")");
		}
		else
		{
			if(plateType == 3)
		 {
				((TextView)mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestanotherMobile"));
				((TextView)mView.findViewById(R.id.requestplate_amtmax_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblEnter7digitno") +")");
				((TextView)mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxNumber") + ")");
		 }
		}
		reqBtn=(Button)mView.findViewById(R.id.wishlist_dialogrequest_btn);
		reqBtn.setText(PhrasesManager.getInstance().getPhrase("lblRequestPlate").toUpperCase());
		reqBtn.setOnClickListener(this);
		reqBtn.setText(PhrasesManager.getInstance().getPhrase("btnRequestNumber"));
		closeImg=(ImageView)mView.findViewById(R.id.requestdialog_close_img);
		closeImg.setOnClickListener(this);	

		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.wishlist_dialogrequest_btn:
			// An empty entry skips all validation and gets the per-type prompt in the else branch
			// near the end.
			if(txtPlateNumber.getText().toString().length()>0)
			{
				if(plateType == 1 || plateType == 7 || plateType == 15 || plateType == 12 || plateType == 21) {
					if(txtPlateNumber.getText().toString().length()>0)
					{
						// A leading zero is rejected before parsing, so "0123" shows
						// lblEnterValidNumber even though it would parse to 123.
						if(String.valueOf(txtPlateNumber.getText().toString()).charAt(0)!='0')
						{
							int plateNumber=0;
							try{
								plateNumber = Integer.parseInt(txtPlateNumber.getText().toString());
							}catch(Exception ex)
							{
								try{
									// The fallback keeps only digits and dots: "12a3" becomes
									// "123" and parses to 123. "1.5" keeps its dot and fails
									// again, and a value beyond int range fails both parses; both
									// end as 0.
									plateNumber =Integer.parseInt(txtPlateNumber.getText().toString().replaceAll("[^\\d.]", ""));
								}catch(Exception ex2)
								{
									plateNumber=0;
								}
							}
							// Only positive values are sent, but the "number" parameter carries
							// the raw field text, so "12a3" is sent as typed, not as 123.
							if(plateNumber>0)
							{
								
								onRequestDialogCallBack.onShowProgressDialog("");
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("authtoken", SessionManager.getSessionToken(getActivity()) );
								params.put("auctiontype", plateType+"");
								params.put("number", txtPlateNumber.getText().toString());
								// The callback receives the endpoint path, the response class and
								// the parameter map and performs the request; this dialog does not
								// wait for the result.
								onRequestDialogCallBack.onPlaceRequest("account/wishlist/add", BaseVO.class, params, false);

								AnalyticsHandler.sendItemRequestEvent(getActivity(), plateType+"", txtPlateNumber.getText().toString());
								// The keyboard is hidden while txtPlateNumber is still attached,
								// before dismiss removes the view.
								Util.showKeyboard(getActivity(), txtPlateNumber, false);
								dismiss();
							}
							else{
								onRequestDialogCallBack.onShowToast(PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween"));

							}
							
						}
						else
						{
							onRequestDialogCallBack.onShowToast(PhrasesManager.getInstance().getPhrase("lblEnterValidNumber"));
						}
					}
					else{
						onRequestDialogCallBack.onShowToast(PhrasesManager.getInstance().getPhrase("msgEnterPlateNumber"));
					}
					
				}
				else if(plateType == 3) {
					// Fewer than seven characters are rejected here with a Toast shown directly,
					// not through the callback, and the method returns.
					if(plateType == 3&& txtPlateNumber.getText().toString().length()<7){
						Toast.makeText(getActivity(),PhrasesManager.getInstance().getPhrase("lblEnter7digitno"), Toast.LENGTH_SHORT).show();
						return;
					}
					// Length is at least seven here; exactly seven is parsed, and anything longer
					// yields 0.
					int plateNumber=txtPlateNumber.getText().toString().length()==7?Integer.parseInt(txtPlateNumber.getText().toString()):0;
					// Example: "5012345" parses to 5012345 and is sent; "0000000" parses to 0 and
					// shows lblEnter7digitno.
					if(txtPlateNumber.getText().toString().length()==7)
					{
						if(plateNumber>0)
						{
							onRequestDialogCallBack.onShowProgressDialog("");
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("authtoken", SessionManager.getSessionToken(getActivity()) );
							params.put("auctiontype", plateType+"");
							params.put("number", txtPlateNumber.getText().toString());

							onRequestDialogCallBack.onPlaceRequest("account/wishlist/add", BaseVO.class, params, false);
							
							AnalyticsHandler.sendItemRequestEvent(getActivity(), plateType+"", txtPlateNumber.getText().toString());
							Util.showKeyboard(getActivity(), txtPlateNumber, false);
							dismiss();
						}
						else
						{
							onRequestDialogCallBack.onShowToast(PhrasesManager.getInstance().getPhrase("lblEnter7digitno"));
						}
					}
					else{
						// Reached only by entries longer than seven characters, because shorter
						// ones returned above.
						onRequestDialogCallBack.onShowToast(PhrasesManager.getInstance().getPhrase("errorMinimum7digits"));
					}

				 }
			}
			else{
				// Type 3 asks for a mobile number; every other code, including unknown ones, gets
				// the plate prompt.
				if(plateType == 3){
					onRequestDialogCallBack.onShowToast(PhrasesManager.getInstance().getPhrase("lblEnterMobileNumber"));
				}
				else
				{
					onRequestDialogCallBack.onShowToast(PhrasesManager.getInstance().getPhrase("msgEnterPlateNumber"));
				}
			}
			
			break;
		case R.id.requestdialog_close_img:
			// Closing sends no request; it only hides the keyboard and dismisses.
			Util.showKeyboard(getActivity(), txtPlateNumber, false);
			dismiss();
			break;
			
		}
	}
	
	
	
	
}
