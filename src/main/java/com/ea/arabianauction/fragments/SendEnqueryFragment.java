/*
 * Shows an inquiry form for one auction item on the tablet details screen, next to an image
 * gallery, the current price, the bid count, the end time and a live countdown. The host activity
 * must be TabletDetailsView, because every step casts getActivity() to it to read the item data,
 * auction type and API path. initialize binds the views and then calls onDataLoadedOnActivity,
 * which picks the item's AuctionInfo by auctionType and passes it to initUI. When the countdown
 * ends, getUpdatedDetails fetches the item again and onAPIResponse sends the result back into
 * initUI. The send button checks the fields and posts them to auctionApi + "/inquiry", and
 * onAPIResponse's last branch shows that request's outcome.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionInfo;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.CarDetails;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.EAImageGallaryView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class SendEnqueryFragment extends BaseFragment implements View.OnClickListener{

	public int position;
	private EditText nameEt,phoneNumber,emailAdr,msgEt;
	private ViewPager viewPager;
	private EAImageGallaryView imageView;
	private ScrollView scrollView;
	private LinearLayout imageHolder,contentLyt,timeLyt;
	private TextView priceTxt,currentPriceTxt,bidsTxt,endTimeTxt,timeReaminingTxt,nameTxt,phoneTxt,emailTxt,msgTxt;
	private Button cancelBtn,sendBtn;
	private PhrasesManager phrases;
	/**
	 * Copied from the activity in initialize; onDataLoadedOnActivity, getUpdatedDetails and
	 * onAPIResponse branch on the values 4, 5, 8, 9 and 19.
	 */
	private int auctionType;
	/**
	 * Path prefix from the activity, used for the inquiry request, for the type 19 detail request,
	 * and to choose the online or physical path for type 9.
	 */
	private String auctionApi;
	private CountDownTimer countDownTimer;
	/**
	 * onDataLoadedOnActivity sets only the ID that matches auctionType, and getUpdatedDetails
	 * builds the detail path from that one.
	 */
	private Integer carId,specialId,surplusId,propertyID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Util.showKeyboard(getActivity(), (EditText) mView.findViewById(R.id.inquiry_name_et) , false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling stops ticks that would write into the old view's label, and resetting to null
		// lets the next view start its own countdown in initUI.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// A view kept from an earlier onCreateView is detached from its old parent before a new
		// one is inflated.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null)
				parent.removeView(mView);
		}
		try {
			mView = inflater.inflate(R.layout.fragment_send_enquey, null);
		} catch (InflateException e) {
			
		}
		// initialize looks up every widget inside mView, so it must run after inflation.
		initialize();
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	/**
	 * Views are bound and labelled before onDataLoadedOnActivity runs, because initUI writes into
	 * them at once.
	 */
	private void initialize() {
		phrases = PhrasesManager.getInstance();
		auctionType = ((TabletDetailsView) getActivity()).auctionType;
		auctionApi = ((TabletDetailsView) getActivity()).auctionAPIMethod;
		scrollView = (ScrollView) mView.findViewById(R.id.scrollView);
		imageHolder = (LinearLayout) mView.findViewById(R.id.imageHolder);
		// The gallery is built in code, so its pager and arrow icons are found inside it rather
		// than in mView.
		imageView = new EAImageGallaryView(getActivity());
		priceTxt = (TextView) mView.findViewById(R.id.priceTxt);
		currentPriceTxt = (TextView) mView.findViewById(R.id.currentPriceTxt);
		bidsTxt = (TextView) mView.findViewById(R.id.txtBids);
		endTimeTxt = (TextView) mView.findViewById(R.id.endTimeTxt);
		timeReaminingTxt = (TextView) mView.findViewById(R.id.timeReaminingTxt);
		nameTxt = (TextView) mView.findViewById(R.id.nameTxt);
		phoneTxt = (TextView) mView.findViewById(R.id.phoneTxt);
		emailTxt = (TextView) mView.findViewById(R.id.emailTxt);
		msgTxt = (TextView) mView.findViewById(R.id.msgTxt);
		cancelBtn = (Button) mView.findViewById(R.id.inquiry_cancel_btn);
		sendBtn = (Button) mView.findViewById(R.id.inquiry_send_btn);
		timeLyt = (LinearLayout) mView.findViewById(R.id.timeLyt);
		nameTxt.setText(phrases.getPhrase("lblName"));
		phoneTxt.setText(phrases.getPhrase("lblPhoneNumber"));
		emailTxt.setText(phrases.getPhrase("lblEmailAddress"));
		msgTxt.setText(phrases.getPhrase("lblMessage"));
		cancelBtn.setText(phrases.getPhrase("btnReset"));
		sendBtn.setText(phrases.getPhrase("btnSend"));
		currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));
		currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));
		
		viewPager = (ViewPager) imageView.findViewById(R.id.viewPager);
		ImageView rightImgIcon = (ImageView) imageView.findViewById(R.id.details_rightimg_icon);
		ImageView leftImgIcon = (ImageView) imageView.findViewById(R.id.details_leftimg_icon);
		rightImgIcon.setOnClickListener(this);
		leftImgIcon.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
		imageView.hideViewsForTablet();
		imageHolder.addView(imageView);
		
		nameEt = (EditText) mView.findViewById(R.id.inquiry_name_et);
		phoneNumber = (EditText) mView.findViewById(R.id.inquiry_phone_et);
		emailAdr = (EditText) mView.findViewById(R.id.inquiry_email_et);
		// The email border is re-checked after every edit.
		emailAdr.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Is_Valid_Email(emailAdr);
			}
		});
		msgEt = (EditText) mView.findViewById(R.id.inquiry_msg_et);
		msgEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					// Posting defers the scroll until the pending layout pass. ScrollView clamps
					// the offset to its content, so 5000 lands at the bottom.
					mView.post(new Runnable() {
                        @Override
                        public void run() {
                        	scrollView.scrollTo(0, 5000);
                        }
                    });
				}
			}
		});
		onDataLoadedOnActivity();

	}
	/**
	 * Empty text leaves the background unchanged. Otherwise the field turns red when the text
	 * fails isEmailValid and grey when it passes. The left padding is saved first because setting
	 * a background drawable can replace a view's padding.
	 */
	public void Is_Valid_Email(EditText edt)  {
		
		int paddingLeft= emailAdr.getPaddingLeft();
		if (edt.getText().toString().length() > 0) {
			if (edt.getText().toString() == null)   {
				emailAdr.setBackgroundResource(R.drawable.red_erroredittxt_border);  
	        } else if (!isEmailValid(edt.getText().toString())) {
	        	emailAdr.setBackgroundResource(R.drawable.red_erroredittxt_border);
	        } else {
	        	emailAdr.setBackgroundResource(R.drawable.lightgrey_square_border);
	        }                
			emailAdr.setPadding(paddingLeft, emailAdr.getPaddingTop(), emailAdr.getPaddingRight(), emailAdr.getPaddingBottom() );	
		}
	}
	
	boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	/**
	 * Types 8 and 9 both read propertyDetails, and type 5 reads surplusData. Any other auctionType
	 * fills nothing. An exception while reading the activity's data ends the method with the
	 * screen left unfilled.
	 */
	public void onDataLoadedOnActivity() {
		try {
			if (auctionType == 4) {  // Car
				CarDetails car = ((TabletDetailsView) getActivity()).carDetails;
				carId = ((TabletDetailsView) getActivity()).carData.getCarID();
				initUI(car.getAuctionInfo(), auctionType);
			} else if(auctionType == 9 || auctionType == 8) {
				PropertyDetails property = ((TabletDetailsView) getActivity()).propertyDetails;
				propertyID = ((TabletDetailsView) getActivity()).propertyData.getInfo().getPropertyId();
				initUI(property.getProperty().getAuctionInfo(), auctionType);
			} else if (auctionType == 5) {
				Surplus surplusdetails = ((TabletDetailsView) getActivity()).surplusData;
				surplusId = surplusdetails.getSurplusId();
				initUI(surplusdetails.getAuctionInfo(), auctionType);
			} else if (auctionType == 19) {
				SpecialAuction specialAuction = ((TabletDetailsView) getActivity()).specialAuctionData;
				specialId = specialAuction.getItemID();
				initUI(specialAuction.getAuctionInfo(), auctionType);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Used both for the first fill and for each reload from onAPIResponse, so it overwrites every
	 * label it touches.
	 */
	public void initUI(AuctionInfo mInfo, int auctionType) {
		
		imageView.setImages(((TabletDetailsView) getActivity()).im);
		
		// Falls back to the start price when there is no current price. Example: current price
		// null, start price 150000, language 0 gives "<currencyEn> 150,000".
		long currentPrice = mInfo.getCurrentPrice() != null ? mInfo.getCurrentPrice() : mInfo.getStartPrice();
		
		// Language 0 puts the currency before the number, any other value puts it after. Digits
		// always use US grouping.
		if (Consts.CURRENTLANGUAGE == 0) {
			priceTxt.setText(mInfo.getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(currentPrice));
			mInfo.getCurrencyEn();
		} else {
			priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " " + mInfo.getCurrencyAr());
			mInfo.getCurrencyAr();
		}
		
		// Both time branches below also need a bid count, so an item without one falls to the last
		// else and its time row is hidden as well.
		if (mInfo.getBids() != null) 
			bidsTxt.setText(" : " + mInfo.getBids());
		else {
			bidsTxt.setVisibility(View.GONE);
			((LinearLayout) mView.findViewById(R.id.bids_layout)).setVisibility(View.GONE);
		}

		// getEndTime is treated as seconds remaining and passed through intValue. At zero or below
		// the bid button is disabled, and the return also skips filling the form from the session.
		if (mInfo.getEndTime() != null && mInfo.getBids() != null) {
			endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : "
					+ (Consts.CURRENTLANGUAGE == 0 ? mInfo.getEndDateEn() : mInfo.getEndDateAr()));
			timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : " + Util.getTimeFromSeconds(mInfo.getEndTime().intValue()));
			if (mInfo.getEndTime().intValue() <= 0) {
				((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);
				timeReaminingTxt.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining")
						+ " : <font color=\"#E51937\"> " + phrases.getPhrase("lblItemEnded") + "</font>"));
				return;
			} else {
				// countDownTimer is set back to null only when the view is destroyed, so only the
				// first load of a view starts a timer.
				// Reloads after onFinish update the labels but do not restart the countdown.
				if (countDownTimer == null) {
					// The countdown length comes from the activity's getElapsedEndTime, not from
					// getEndTime, and it ticks once a second.
					long milliseconds = ((TabletDetailsView) getActivity()).getElapsedEndTime();
					countDownTimer = new CountDownTimer(milliseconds, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							// Integer division truncates, so 300999 ms gives 300 s and shows red,
							// while 301000 ms gives 301 s and shows plain text.
							long timeLeftSeonds = millisUntilFinished / 1000;
							// last five minutes are shown in red
							if (timeLeftSeonds <= 300) {
								timeReaminingTxt
										.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining")
												+ " : <font color=\"#E51937\">"
												+ Util.getTimeFromSeconds(timeLeftSeonds) + "</font>"));
							} else {
								timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : "
										+ Util.getTimeFromSeconds(timeLeftSeonds));
							}

						}

						@Override
						public void onFinish() {
							// When the timer finishes, the details are fetched again. Their
							// response refreshes the labels from the fetched details.
							if (countDownTimer != null) {
								// The label shows 0 and fresh details are requested. The timer
								// field stays non-null, so the reload's initUI does not start a
								// second countdown.
								timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : " + 0);
								countDownTimer.cancel();
								getUpdatedDetails();
							}
						}
					}.start();
				}
			}
		}
		else if (mInfo.getEndDate() != null && mInfo.getBids() != null) {
			
			// Reached only when getEndTime is null. getEndDate is then treated as seconds
			// remaining in the same way, and the remaining-time label is written after the ended
			// check.
			endTimeTxt.setText(phrases.getPhrase("lblEndTime") 
					+ " : " + (Consts.CURRENTLANGUAGE == 0 ? mInfo.getEndDateEn() : mInfo.getEndDateAr()));
			if(mInfo.getEndDate().intValue() <= 0)
			{
				((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);
				timeReaminingTxt.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining") + " : <font color=\"#E51937\">" 
						+ phrases.getPhrase("lblItemEnded") + "</font>"));
				return;
			} else {	
				timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : " + Util.getTimeFromSeconds(mInfo.getEndDate().intValue()));
				if (countDownTimer == null) {
					long milliseconds = ((TabletDetailsView) getActivity()).getElapsedEndTime();
					countDownTimer = new CountDownTimer(milliseconds, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							long timeLeftSeonds = millisUntilFinished / 1000;
							// last five minutes are shown in red
							if (timeLeftSeonds <= 300) {
								timeReaminingTxt
										.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining")
												+ " : <font color=\"#E51937\">"
												+ Util.getTimeFromSeconds(timeLeftSeonds) + "</font>"));
							} else {
								timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : "
										+ Util.getTimeFromSeconds(timeLeftSeonds));
							}

						}

						@Override
						public void onFinish() {
							if (countDownTimer != null) {
								timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : " + 0);
								countDownTimer.cancel();
								getUpdatedDetails();
							}
						}
					}.start();
				}
			}
			
		}
		else {
			// With no usable time or no bid count, the whole time row is hidden.
			timeLyt.setVisibility(View.GONE);
		}
	
		// A logged-in user's name, email and phone are filled in. Under language 1 those three
		// fields are right-aligned. The message field is left as it is.
		if (SessionManager.isUserSessionValid(getActivity())) {
			if (Consts.CURRENTLANGUAGE == 1) {
			nameEt.setGravity(Gravity.RIGHT);
			emailAdr.setGravity(Gravity.RIGHT);
			phoneNumber.setGravity(Gravity.RIGHT);
			}
			nameEt.setText(SessionManager.getSessionUserName(getActivity()));
			emailAdr.setText(SessionManager.getEmail(getActivity()));
			phoneNumber.setText(SessionManager.getPhone(getActivity()));
			
		}
	}

	/**
	 * The arrows move the pager one page, and ViewPager clamps the index at both ends.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.details_rightimg_icon) {
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		} else if (id == R.id.details_leftimg_icon) {
			viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
		} else if (id == R.id.inquiry_send_btn) {
			// The name field's padding is applied to all four fields after their backgrounds
			// change, because setting a background can reset padding.
			int paddingLeft= nameEt.getPaddingLeft();
			if (nameEt.getText().toString().length() == 0) {
				nameEt.setBackgroundResource(R.drawable.red_erroredittxt_border);
			} else {
				nameEt.setBackgroundResource(R.drawable.lightgrey_square_border);
			}
			// The red border marks fewer than 7 characters, which the send check below also
			// refuses.
			if (phoneNumber.getText().toString().length() == 0 || phoneNumber.getText().toString().length() < 7) {
				phoneNumber.setBackgroundResource(R.drawable.red_erroredittxt_border);
			} else {
				phoneNumber.setBackgroundResource(R.drawable.lightgrey_square_border);
			}
			// A non-empty email keeps the border set by Is_Valid_Email.
			if (emailAdr.getText().toString().length() == 0) {
				emailAdr.setBackgroundResource(R.drawable.red_erroredittxt_border);
			}
			if (msgEt.getText().toString().length() == 0) {
				msgEt.setBackgroundResource(R.drawable.red_erroredittxt_border);
			} else {
				msgEt.setBackgroundResource(R.drawable.lightgrey_square_border);
			}
			nameEt.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom() );
			phoneNumber.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom() );
			emailAdr.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom() );
			msgEt.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom() );

			// Sending needs a non-empty name, a phone of at least 7 characters of any kind, an
			// email matching the pattern and a non-empty message. For example, phone "12345" shows
			// the fill-all-fields toast.
			if (nameEt.getText().toString().isEmpty() || phoneNumber.getText().toString().length() < 7
					|| !isEmailValid(emailAdr.getText().toString()) || msgEt.getText().toString().isEmpty())
				showToast(phrases.getPhrase("lblPleasefillallthefields"));
			else {
				showProgressDialog(phrases.getPhrase("lblLoading"));
				HashMap<String, String> mParams = new HashMap<String, String>();
				mParams.put("name", nameEt.getText().toString());
				mParams.put("mobile", phoneNumber.getText().toString());
				mParams.put("email", emailAdr.getText().toString());
				mParams.put("message", msgEt.getText().toString());
				// The reply reaches onAPIResponse, where a request code containing "inquiry" skips
				// the detail branch and goes to the message branch.
				placeRequest(auctionApi + "/inquiry", BaseVO.class, mParams, true);
			}
		} else if (id == R.id.inquiry_cancel_btn) {
			// Only the text is cleared. Red borders stay, and the email watcher does nothing for
			// empty text.
			nameEt.setText("");
			phoneNumber.setText("");
			emailAdr.setText("");
			msgEt.setText("");
		}
		
	}
	/**
	 * The progress dialog stays open until onAPIResponse or onErrorResponse dismisses it. Type 8
	 * always uses the same property path, while type 9 picks online or physical from auctionApi.
	 */
	protected void getUpdatedDetails() {
		showProgressDialog("");
		if (auctionType == 9) {
			if(auctionApi.equals("dxbpropertyonline"))
			placeRequest("dxbpropertyonline" +"/" + propertyID, PropertyDetails.class, null, false);
			else
			placeRequest("dxbpropertyphysical" +"/" + propertyID, PropertyDetails.class, null, false);
		} else if (auctionType == 4) {
			placeRequest("cars" + "/" + carId, CarDetails.class, null, false);
		} else if (auctionType == 5) {
			placeRequest("surplusonline" + "/" + surplusId, SurplusDetails.class, null, false);
		} else if (auctionType == 8) {
			placeRequest("sppropertybhronline" + "/" + propertyID , PropertyDetails.class, null, false);
		} else if (auctionType == 19) {
			placeRequest(auctionApi + "/" + specialId, SpecialAuctionDetails.class, null, false);
		}
	}
	/**
	 * A request code is treated as a detail reload when it contains one of the detail paths and
	 * does not contain "inquiry". For example, "surplusonline/12" with type 5 is cast to
	 * SurplusDetails and rebuilt through initUI.
	 */
	@Override
	public void onAPIResponse(Object obj, String reqCode) {
		super.onAPIResponse(obj, reqCode);
		dismissProgressDialog();
		
		// Type 19 paths come from auctionApi, so they match only on that prefix and only while
		// auctionType is 19.
		if ((reqCode.contains("dxbpropertyonline" + "/")
				|| reqCode.contains("sppropertybhronline" + "/")
				|| reqCode.contains("dxbpropertyphysical" + "/")
				|| reqCode.contains("cars" + "/")
				|| reqCode.contains("surplusonline")
				|| reqCode.contains("xphysical")
				|| (auctionType == 19 && reqCode.startsWith(auctionApi + "/")))
				&& !reqCode.contains("inquiry")) {
			if (auctionType == 4) { //Car
				CarDetails cardetails = (CarDetails) obj;
				AuctionInfo auctionInfo = cardetails.getAuctionInfo();
				// The screen is rebuilt from obj through initUI, not from the activity's fields.
				initUI(auctionInfo, auctionType);
			} else if (auctionType == 9
					|| auctionType == 8) {
				PropertyDetails propertyDetails = new PropertyDetails();
				propertyDetails = (PropertyDetails) obj;
				AuctionInfo auctionInfo = propertyDetails.getProperty().getAuctionInfo();
				initUI(auctionInfo, auctionType);
			} else if (auctionType == 5) {
				SurplusDetails surplusDetails = (SurplusDetails) obj;
				AuctionInfo auctionInfo = surplusDetails.getAuctionInfo();
				initUI(auctionInfo, auctionType);
			} else if (auctionType == 19) {
				SpecialAuctionDetails specialAuctionDetails = (SpecialAuctionDetails) obj;
				AuctionInfo auctionInfo = specialAuctionDetails.getAuctionInfo();
				initUI(auctionInfo, auctionType);
			}
		} else {
			// Every other response is read as a BaseVO. An English error text is shown when
			// present. Otherwise a confirmation is shown and only the message is cleared, so name,
			// phone and email stay for another inquiry.
			BaseVO baseVo = (BaseVO) obj;
			if (baseVo.getError() != null && baseVo.getError().getEn()!=null ){
				showToast(baseVo.getError().getEn());
				}
			else {
				showToast(phrases.getPhrase("msgRequestReceive"));
				msgEt.setText("");
			}
		}

	}

	/**
	 * Any failed request, detail reload or inquiry, closes the dialog and shows the same
	 * server-error phrase.
	 */
	@Override
	public void onErrorResponse(VolleyError errorMsg, String reqCode) {
		super.onErrorResponse(errorMsg, reqCode);
		dismissProgressDialog();
		showToast(phrases.getPhrase("errServerError"));
	}

}
