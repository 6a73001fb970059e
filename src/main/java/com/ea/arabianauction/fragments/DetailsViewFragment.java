/*
 * Shows the details screen for one auction item (a plate, mobile number, car, property or surplus
 * lot) and drives bidding, the buy-now cart, watching, sharing, enquiries and maps from it.
 * onCreateView reads the fragment arguments, builds the layout for the item kind and calls
 * loadData. loadData parses the listing JSON, unless the screen was opened from a link, and posts
 * a details request; its response goes through onAPIResponse to showView. showView copies the
 * response into shared fields such as currentPrice, noOfBids, timeRemainingTxt and isWatch, then
 * setData renders them and initDetailsOptions adds the option rows. A countdown and a fixed-rate
 * reload task, both started from the response path, keep the data fresh until onPause cancels
 * them, and onResume reloads and restarts them. Buy-now, cart-removal and watch requests share the
 * same response path and are told apart by request tag, response class and the isWatchReq and
 * isUnWatchReq flags.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.DocumentViewActivity;
import com.ea.arabianauction.activity.EnlargedImageActivity;
import com.ea.arabianauction.activity.EnquiryActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MakeBidActivity;
import com.ea.arabianauction.activity.OptionsActivity;
import com.ea.arabianauction.activity.PackageDetailsActivity;
import com.ea.arabianauction.activity.PackagePlansDetailsActivity;
import com.ea.arabianauction.activity.PropertyMapActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.SurplusDescriptionActivity;
import com.ea.arabianauction.activity.VehiclesSpecicationsActivity;
import com.ea.arabianauction.activity.ViewOnCarActivity;
import com.ea.arabianauction.adapter.ImagePagerAdapter;
import com.ea.arabianauction.adapter.LoopViewPager;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.APIMethods;
import com.ea.arabianauction.modal.AuctionInfo;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.AuctionVenue;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarDetails;
import com.ea.arabianauction.modal.CarOptions;
import com.ea.arabianauction.modal.CarsListingVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Document;
import com.ea.arabianauction.modal.Info;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.MatterPort;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileDetails;
import com.ea.arabianauction.modal.MobileListingVO;
import com.ea.arabianauction.modal.PackageDetails;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlateDetails;
import com.ea.arabianauction.modal.PlatesListingVO;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.modal.RegisterRequirement;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.modal.SurplusListingVO;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * State lives in fields declared here and at the end of the class. loadData and showView write it,
 * and setData, onResume and onClick read it, so the order in which those methods run decides what
 * each screen element shows.
 */
public class DetailsViewFragment extends BaseFragment {
	/**
	 * Request code matched in onActivityResult, where a result for it closes the hosting activity.
	 */
	private static final int CHECKOUT_REQUEST = 990;
	private TextView timeRemaining;
	private String titleTxt = "";
	/**
	 * Localised end-date text, shown after the end-time label and passed to the bid screen as
	 * END_TIME. loadData fills it from the listing plate or surplus item, and each details
	 * response overwrites it.
	 */
	private String endTime = "";
	/**
	 * Description HTML. showView turns escaped line breaks into <br/>, setData strips pipe
	 * characters, and the details block is hidden when nothing is left.
	 */
	private String detailsTxt = "";
	private TextView watchBtnTv;
	/**
	 * Guards for one-time row insertion. showView calls addDocumentOptions and initDetailsOptions
	 * on every refresh response, and without these flags each refresh would append duplicate rows.
	 */
	private boolean isDocumentsAdded = false;
	private boolean isOptionssAdded = false;
	/**
	 * One-shot flag that lets the first non-cart API response play the fade-in on viewLayout;
	 * later refreshes skip the animation.
	 */
	private boolean showAnimation = true;
	private String carYear = "";
	private String carModel = "";
	/**
	 * Stays true until a response carrying a positive refresh interval starts the periodic reload,
	 * so later responses don't schedule further tasks on the shared executor.
	 */
	private boolean isFirstCall;
	private Car carData;
	private Property propertyData;
	private Surplus surplusData;
	private Mobile mobileData;
	/**
	 * Read from IS_DEEPLINK. When true there is no listing JSON, so every field that normally
	 * comes from the listing item stays unset until the details response arrives.
	 */
	boolean isCallFromDeepLink;
	/**
	 * Id appended to details URLs and sent with watch and cart requests. A link supplies it
	 * directly as ELEMENT_ID; otherwise loadData derives it from the parsed listing item, for
	 * example a car with id 812 gives "812".
	 */
	private String itemID = null;
	/**
	 * Item label appended to the analytics screen name in onResume: the lot for cars, properties,
	 * surplus and type 19, the number for mobiles, and the plate number for plates.
	 */
	String GAItemInfo = "";
	private RelativeLayout viewLayout;
	private LinearLayout watchLyt;
	 ImageView leftImageView;
	 ImageView rightImageView;

	/**
	 * Sets the locale before inflating so that resources match Consts.CURRENTLANGUAGE (1 selects
	 * Arabic, anything else English). It then reads the arguments, starts loading and configures
	 * the views for the item kind in one pass, returning the root that is also kept in mView.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (Consts.CURRENTLANGUAGE == 1) {
			Util.setLocale(getActivity(), "ar");

		} else {
			Util.setLocale(getActivity(), "en");
		}
		View layout = inflater.inflate(R.layout.activity_details, null);
		mView = layout;
		phrases = PhrasesManager.getInstance();
		viewOnCarTextView = layout.findViewById(R.id.details_viewoncar_txt);
		// getArguments() is dereferenced without a check, so the fragment must be created with a
		// bundle holding at least AUCTION_TYPE, AUCTION_NODE and IS_DEEPLINK.
		auctionType = getArguments().getInt("AUCTION_TYPE");
		auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");
		isCallFromDeepLink = getArguments().getBoolean("IS_DEEPLINK");
	// A normal launch passes the listing item as JSON along with the API method and list position.
	// A deep link passes only ELEMENT_ID, so detailsData and position stay at their defaults and
	// the API method is the endpoint of the auction node.
	if (!isCallFromDeepLink) {
			detailsData = getArguments().getString("data");
			auctionAPIMethod = getArguments().getString("AUCTION_APIMETHOD");
			position = getArguments().getInt("position");
		} else {
			itemID = getArguments().getString("ELEMENT_ID");
			auctionAPIMethod = auctionNode.getEndPointUrl();
		}
		leftImageView = (ImageView) layout.findViewById(R.id.details_leftimg_icon);
		rightImageView = (ImageView) layout.findViewById(R.id.details_rightimg_icon);
		// apiMethod keeps its own copy of the method string because the bid screen is launched
		// with apiMethod as AUCTION_APIMETHOD.
		apiMethod = auctionAPIMethod;
		isDirectAuction = Util.isDirectAuction(apiMethod);
		// Direct auctions opened from a listing skip loadData and send no details request. The plate
		// comes from the listing JSON in the arguments, and showView below builds plateDetails from it.
		if (isDirectAuction && !isCallFromDeepLink) {
			detailsData = getArguments().getString("data");
			plateData = new Gson().fromJson(detailsData, Plate.class);
		} else {
			// loadData runs before most view lookups below, so anything it touches must already be
			// assigned; mView and viewOnCarTextView are set above, and the plate path guards its
			// layout work with a try/catch.
			loadData(auctionType, detailsData, false);
		}

		viewLayout = (RelativeLayout) mView.findViewById(R.id.viewLayout);
		view = (LinearLayout) mView.findViewById(R.id.relativelayout_scroll_animation);

		// Online items and physical surplus lots keep viewLayout hidden until onAPIResponse makes
		// it visible, which avoids showing empty fields before data arrives.
		if (viewLayout != null && auctionNode != null) {
			if (auctionNode.isOnline() || (auctionNode.isPhysical() && auctionNode.isSurplus())) {
				viewLayout.setVisibility(View.GONE);
			}
		}
		
		viewPager = (LoopViewPager) layout.findViewById(R.id.viewPager);
		detailLayout = (RelativeLayout) mView.findViewById(R.id.image_detail_layout);
		viewPager = (LoopViewPager) layout.findViewById(R.id.viewPager);
		// Both callbacks write the 1-based index of the current page, so page 0 shows "1".
		// Updating on scroll-state changes as well keeps the counter right after a drag settles.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				((TextView) mView.findViewById(R.id.details_imgcount_txt)).setText(viewPager.getCurrentItem() + 1 + "");
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				((TextView) mView.findViewById(R.id.details_imgcount_txt)).setText(viewPager.getCurrentItem() + 1 + "");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});
		// A tap on the image pager opens the full-screen viewer at the current page.
		viewPager.setOnViewPagerClickListener(pager -> showEnlargedView());
		isFirstCall = true;
		// Flipper at the bottom of the screen; closeImg and the sign-in/register buttons return it
		// to child 0, and initDetailsOptions resets it to child 0 on every response.
		bidnowLayout = (ViewFlipper) layout.findViewById(R.id.bottomLyt);
		bidnowBtn = (Button) layout.findViewById(R.id.details_bidnow_btn);
		bidnowBtn.setText(phrases.getPhrase("btnbidnow_caps"));
		bidnowBtn.setOnClickListener(this);
		closeImg = (ImageView) layout.findViewById(R.id.closeImg);
		closeImg.setOnClickListener(this);
		watchLyt = (LinearLayout) layout.findViewById(R.id.watchLyt);
		watchLyt.setOnClickListener(this);
		txtBidsNumber = (TextView) mView.findViewById(R.id.txtBidsNumber);
		paymentConfirmationLayout = (RelativeLayout) mView.findViewById(R.id.paymentConfirmationLayout);
		paymentConfirmation = (TextView) mView.findViewById(R.id.payment_confirmation);
		paymentConfirmation.setText(phrases.getPhrase("checkOutDescription"));

		endTimeLayout = (RelativeLayout) mView.findViewById(R.id.detail_endtime_layout);
		itemDetailsLayout = (LinearLayout) mView.findViewById(R.id.detail_itemdetails_layout);
		makeBidLayout = (View) mView.findViewById(R.id.detail_makebid_layout);
		shareWatchBtnLayout = (LinearLayout) mView.findViewById(R.id.detail_btns_layout);
		// Plates show no photo counter or arrows. The listing plate (null for a link) is drawn
		// with the CDN plate layout when allowed.
		if (auctionNode.isPlate()) {
			((RelativeLayout) mView.findViewById(R.id.view_counter_bg)).setVisibility(View.GONE);
			rightImageView.setVisibility(View.GONE);
			leftImageView.setVisibility(View.GONE);
			loadPlateIfNeeded(plateData);
		}

		
		// Mobile numbers have no photos, so the pager is hidden and the detail area is shrunk to a
		// fixed dimension. The number panel and item details text are shown in its place.
		if (auctionNode.isMobile()) {
			viewPager.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailLayout.getLayoutParams();
			params.height = (int) getResources().getDimension(R.dimen.mobile_detail_scroll_view);
			detailLayout.setLayoutParams(params);
			((RelativeLayout) mView.findViewById(R.id.view_counter_bg)).setVisibility(View.GONE);
			((TextView) mView.findViewById(R.id.details_like_count)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.details_like_icon)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);
			mobileLayout = (RelativeLayout) mView.findViewById(R.id.details_mobileno_layout);
			mobileLayout.setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.detail_item_details)).setVisibility(View.VISIBLE);
			// This physical mobile method uses an enquiry row instead of bidding, so end time, bid
			// button, bid count and minimum increment are hidden and the venue block is shown.
			if (auctionAPIMethod.equals("etisalatphysical")) {
				((View) mView.findViewById(R.id.details_request_layout)).setVisibility(View.VISIBLE);
				((View) mView.findViewById(R.id.details_request_layout)).setOnClickListener(this);
				((TextView) mView.findViewById(R.id.details_requestdetails)).setText(phrases.getPhrase("btnSendEnquiry"));
				endTimeLayout.setVisibility(View.GONE);
				auctionLocationLayout = (RelativeLayout) mView.findViewById(R.id.details_auctionlocation_layout);
				// inflate with a non-null root attaches the layout and returns that root, so
				// auctionLocationLayout still points at the container that now holds the venue
				// views.
				auctionLocationLayout = (RelativeLayout) inflater.inflate(R.layout.details_location_layout,
						auctionLocationLayout);
				auctionLocationLayout.setVisibility(View.VISIBLE);
				itemDetailsLayout.setVisibility(View.GONE);
				bidnowLayout.setVisibility(View.GONE);
				((RelativeLayout) mView.findViewById(R.id.bidsLyt)).setVisibility(View.GONE);
				((LinearLayout) mView.findViewById(R.id.detail_minincre_layout)).setVisibility(View.GONE);
			}
		}
		if (auctionNode.isPlate()) {
			((RelativeLayout) mView.findViewById(R.id.view_counter_bg)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);
			detailsPlateLayout = (LinearLayout) mView.findViewById(R.id.details_plates_layout);
			detailsPlateLayout.setVisibility(View.VISIBLE);
			platesLayout = (RelativeLayout) detailsPlateLayout.findViewById(R.id.details_numberplates_layout);
			// Converts the display density factor to dpi. A factor of 4.0 gives 640, the only
			// value that triggers the margin adjustments below.
			densityDpi = (int) (getActivity().getResources().getDisplayMetrics().density * 160f);
			View view2 = null;
			// Without a usable CDN plate, a text-based plate layout is chosen by auctionType.
			// Types 1 and 21 share one layout, and any type not listed falls back to the last one.
			if(auctionNode.isPlate() && isAllowLoadCDNPlate() ) {
				loadPlateIfNeeded(plateData);
			} else {
				if (auctionType == 1) {
					view2 = inflater.inflate(R.layout.layout_adplatedetails, platesLayout, true);
					// Brings the plate block to the front so that it draws above its sibling views
					// in the same parent.
					detailsPlateLayout.findViewById(R.id.plateLyt).bringToFront();
				} else if (auctionType == 12) {
					view2 = inflater.inflate(R.layout.layout_fujplatesdetails, platesLayout, true);
				} else if (auctionType == 15) {
					view2 = inflater.inflate(R.layout.layout_rakplatesdetails, platesLayout, true);
				} else if (auctionType == 21) {
					view2 = inflater.inflate(R.layout.layout_adplatedetails, platesLayout, true);
				} else {
					view2 = inflater.inflate(R.layout.layout_uqplatesdetails, platesLayout, true);
				}
				viewPager.setVisibility(View.GONE);

				if(auctionNode.isPlate() && isAllowLoadCDNPlate() ) {
					view2.findViewById(R.id.details_longplate_layout).setVisibility(View.GONE);
					view2.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);	
				} else {
					view2.findViewById(R.id.details_longplate_layout).setVisibility(View.VISIBLE);
					view2.findViewById(R.id.details_smallplate_layout).setVisibility(View.VISIBLE);
				}

				TextView longPlateNumber = (TextView) view2.findViewById(R.id.txtPlateNumber);
				TextView longCodeTxt = (TextView) view2.findViewById(R.id.txtPlateCode);
				// For a link plateData is null, so the number and code are filled later by
				// setRequiredDetailsForDeepLink once plateDetails arrives.
				if (!isCallFromDeepLink) {
					longPlateNumber.setText(plateData.getPlateNumber().toString());
					longCodeTxt.setText(plateData.getPlateCode());
				}

				// At 640 dpi the code and number texts are nudged left by reducing their left
				// margins. Type 7 moves the code 3 dp and the number 16 dp, types 12 and 15 move
				// them 7 dp and 27 dp, and other types keep their margins.
				if (densityDpi == 640) {
					if (auctionType == 7) {
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) longCodeTxt.getLayoutParams();
						lParams.setMargins(lParams.leftMargin - Util.dipToPixels(getActivity(), 3), lParams.topMargin,
								lParams.rightMargin, lParams.bottomMargin);
						longCodeTxt.setLayoutParams(lParams);
						lParams = (LinearLayout.LayoutParams) longPlateNumber.getLayoutParams();
						lParams.setMargins(lParams.leftMargin - Util.dipToPixels(getActivity(), 16), lParams.topMargin,
								lParams.rightMargin, lParams.bottomMargin);
						longPlateNumber.setLayoutParams(lParams);
					} else if (auctionType == 12) {
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) longCodeTxt.getLayoutParams();
						lParams.setMargins(lParams.leftMargin - Util.dipToPixels(getActivity(), 7), lParams.topMargin,
								lParams.rightMargin, lParams.bottomMargin);
						longCodeTxt.setLayoutParams(lParams);
						lParams = (LinearLayout.LayoutParams) longPlateNumber.getLayoutParams();
						lParams.setMargins(lParams.leftMargin - Util.dipToPixels(getActivity(), 27), lParams.topMargin,
								lParams.rightMargin, lParams.bottomMargin);
						longPlateNumber.setLayoutParams(lParams);
					} else if (auctionType == 15) {
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) longCodeTxt.getLayoutParams();
						lParams.setMargins(lParams.leftMargin - Util.dipToPixels(getActivity(), 7), lParams.topMargin,
								lParams.rightMargin, lParams.bottomMargin);
						longCodeTxt.setLayoutParams(lParams);
						lParams = (LinearLayout.LayoutParams) longPlateNumber.getLayoutParams();
						lParams.setMargins(lParams.leftMargin - Util.dipToPixels(getActivity(), 27), lParams.topMargin,
								lParams.rightMargin, lParams.bottomMargin);
						longPlateNumber.setLayoutParams(lParams);
					}
				}

				TextView tView = (TextView) view2.findViewById(R.id.details_txtSmallPlateNumber);
				TextView codeTxt = (TextView) view2.findViewById(R.id.details_txtSmallPlateCode);
				// Same rule as the long plate row: the small row is filled from the listing plate
				// only when one exists.
				if (!isCallFromDeepLink) {
					tView.setText(plateData.getPlateNumber().toString());
					codeTxt.setText(plateData.getPlateCode());
				}
			}
			// The underline span covers the whole phrase, from index 0 to its length, so the text
			// reads as a link; taps come back to onClick through details_viewoncar_txt.
			String viewOnCarTxt = phrases.getPhrase("btnViewonCar");
			SpannableString viewOnCarSS = new SpannableString(viewOnCarTxt);
			viewOnCarSS.setSpan(new UnderlineSpan(), 0, viewOnCarSS.length(), 0);
			viewOnCarTextView.setText(viewOnCarSS);
			viewOnCarTextView.setOnClickListener(this);

			// Plates never show the free-text item details block; setData may make it visible
			// again if detailsTxt is non-empty, but plates leave detailsTxt empty.
			itemDetailsLayout.setVisibility(View.GONE);
			// Physical plate auctions show the enquiry row and venue block and drop the end time
			// and bid button, as physical items do elsewhere.
			if (auctionNode.isPlate() && auctionNode.isPhysical()) {
				((View) mView.findViewById(R.id.details_request_layout)).setVisibility(View.VISIBLE);
				((View) mView.findViewById(R.id.details_request_layout)).setOnClickListener(this);
				((TextView) mView.findViewById(R.id.details_requestdetails)).setText(phrases.getPhrase("btnSendEnquiry"));
				endTimeLayout.setVisibility(View.GONE);
				auctionLocationLayout = (RelativeLayout) mView.findViewById(R.id.details_auctionlocation_layout);
				auctionLocationLayout = (RelativeLayout) inflater.inflate(R.layout.details_location_layout,
						auctionLocationLayout);
				auctionLocationLayout.setVisibility(View.VISIBLE);
				itemDetailsLayout.setVisibility(View.GONE);
				bidnowLayout.setVisibility(View.GONE);
			}

		}
		// Properties and surplus lots always get the enquiry row, with its icon removed. Physical
		// ones also swap the end time and bid button for the venue block.
		if (auctionNode.isProperty() || auctionNode.isSurplus()) {
			((View) mView.findViewById(R.id.details_request_layout)).setVisibility(View.VISIBLE);
			((View) mView.findViewById(R.id.details_request_layout)).setOnClickListener(this);
			((TextView) mView.findViewById(R.id.details_requestdetails)).setText(phrases.getPhrase("btnSendEnquiry"));
			((TextView) mView.findViewById(R.id.details_requestdetails)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					0);
			if (auctionNode.isPhysical()) {
				endTimeLayout.setVisibility(View.GONE);
				auctionLocationLayout = (RelativeLayout) mView.findViewById(R.id.details_auctionlocation_layout);
				auctionLocationLayout = (RelativeLayout) inflater.inflate(R.layout.details_location_layout,
						auctionLocationLayout);
				auctionLocationLayout.setVisibility(View.VISIBLE);
				itemDetailsLayout.setVisibility(View.GONE);
				bidnowLayout.setVisibility(View.GONE);
			}
		}


		((View) mView.findViewById(R.id.details_share_layout)).setOnClickListener(this);
		// For direct sales the button label and tag reflect the listing plate's cart status: tag 1
		// means already in the cart, and onClick reads it to choose between removing and buying.
		if (auctionNode.isDirect()) {
			viewLayout.setVisibility(View.VISIBLE);
			if(plateData != null) {
				bidnowBtn.setText(phrases.getPhrase(plateData.isInCart() ? "btnRemoveToCart" : "btnBuyNow"));
				bidnowBtn.setTag(plateData.isInCart() ? 1 : 0);
			} else {
				bidnowBtn.setText(phrases.getPhrase("btnBuyNow"));
				bidnowBtn.setTag(0);
			}

			// Rendering for a direct auction from a listing happens here, straight from the listing
			// string. showView never casts this argument and copies fields from plateData instead.
			// A link waits for the buy-now details response.
			if (!isCallFromDeepLink) {
				showView(detailsData);
			}
		}
	// detailsData is only non-null for listing launches. Properties and cars whose auction info
	// has the isSourceEA flag set relabel the bid button, and onClick then hands them to
	// handleEAItem instead of bidding.
	if (detailsData != null) {
			if (auctionNode.isProperty()) {
				Property property = new Gson().fromJson(detailsData, Property.class);
				if (property.getAuctionInfo().isSourceEA()) {
					String openInAppText = phrases.getPhrase("lblOpenInEAApp");
					bidnowBtn.setAllCaps(false);
					bidnowBtn.setText(openInAppText);
				}
			}
			if (auctionNode.isCars()) {
				Car car = new Gson().fromJson(detailsData, Car.class);
				if (car.getAuctionInfo().isSourceEA()) {
					bidnowBtn.setAllCaps(false);
					bidnowBtn.setText(phrases.getPhrase("lblOpenInEAApp"));
				}
			}
		}

		return mView;
	}
	/**
	 * Copies id, prices, bid count and localised end date from the listing plate into the shared
	 * fields. The current price is used when present, otherwise the start price, for example a
	 * null current price with a start price of 5000 gives 5000.
	 */
	private void setViewInfo(){
		itemID = "" +plateData.getPlateId();
		minIncrementAmtTxt = plateData.getAuctionInfo().getMinIncrement();
		if (plateData.getAuctionInfo().getCurrentPrice() != null) {
			currentPrice = plateData.getAuctionInfo().getCurrentPrice();
		} else {
			currentPrice = plateData.getAuctionInfo().getStartPrice();
		}
		noOfBids = plateData.getAuctionInfo().getBids();
		endTime = Consts.CURRENTLANGUAGE == 0 ? plateData.getAuctionInfo().getEndDateEn() :
				plateData.getAuctionInfo().getEndDateAr();
		detailsTxt = "";
	}
	/**
	 * A missing "loadPlatesListingFromCdn" phrase means CDN loading is allowed, and only the value
	 * "0" disables it. Even when allowed, the plate itself must be a CDN plate; a plate opened from
	 * a link has no plateData yet, so it shows the text plate.
	 */
	private boolean isAllowLoadCDNPlate() {
		boolean isAllowLoadCDNPlate = true;
		if(phrases.contains("loadPlatesListingFromCdn")) {
			isAllowLoadCDNPlate = (!phrases.getPhrase("loadPlatesListingFromCdn").equalsIgnoreCase("0"));
		}
		return isAllowLoadCDNPlate && plateData != null && plateData.isCdnPlate();
	}
	/**
	 * Draws the plate from the CDN: it reuses or inflates the combined plate layout, loads the
	 * long and short plate images, and sets up the taxi logo and the view-on-car link. The whole
	 * body sits in a try/catch, so a missing view or field leaves the layout as it was instead of
	 * crashing, and a null plate or detached fragment returns at once.
	 */
	private void loadPlateIfNeeded(Plate plate) {

		try {

			if(plate == null || getActivity() == null) {
				return;
			}

			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			densityDpi = (int) (getActivity().getResources().getDisplayMetrics().density * 160f);
			View view2 = null;


			// When platesLayout already contains the CDN plate container it is reused, so repeated
			// calls from onCreateView and loadData don't stack copies of the layout.
			if (platesLayout != null && platesLayout.findViewById(R.id.plateCdnLyt) != null) {
				view2 = platesLayout;
			} else {
				view2 = inflater.inflate(R.layout.layout_allplatedetails, platesLayout, true);
			}
			// Both rows sit inside plateCdnLyt, so a layout without that container throws here and
			// the catch below ends the method.
			View plateCdnRowLong = view2.findViewById(R.id.plateCdnLyt).findViewById(R.id.plateCdnLytLong);
			View plateCdnRowShort = view2.findViewById(R.id.plateCdnLyt).findViewById(R.id.plateCdnLytShort);

			if(viewPager != null) {
				viewPager.setVisibility(View.GONE);
			}

			// Normal CDN plates load two images: the suffix flag false gives the long-plate image
			// and true the short one. The container is only made visible when this branch runs.
			if(plate.isNormalCdnPlate() && isAllowLoadCDNPlate() ) {
				com.ea.arabianauction.util.Util.loadPlateImage(getContext(),com.ea.arabianauction.util.Util.getPlateCdnSuffix(plate,false),
						plate.getPlateCode(), plate.getPlateNumber().toString(),
						(ImageView) plateCdnRowLong.findViewById(R.id.plateCdnImageView),
						(ImageView) plateCdnRowLong.findViewById(R.id.plateCdnImageViewProgressAnimation));

				com.ea.arabianauction.util.Util.loadPlateImage(getContext(),com.ea.arabianauction.util.Util.getPlateCdnSuffix(plate,true) ,
						plate.getPlateCode(), plate.getPlateNumber().toString(),
						(ImageView) plateCdnRowShort.findViewById(R.id.plateCdnImageView),
						(ImageView) plateCdnRowShort.findViewById(R.id.plateCdnImageViewProgressAnimation));
				view2.findViewById(R.id.plateCdnLyt).setVisibility(View.VISIBLE);
			}

			// Taxi plates load a separate image through Util.loadBikePlateImage using the
			// short-plate suffix, then choose between a logo icon and a text label.
			if (plate.isTaxi()) {
				if (view2.findViewById(R.id.plateImageViewRLyt) != null){
					view2.findViewById(R.id.plateImageViewRLyt).setVisibility(View.VISIBLE);
				}
				ImageView imageView = (ImageView) view2.findViewById(R.id.plateImageView);
				ImageView progress_frames = (ImageView) view2.findViewById(R.id.progresslayout_frames);
				if (imageView != null) { //if media image available then download and show
					if (plate.isTaxi()) {
						Util.loadBikePlateImage(getContext(), plate.getPlateCode(), plate.getPlateNumber() + "", plate.getCdnSuffixShortPlate(), imageView, progress_frames);
					}
				}
				// An inner try keeps a missing view in the taxi block from skipping the
				// view-on-car setup that follows.
				try {
					boolean isHidePlateLogo = plate.isHidePlateLogo();
					// With the logo hidden the label goes in the standalone text view, otherwise
					// in the one inside the icon block. The label is shown only for taxis that
					// have no logo icon URL.
					TextView tv = view2.findViewById(isHidePlateLogo ? R.id.bikeTextView : R.id.insideBikeTextView);
					ImageView ico = view2.findViewById(R.id.bikeImageView);
					tv.setVisibility(plate.isTaxi() && !plate.hasLogoIconUrl() ?  View.VISIBLE : View.GONE);

					if (Consts.CURRENTLANGUAGE == 1) {
						view2.findViewById(R.id.bikeClassicViewRLyt).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
					}

						// A server-provided logo URL is loaded from the CDN; without one, a
						// bundled taxi icon for the current language is used.
						if (plate.hasLogoIconUrl()) { //if ico available then show
							Util.loadCdnImage(getContext(), plate.getLogoIconURL(), ico,
							null, null);
						} else {
							ico.setImageDrawable(getResources().getDrawable(Consts.CURRENTLANGUAGE == 0 ? R.drawable.taxi_icon : R.drawable.taxi_icon_ar));
						}

						if (plate.isTaxi()) {
							tv.setText(phrases.getPhrase("lblForTaxi")); // set for Taxi
							// When the logo is to be hidden, the taxi text is made bold and the
							// icon is hidden, so the text alone marks the plate.
							if(isHidePlateLogo) { //if hide logo then show text highlighted
								tv.setTypeface(tv.getTypeface(),Typeface.BOLD);
								ico.setVisibility(View.GONE);
							} else {
								ico.setVisibility(View.VISIBLE);
							}
						} else {
							ico.setVisibility(View.GONE);
						}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Taxi plates get the bike wording; other plates get the car wording.
			String viewOnCarTxt = !plate.isTaxi() ? phrases.getPhrase("btnViewonCar") : phrases.getPhrase("btnViewonBike");
			SpannableString viewOnCarSS = new SpannableString(viewOnCarTxt);
			viewOnCarSS.setSpan(new UnderlineSpan(), 0, viewOnCarSS.length(), 0);
			viewOnCarTextView.setText(viewOnCarSS);
			viewOnCarTextView.setOnClickListener(this);
			// INVISIBLE rather than GONE keeps the link's space in the layout when the plate has
			// no show-on option.
			viewOnCarTextView.setVisibility(plate.isShowOnPlateOption() ? View.VISIBLE : View.INVISIBLE);

			// Physical plates show the request row with the btnRequestDetails label. setData later
			// sets the same text view to btnSendEnquiry, so the label seen depends on which ran
			// last.
			if (auctionNode.isPlate() && auctionNode.isPhysical()) {
				((View) mView.findViewById(R.id.details_request_layout)).setVisibility(View.VISIBLE);
				((View) mView.findViewById(R.id.details_request_layout)).setOnClickListener(this);
				((TextView) mView.findViewById(R.id.details_requestdetails)).setText(phrases.getPhrase("btnRequestDetails"));
				endTimeLayout.setVisibility(View.GONE);
				auctionLocationLayout = (RelativeLayout) mView.findViewById(R.id.details_auctionlocation_layout);
				// The venue layout is inflated only when the container doesn't already hold it,
				// because this method can run more than once for the same view.
				if (auctionLocationLayout.findViewById(R.id.details_auction_date) == null) {
					auctionLocationLayout = (RelativeLayout) inflater.inflate(R.layout.details_location_layout,
							auctionLocationLayout);
				}
				auctionLocationLayout.setVisibility(View.VISIBLE);
				bidnowLayout.setVisibility(View.GONE);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the like and counter views and shows an enlarge button that opens the full-screen
	 * viewer with the current images, pager position and matter port list.
	 */
	public void hideViewsForTablet(){
		((ImageView) mView.findViewById(R.id.details_like_icon)).setVisibility(View.GONE);
		((TextView) mView.findViewById(R.id.details_like_count)).setVisibility(View.GONE);
		((RelativeLayout) mView.findViewById(R.id.view_counter_bg)).setVisibility(View.GONE);
		RelativeLayout enlargeView = (RelativeLayout) mView.findViewById(R.id.enlargeLyt);
		enlargeView.setVisibility(View.VISIBLE);
		enlargeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent enlargeIntent = new Intent(getActivity(),
						EnlargedImageActivity.class);
				enlargeIntent.putExtra("IMAGE_LIST", images);
				enlargeIntent.putExtra("position", viewPager
						.getCurrentItem());
				enlargeIntent.putExtra("MATTER_PORT_IMAGES_LIST", matterPortsList);
				getActivity().startActivity(enlargeIntent);
			}
		});
	}

	/**
	 * Called from showView for properties, cars and surplus lots. It only reveals and wires the
	 * enlarge button, leaving the like and counter views as they are.
	 */
	public void hideViewsForMobile(){
		RelativeLayout enlargeView = (RelativeLayout) mView.findViewById(R.id.enlargeLyt);
		enlargeView.setVisibility(View.VISIBLE);
		enlargeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent enlargeIntent = new Intent(getActivity(),
						EnlargedImageActivity.class);
				enlargeIntent.putExtra("IMAGE_LIST", images);
				enlargeIntent.putExtra("position", viewPager
						.getCurrentItem());
				enlargeIntent.putExtra("MATTER_PORT_IMAGES_LIST", matterPortsList);
				getActivity().startActivity(enlargeIntent);
			}
		});
	}
	/**
	 * Opens the full-screen viewer at the pager's current position. images and matterPortsList
	 * must already be set by setImages and showView, otherwise the extras are null.
	 */
	public void showEnlargedView(){
		Intent enlargeIntent = new Intent(getActivity(),
				EnlargedImageActivity.class);
		enlargeIntent.putExtra("IMAGE_LIST", images);
		enlargeIntent.putExtra("position", viewPager
				.getCurrentItem());
		enlargeIntent.putExtra("MATTER_PORT_IMAGES_LIST", matterPortsList);
		getActivity().startActivity(enlargeIntent);
	}

	/**
	 * Installs a new adapter for the list and shows the arrows only when there are at least two
	 * images, for example a single photo hides both.
	 */
	public void setImages(ArrayList<String> imageList){
		images = imageList;
		imagePageAdapter = new ImagePagerAdapter(getActivity(),
				imageList);
		viewPager.setAdapter(imagePageAdapter);
		if(getMaxImagesCount() < 2){
			((ImageView) mView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);
		}else{
			((ImageView) mView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.VISIBLE);
			((ImageView) mView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Index of the page currently shown by the pager.
	 */
	public int getCurrentImageItemCount(){
		return viewPager.getCurrentItem();
	}

	/**
	 * Requires setImages to have run, because the adapter is created there.
	 */
	public int getMaxImagesCount(){
		return imagePageAdapter.getCount();
	}



	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Any confirmed bid triggers a full reload with the loading dialog; the result bundle is not
	 * read.
	 */
	public void updateDataFromConfirmBid(Bundle result) {
		loadData(auctionType, detailsData, false);
	}

	/**
	 * Stops the periodic reload and the countdown while the screen is hidden. onResume uses the
	 * cancelled state of future to decide whether to restart.
	 */
	public void onPause() {
		super.onPause();
		if (null != future)
			future.cancel(true);
		if (null != countDownTimer)
			countDownTimer.cancel();
	}

	/**
	 * After a pause the data is reloaded silently. The refresh task is rescheduled only if it
	 * existed and was cancelled; a countdown alone just triggers the reload, and the first resume,
	 * before any response, does neither.
	 */
	public void onResume() {
		super.onResume();
		if (null != future && future.isCancelled()) {
			loadData(auctionType, detailsData, true);
			startTimer();
		} else if (null != countDownTimer) {
			loadData(auctionType, detailsData, true);
		}

		((DetailsViewActivity) getActivity()).setActionTitleCenterAligned();

		// Title selection runs in steps and later steps win: first by API method, then by the
		// node's phrase title when it has an endpoint, then by lot number for listing launches.
		if (auctionAPIMethod != null) {
			if (auctionAPIMethod.equals("bhrphysical")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase(Util
						.bahrainTitlePhrase()));

			} else if (auctionAPIMethod.equals("adonline")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase(Util
						.bahrainTitlePhrase()));

			}  else if (auctionAPIMethod.equals("uqonline")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
						.getPhrase("lblUAQPlates"));

			} else if (auctionAPIMethod.equals("fujonline")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
						.getPhrase("lblFujPlates"));

			} else if (auctionAPIMethod.equals("fujonline/buynow/list")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
						.getPhrase("lblFujPlates"));

			} else if (auctionAPIMethod.equals("rakonline")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
						.getPhrase("lblRakPlates"));

			} else if (auctionAPIMethod.equals("rakonline/buynow/list")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
						.getPhrase("lblRakPlates"));

			} else if (auctionAPIMethod.equals("adonline")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
						.getPhrase(Util.bahrainTitlePhrase()));
			} else if (auctionAPIMethod.equals("shjonline/buynow/list")) {

				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
						.getPhrase(Util.bahrainTitlePhrase()));
			} else if (auctionAPIMethod.equals("bhrphysical")) {
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase(Util.bahrainTitlePhrase()));
			}
			if(auctionNode.hasEndPointUrl()){
				((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase(auctionNode.getPhraseTitle()));
			}

			// Listing launches can set lot titles and the mobile number from listing data straight
			// away; links get them from setRequiredDetailsForDeepLink after the response.
			if (!isCallFromDeepLink) {
				// The first three characters of the number go to the prefix view and the rest to
				// the main view, for example "1234567890" gives "123" and "4567890".
				if (auctionNode.isMobile()) {
					((TextView) mobileLayout.findViewById(R.id.details_mobileno_txt)).setText(mobileData
							.getMobileNumber().substring(3, mobileData.getMobileNumber().length()));

					((TextView) mobileLayout.findViewById(R.id.txtStdNumber)).setText(""
							+ mobileData.getMobileNumber().substring(0, 3));
				}
				if (auctionNode.isProperty()) {
					((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
							+ " " + propertyData.getAuctionInfo().getLot());
					lotNumber = "" + propertyData.getAuctionInfo().getLot();
				}
				if (auctionNode.isMobile()) {
					((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
							.getPhrase("lblNEtisalatVipPlans"));

				} else if (auctionNode.isCars()) {
					((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
							+ " " + carData.getAuctionInfo().getLot());
					lotNumber = "" + carData.getAuctionInfo().getLot();
				} else if (auctionNode.isSurplus()) {
					((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
							+ " " + surplusData.getAuctionInfo().getLot());
					lotNumber = "" + surplusData.getAuctionInfo().getLot();
				}else if (auctionType == 19) {
					((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
							+ " " + specialAuction.getAuctionInfo().getLot());
					lotNumber = "" + specialAuction.getAuctionInfo().getLot();
				}
			}
			// Keeps the soft keyboard hidden whenever the screen returns to the foreground.
			getActivity().getWindow()
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Missing data just leaves GAItemInfo unchanged, so the analytics screen view is still
			// sent, possibly with an empty item part.
			try {
				if (auctionNode.isMobile()) {
					GAItemInfo = mobileData.getMobileNumber();
				} else if (auctionNode.isProperty()) {
					GAItemInfo = propertyData.getAuctionInfo().getLot() + "";
				} else if (auctionNode.isCars()) {
					GAItemInfo = carData.getAuctionInfo().getLot() + "";
				} else if (auctionNode.isSurplus()) {
					GAItemInfo = surplusData.getAuctionInfo().getLot() + "";
				} else if (auctionType == 19) {
					GAItemInfo = specialAuction.getAuctionInfo().getLot() + "";
				} else if (auctionNode.isPlate()) {
					GAItemInfo = plateData.getPlateNumber() + "";
				}
			} catch (Exception ee) {
			}
			// The screen name is the auction-type phrase, a slash and the item label, for example
			// plate number 786 gives the phrase followed by "/786".
			String auctionTypeName = Util.getAuctionPhrase(auctionType, 0);
			String gaString = auctionTypeName + "/" + GAItemInfo;
			sendGAViewScreen(gaString);
		}
	}

	/**
	 * Only CHECKOUT_REQUEST is handled; it finishes the hosting activity. Results for the other
	 * request codes started here are ignored.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
			case CHECKOUT_REQUEST:
				getActivity().finish();
				break;
		}
	}

	/**
	 * Renders the shared fields that showView filled (prices, bids, end time, countdown, watch
	 * state, description, images and venue) and adjusts the layout for physical, ended and
	 * direct-sale items. It must run after those fields are set for the current response.
	 */
	private void setData() {
		((ImageView) mView.findViewById(R.id.details_rightimg_icon)).setOnClickListener(this);
		((ImageView) mView.findViewById(R.id.details_leftimg_icon)).setOnClickListener(this);

		((TextView) mView.findViewById(R.id.detail_currentprice)).setText(phrases
				.getPhrase("lblCurrentPrice"));
		if (Consts.CURRENTLANGUAGE == 1) {
			((TextView) mView.findViewById(R.id.detail_currentprice)).setGravity(Gravity.RIGHT);
			((LinearLayout) mView.findViewById(R.id.detail_currprice_layout)).setGravity(Gravity.RIGHT);
		}
		((TextView) mView.findViewById(R.id.detail_minincre_txt)).setText(phrases
				.getPhrase("lblMinimumIncrement"));
		// A missing increment is shown as 0 instead of failing the formatter.
		if (minIncrementAmtTxt == null) {
			minIncrementAmtTxt = 0;
		}
		// Numbers use US grouping in both languages. Arabic puts the currency phrase after the
		// amount and English before it, so 1500 becomes "1,500" followed or preceded by the
		// phrase.
		if (Consts.CURRENTLANGUAGE == 1) {
			((TextView) mView.findViewById(R.id.detail_minincre_price)).setText(NumberFormat
					.getNumberInstance(
							Locale.US).format(minIncrementAmtTxt)
					+ " " + phrases.getPhrase("lblDinar"));
		} else {
			((TextView) mView.findViewById(R.id.detail_minincre_price)).setText(phrases
					.getPhrase("lblDinar")
					+ " "
					+ NumberFormat.getNumberInstance(
					Locale.US).format(minIncrementAmtTxt));
		}
		// NumberFormat.format throws for a null current price; the catch logs it and leaves the
		// previous text in place.
		try {
			((TextView) mView.findViewById(R.id.detail_curramt_txt)).setText(NumberFormat
					.getNumberInstance(
							Locale.US).format(currentPrice));
			((TextView) mView.findViewById(R.id.detail_curramt_txt)).invalidate();
			((TextView) mView.findViewById(R.id.detail_curramt_txt)).setText(NumberFormat
					.getNumberInstance(
							Locale.US).format(currentPrice));
		} catch (Exception e) {
			Log.e("DetailsViewfragment", "Current Price is null");
		}
		// Type 19 with the xphysical method shows the start price from the special-auction data
		// instead of the current price.
		if (auctionType==19 && auctionAPIMethod.equalsIgnoreCase("xphysical")){
			//set start price to special auction details
			try {
				((TextView) mView.findViewById(R.id.detail_curramt_txt)).setText(NumberFormat.getNumberInstance(
						Locale.US).format(specialAuction.getAuctionInfo().getStartPrice()));
				((TextView) mView.findViewById(R.id.detail_curramt_txt)).invalidate();
				((TextView) mView.findViewById(R.id.detail_curramt_txt)).setText(NumberFormat
						.getNumberInstance(
								Locale.US).format(specialAuction.getAuctionInfo().getStartPrice()));
			} catch (Exception e) {
				Log.e("DetailsViewfragment", "Start Price is null");
			}
		}

		txtBidsNumber.setText(phrases.getPhrase("lblNumberOfBids") + " : ");
		((TextView) mView.findViewById(R.id.txtBids)).setText(noOfBids + "");
		((TextView) mView.findViewById(R.id.detail_curramt_unit)).setText(phrases
				.getPhrase("lblDinar"));

		((TextView) mView.findViewById(R.id.detail_endtime)).setText(phrases.getPhrase("lblEndTime")
				+ " : ");
		((TextView) mView.findViewById(R.id.detail_timeend_txt)).setText(endTime + "");
		timeRemaining = (TextView) mView.findViewById(R.id.detail_timeremaining);
		timeRemaining.setText(phrases.getPhrase("lblTimeremaining") + " : ");
		// Five minutes (300 seconds) or less switches the remaining time to the warning colour,
		// for example 299 seconds shows the warning and 301 does not.
		if (timeRemainingTxt <= 5 * 60) {
			((TextView) mView.findViewById(R.id.detail_timeremaining_txt))
					.setTextColor(Color.parseColor("#FFE51937"));
		} else {
			((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color
					.parseColor("#FF272727"));
		}

		((TextView) mView.findViewById(R.id.detail_timeremaining_txt))
				.setText(com.ea.arabianauction.util.Util
						.getTimeFromSeconds(timeRemainingTxt));
		// For properties a current price of exactly 1 hides the price label and unit and shows the
		// no-reserve phrase instead.
		if (currentPrice != null && currentPrice == 1 && auctionNode.isProperty()) {

			((TextView) mView.findViewById(R.id.detail_currentprice)).setVisibility(View.GONE);
			((TextView) mView.findViewById(R.id.detail_curramt_txt)).setText(phrases
					.getPhrase("lblNoReservPrice"));
			((TextView) mView.findViewById(R.id.detail_curramt_unit)).setVisibility(View.GONE);
		}
		// Non-online items with a zero price hide the price block; INVISIBLE keeps its space so
		// the layout does not shift.
		if (!auctionNode.isOnline() && currentPrice == 0) {
			((View) mView.findViewById(R.id.detail_currentprice)).setVisibility(View.GONE);
			((View) mView.findViewById(R.id.detail_currprice_layout)).setVisibility(View.INVISIBLE);

		} else {
			((View) mView.findViewById(R.id.detail_currentprice)).setVisibility(View.VISIBLE);
			((View) mView.findViewById(R.id.detail_currprice_layout)).setVisibility(View.VISIBLE);

		}
		// The previous countdown is cancelled first so that refresh responses don't leave several
		// timers writing the same view. For 90 seconds left it runs 90000 ms and ticks every 1000
		// ms.
		if (auctionNode.isOnline()) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new CountDownTimer(timeRemainingTxt * 1000, 1000) {
				public void onTick(long millisUntilFinished) {
					TextView remTime = (TextView) mView.findViewById(R.id.detail_timeremaining_txt);
					// Each tick rewrites the text and colour from the remaining whole seconds and
					// stores them in updatedEndTime, so 65 seconds left shows the time for 65 in
					// the normal colour.
					long seconds = millisUntilFinished / 1000;
					remTime.setText(com.ea.arabianauction.util.Util.getTimeFromSeconds(seconds));
					remTime.setTextColor(Color.parseColor(seconds <= 5 * 60 ? "#FFE51937" : "#FF272727"));
					updatedEndTime = seconds;

				}

				// When time runs out the view shows the ended phrase and one non-silent reload
				// fetches the final state. isTimerFinished keeps later finishes from reloading
				// again.
				public void onFinish() {
					if (null != countDownTimer) {
						TextView remTime = (TextView) mView.findViewById(R.id.detail_timeremaining_txt);
						remTime.setText(phrases.getPhrase("lblItemEnded"));

						if (!isTimerFinished) {
							loadData(auctionType, detailsData, false);// auction ended
							isTimerFinished = true;
						}
						countDownTimer.cancel();


					}
				}
			}.start();
		}
		if (Consts.CURRENTLANGUAGE == 1) {
			auctionAPIMethod.equals("carsonline");
		}
		((TextView) mView.findViewById(R.id.details_share_txt)).setText(phrases.getPhrase("btnShare"));
		watchBtnTv = (TextView) mView.findViewById(R.id.details_watch_txt);
		// isWatch 0 shows the watch label and eye icon; any other value shows the unwatch label.
		// onClick picks the request by comparing this label text.
		if (isWatch == 0) {
			watchBtnTv.setText(phrases.getPhrase("btnWatch"));
			watchBtnTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye2, 0, 0, 0);
		} else {
			watchBtnTv.setText(phrases.getPhrase("btnUnWatch"));
			watchBtnTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unwatch, 0, 0, 0);
		}


		// Physical items turn the watch button into a view-on-car button without an icon, hiding
		// it for some methods and hiding the enquiry row as well for xphysical. Their price label
		// becomes the centred start price.
		if (auctionNode.isPhysical()) {
			if (auctionAPIMethod.equals("bhrphysical")
					|| auctionAPIMethod.equals("adpropertyphysical")
					|| auctionAPIMethod.equals("bhrphysical")
					|| auctionAPIMethod.equals("xphysical")) {
				((TextView)mView.findViewById(R.id.details_viewoncar_txt)).setVisibility(View.GONE);
				((View) mView.findViewById(R.id.watchLyt)).setVisibility(View.VISIBLE);
				if (auctionAPIMethod.equals("adpropertyphysical") || auctionAPIMethod.equals("dxbpropertyphysical")  ) {
					((View) mView.findViewById(R.id.watchLyt)).setVisibility(View.GONE);
				}
				watchBtnTv.setText(phrases.getPhrase("btnViewonCar"));
				watchBtnTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				if(auctionAPIMethod.equals("xphysical")){
					mView.findViewById(R.id.watchLyt).setVisibility(View.GONE);
					mView.findViewById(R.id.details_request_layout).setVisibility(View.GONE);
				}
			} else {
				watchLyt.setVisibility(View.GONE);
			}
			((TextView) mView.findViewById(R.id.detail_currentprice)).setPadding(0, 10, 0, 0);
			((TextView) mView.findViewById(R.id.detail_currentprice)).setText(phrases
					.getPhrase("lblStartPrice"));
			((LinearLayout) mView.findViewById(R.id.detail_currprice_layout)).setGravity(Gravity.CENTER);
			((TextView) mView.findViewById(R.id.detail_currentprice)).setGravity(Gravity.CENTER_HORIZONTAL);
			((TextView) mView.findViewById(R.id.detail_currentprice)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}
		((TextView) mView.findViewById(R.id.details_requestdetails)).setText(phrases
				.getPhrase("btnSendEnquiry"));
		// Escaped pipe line breaks become <br/> before every remaining pipe is dropped; reversing
		// the order would remove the pipes that mark those breaks.
		detailsTxt = detailsTxt.replace("|\\n", "<br/>");
		detailsTxt = detailsTxt.replace("|", "");
		((TextView) mView.findViewById(R.id.detail_item_details)).setText(Html
				.fromHtml(detailsTxt));
		// An empty description hides the details block entirely instead of showing an empty box.
		if (detailsTxt.length() == 0) {
			itemDetailsLayout.setVisibility(View.GONE);
		} else {
			itemDetailsLayout.setVisibility(View.VISIBLE);
		}
		((TextView) mView.findViewById(R.id.details_name_title)).setText(titleTxt);
		// The pager is filled only once. Later responses rebuild im, which is passed to the bid
		// screen, but the images already on screen stay.
		if (!isImagesSet) {
			setImages(im);
			isImagesSet = true;
		}

		((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt)).setText(getMaxImagesCount() + "");
		// Physical venue details come from the details object that matches the method: mobile,
		// special auction, or property for the rest. The coordinates and venue name are stored for
		// the view-on-map click.
		if (auctionAPIMethod.equals("adpropertyphysical")
				|| auctionAPIMethod.equals("dxbpropertyphysical") || auctionAPIMethod.equals("etisalatphysical") || auctionAPIMethod.equals("xphysical")) {
			setPhysicalAuctionDetails();
			if (auctionAPIMethod.equals("etisalatphysical")) {
				latitude = mobileDetails.getAuctionVenue().getLat();
				longitude = mobileDetails.getAuctionVenue().getLong();
				aucitonLocation = Consts.CURRENTLANGUAGE == 0 ? mobileDetails
						.getAuctionVenue().getEn() : mobileDetails.getAuctionVenue().getAr();
				((TextView) auctionLocationLayout.findViewById(R.id.details_auction_date))
						.setText(Consts.CURRENTLANGUAGE == 0 ? mobileDetails
								.getAuctionDate().getEn() : mobileDetails.getAuctionDate()
								.getAr());
				((TextView) auctionLocationLayout.findViewById(R.id.details_location_placename))
						.setText(aucitonLocation);
			}else if (auctionAPIMethod.equals("xphysical")) {

				latitude = specialAuctionDetails.getAuctionVenue().getLat();
				longitude = specialAuctionDetails.getAuctionVenue().getLong();
				aucitonLocation = Consts.CURRENTLANGUAGE == 0 ? specialAuctionDetails
						.getAuctionVenue().getEn() : specialAuctionDetails.getAuctionVenue().getAr();
				((TextView) auctionLocationLayout.findViewById(R.id.details_auction_date))
						.setText(Consts.CURRENTLANGUAGE == 0 ? specialAuctionDetails
								.getAuctionDate().getEn() : specialAuctionDetails.getAuctionDate()
								.getAr());
				((TextView) auctionLocationLayout.findViewById(R.id.details_location_placename))
						.setText(aucitonLocation);
			}else {

				latitude = propertyDetails.getAuctionVenue().getLat();
				longitude = propertyDetails.getAuctionVenue().getLong();
				aucitonLocation = Consts.CURRENTLANGUAGE == 0 ? propertyDetails
						.getAuctionVenue().getEn() : propertyDetails.getAuctionVenue().getAr();
				((TextView) auctionLocationLayout.findViewById(R.id.details_auction_date))
						.setText(Consts.CURRENTLANGUAGE == 0 ? propertyDetails
								.getAuctionDate().getEn() : propertyDetails.getAuctionDate()
								.getAr());
				((TextView) auctionLocationLayout.findViewById(R.id.details_location_placename))
						.setText(aucitonLocation);
			}

		}
		// Plates with this physical method take their venue, date and coordinates from
		// plateDetails.
		if (auctionAPIMethod.equals("bhrphysical")
				|| auctionAPIMethod.equals("bhrphysical")) {
			setPhysicalAuctionDetails();
			latitude = plateDetails.getAuctionVenue().getLat();
			longitude = plateDetails.getAuctionVenue().getLong();
			aucitonLocation = Consts.CURRENTLANGUAGE == 0 ? plateDetails
					.getAuctionVenue().getEn() : plateDetails.getAuctionVenue().getAr();
			((TextView) auctionLocationLayout.findViewById(R.id.details_auction_date))
					.setText(Consts.CURRENTLANGUAGE == 0 ? plateDetails
							.getAuctionDate().getEn() : plateDetails.getAuctionDate().getAr());
			((TextView) auctionLocationLayout.findViewById(R.id.details_location_placename))
					.setText(aucitonLocation);
		}
		// An online item with no time left disables sharing, watching and bidding and shows the
		// ended phrase in place of the countdown.
		if (timeRemainingTxt <= 0 && auctionNode.isOnline()) {
			mView.findViewById(R.id.details_share_layout).setEnabled(false);
			shareWatchBtnLayout.setEnabled(false);
			watchLyt.setEnabled(false);
			watchBtnTv.setEnabled(false);
			bidnowBtn.setEnabled(false);
			((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setText(phrases
					.getPhrase("lblItemEnded"));

		}

		// Direct sales show a fixed price in large bold text with the payment note and no end
		// time. The watch button turns into the view-on-car entry, which onClick handles for
		// direct plates.
		if(isDirectAuction){
			((TextView)mView.findViewById(R.id.detail_currentprice)).setVisibility(View.GONE);
			((LinearLayout) mView.findViewById(R.id.detail_currprice_layout)).setGravity(Gravity.CENTER);
			((TextView)mView.findViewById(R.id.detail_curramt_txt)).setTypeface(((TextView)mView.findViewById(R.id.detail_curramt_txt)).getTypeface(), Typeface.BOLD);
			((TextView)mView.findViewById(R.id.detail_curramt_txt)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			((TextView)mView.findViewById(R.id.detail_curramt_unit)).setTypeface(((TextView)mView.findViewById(R.id.detail_curramt_unit)).getTypeface(), Typeface.BOLD);
			((TextView)mView.findViewById(R.id.detail_curramt_unit)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			((RelativeLayout)mView.findViewById(R.id.paymentConfirmationLayout)).setVisibility(View.VISIBLE);
			endTimeLayout.setVisibility(View.GONE);
			((View)mView.findViewById(R.id.details_viewoncar_txt)).setVisibility(View.GONE);
			watchLyt.setVisibility(View.VISIBLE);
			watchBtnTv.setVisibility(View.VISIBLE);
			watchBtnTv.setText(phrases.getPhrase("btnViewonCar"));
			watchBtnTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

	}

	/**
	 * Fills the static labels and the underlined view-on-map link in the venue block.
	 * auctionLocationLayout must already contain the inflated venue layout.
	 */
	private void setPhysicalAuctionDetails() {
		((TextView) auctionLocationLayout.findViewById(R.id.details_auction_auctiontxt))
				.setText(phrases.getPhrase("lblAuction") + ":");
		((TextView) auctionLocationLayout.findViewById(R.id.details_location_auctiontxt))
				.setText(phrases.getPhrase("lblLocation") + ":");
		String viewMapTxt = phrases.getPhrase("lblViewonmap");
		SpannableString viewMapSS = new SpannableString(viewMapTxt);
		viewMapSS.setSpan(new UnderlineSpan(), 0, viewMapSS.length(), 0);
		((TextView) auctionLocationLayout.findViewById(R.id.details_location_viewonmap))
				.setText(viewMapSS);
		((TextView) auctionLocationLayout.findViewById(R.id.details_location_viewonmap))
				.setOnClickListener(this);
	}

	/**
	 * Builds and posts the details request for the item kind; the response comes back through
	 * onAPIResponse. For listing launches it first parses data into the listing field and derives
	 * itemID and prices from it. isSilentReq skips the loading dialog and is used by refreshes.
	 */
	private void loadData(int auctionType, String data, boolean isSilentReq) {
		if (!isSilentReq) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
		}

		if (auctionNode.isProperty()) {
			if (!isCallFromDeepLink) {
				propertyData = new Property();
				propertyData = new Gson().fromJson(data, Property.class);
				if (propertyData != null && propertyData.getInfo() != null) {
					itemID = propertyData.getInfo().getPropertyId() + "";
				}
			}

			// Each branch builds its own parameter map; user data is added only for a valid
			// session, so anonymous users still get the details.
			HashMap<String, String> valuePairs = new HashMap<String, String>();
            if (getActivity() != null) {
            	if(SessionManager.isUserSessionValid(getActivity())) {
					setUserData(valuePairs);
				}
            }
            // Items with the isSourceEA flag are requested by lot number and others by itemID, for
            // example endpoint "e" with lot 55 requests "e/55". For a link propertyData is null,
            // so itemID is used.
            String requestUrl  = propertyData == null || !propertyData.getAuctionInfo().isSourceEA() ? auctionNode.getEndPointUrl() + "/" +
					itemID : auctionNode.getEndPointUrl() + "/" +
					propertyData.getAuctionInfo().getLot();

			// itemSource is sent only when a listing property is present.
			if (propertyData != null) {
				valuePairs.put("itemSource", propertyData.getAuctionInfo().getItemSource());
			}
			placeRequest(requestUrl, PropertyDetails.class, valuePairs, false);
		} else if (auctionNode.isMobile()) {

			// Mobile listings seed the minimum increment and price before the response arrives,
			// using the current price when present, otherwise the start price.
			if (!isCallFromDeepLink) {
				mobileData = new Gson().fromJson(data, Mobile.class);
				minIncrementAmtTxt = mobileData.getAuctionInfo().getMinIncrement();
				if (mobileData.getAuctionInfo().getCurrentPrice() != null) {
					currentPrice = mobileData.getAuctionInfo().getCurrentPrice();
				} else {
					currentPrice = mobileData.getAuctionInfo().getStartPrice();
				}
				itemID = mobileData.getMobileId() + "";
			}

			HashMap<String, String> valuePairs = new HashMap<String, String>();
			if (getActivity() != null) {
				if(SessionManager.isUserSessionValid(getActivity())) {
					setUserData(valuePairs);
				}
			}

			placeRequest(auctionNode.getEndPointUrl() + "/" + itemID, MobileDetails.class, valuePairs, false);
		} else if (auctionNode.isCars()) {
			if (!isCallFromDeepLink) {
				carData = new Gson().fromJson(data, Car.class);
				itemID = carData.getCarID() + "";
			}

			HashMap<String, String> valuePairs = new HashMap<String, String>();
            if (getActivity() != null) {
				if(SessionManager.isUserSessionValid(getActivity())) {
					setUserData(valuePairs);
				}
            }
            if (carData != null) {
				valuePairs.put("itemSource", carData.getAuctionInfo().getItemSource());
			}
			placeRequest(auctionNode.getEndPointUrl() + "/" + itemID, CarDetails.class, valuePairs, false);

		} else if (auctionNode.isPlate()) {
			if (!isCallFromDeepLink) {
				plateData = new Gson().fromJson(data, Plate.class);
				itemID = plateData.getPlateId() + "";
				minIncrementAmtTxt = plateData.getAuctionInfo().getMinIncrement();
				if (plateData.getAuctionInfo().getCurrentPrice() != null) {
					currentPrice = plateData.getAuctionInfo().getCurrentPrice();
				} else {
					currentPrice = plateData.getAuctionInfo().getStartPrice();
				}
				noOfBids = plateData.getAuctionInfo().getBids();
				endTime = Consts.CURRENTLANGUAGE == 0 ? plateData.getAuctionInfo()
						.getEndDateEn() : plateData.getAuctionInfo().getEndDateAr();

				// Draws the CDN plate from listing data straight away so the plate appears before
				// the details response.
				loadPlateIfNeeded(plateData);
			}
			HashMap<String, String> valuePairs = new HashMap<String, String>();
			if (getActivity() != null) {
				if(SessionManager.isUserSessionValid(getActivity())) {
					setUserData(valuePairs);
				}
			}
			// Direct sales use the buy-now details endpoint derived from the node's endpoint;
			// other plates use the node's endpoint as is. Both append "/" and the item id.
			String requestUrl = auctionNode.isDirect() ? APIMethods.getBuyNowDetailsEndPoint(auctionNode.getEndPointUrl()) : auctionNode.getEndPointUrl();
			placeRequest(requestUrl + "/" + itemID, PlateDetails.class, valuePairs, false);

			((TextView) mView.findViewById(R.id.details_share_txt)).setText(phrases
					.getPhrase("btnShare"));
			((TextView) mView.findViewById(R.id.details_requestdetails)).setText(phrases
					.getPhrase("btnSendEnquiry"));
			((TextView) mView.findViewById(R.id.detail_timeremaining)).setText(phrases
					.getPhrase("lblTimeremaining") + " : ");
		} else if (auctionNode.isSurplus()) {
			if (!isCallFromDeepLink) {
				surplusData = new Gson().fromJson(data, Surplus.class);
				itemID = surplusData.getSurplusId() + "";
				// Surplus pricing is read in a try block, so listing items without auction info
				// still request details with whatever itemID was set.
				try {
					minIncrementAmtTxt = surplusData.getAuctionInfo().getMinIncrement();
					if (surplusData.getAuctionInfo().getCurrentPrice() != null) {
						currentPrice = surplusData.getAuctionInfo().getCurrentPrice();
					} else {
						currentPrice = surplusData.getAuctionInfo().getStartPrice();
					}
					noOfBids = surplusData.getAuctionInfo().getBids();
					endTime = Consts.CURRENTLANGUAGE == 0 ? surplusData
							.getAuctionInfo().getEndDateEn() : surplusData.getAuctionInfo()
							.getEndDateAr();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			HashMap<String, String> valuePairs = new HashMap<String, String>();
			if (getActivity() != null) {
				if(SessionManager.isUserSessionValid(getActivity())) {
					setUserData(valuePairs);
				}
			}
			placeRequest(auctionNode.getEndPointUrl() + "/" + itemID, SurplusDetails.class, valuePairs, false);
		}

	}

	/**
	 * Adds one tappable row per document to the same container used by initDetailsOptions, on
	 * phones only. The row shows the localised title and keeps the English title as a tag for the
	 * document screen.
	 */
	private void addDocumentOptions(final List<Document> documentList,final int lotNo) {
		if (!Util.isTablet(getActivity())) {
			if (documentList != null && !isDocumentsAdded) {

				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

				for (int i = 0; i < documentList.size(); i++) {
					optionLayout = (ViewGroup) mView.findViewById(R.id.details_options_layout);
					final View optionView = inflater.inflate(R.layout.layout_detailoptions_row, null);
					if (Consts.CURRENTLANGUAGE == 0) {
						filterKey = documentList.get(i).getTitleEn();
					} else {
						filterKey = documentList.get(i).getTitleAr();
					}
					((TextView) optionView.findViewById(R.id.detail_option_txt)).setText(filterKey);
					((TextView) optionView.findViewById(R.id.detail_option_txt)).setTag(documentList.get(i).getTitleEn());
					// A divider separates each row from the one above, including the first
					// document when option rows are already present.
					if (i > 0 || optionLayout.getChildCount() > 0) {
						optionView.findViewById(R.id.detail_divider).setVisibility(View.VISIBLE);
					}

					if (Consts.CURRENTLANGUAGE == 1) {
						((TextView) optionView.findViewById(R.id.detail_option_txt))
								.setCompoundDrawablesRelativeWithIntrinsicBounds(
										R.drawable.arrow_black_left, 0, 0, 0);

					} else {
						((TextView) optionView.findViewById(R.id.detail_option_txt))
								.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
										R.drawable.left_arrow_black, 0);
					}
					optionLayout.addView(optionView);
					optionView.setTag(i);
					String tlinkenOrar;
					// A link containing ".pdf" is used as is; otherwise the English or Arabic link
					// is chosen by language.
					if (documentList.get(i).getLink().contains(".pdf")) {
						tlinkenOrar = documentList.get(i).getLink();
					} else if (Consts.CURRENTLANGUAGE == 0) {
						tlinkenOrar = documentList.get(i).getTlinken();
					} else {
						tlinkenOrar = documentList.get(i).getTlinkar();
					}
					final String finalTlinkenOrar = tlinkenOrar;
					optionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String tag = "";
							try
							{
								tag = (String)((TextView)optionView.findViewById(R.id.detail_option_txt)).getTag();
							}
							catch (Exception ee){}

							Intent it = new Intent(getActivity(), DocumentViewActivity.class);
							it.putExtra("LOT_NUMBER", lotNo);
							it.putExtra("IS_DOCS_LIST", false);
							it.putExtra("documentid", ((TextView)optionView.findViewById(R.id.detail_option_txt)).getText().toString());
							it.putExtra("tag", tag);
							it.putExtra("data", finalTlinkenOrar);
							startActivity(it);
						}
					});
				}
			}


		}
		// The flag is set even when nothing was added (on tablets or for a null list), so
		// documents are considered only on the first call.
		isDocumentsAdded = true;
	}

	/**
	 * Builds the option rows (a single details entry for mobiles, otherwise the auction manager's
	 * list, with the map entry when includeViewMap is true). It also wires the sign-in/register
	 * panel and shows the flipper's first child.
	 */
	private void initDetailsOptions(boolean includeViewMap) {
		if(auctionNode.isMobile()){
			optionsArray = getDetailsOptionsForMobileAuction();
		}
		else
		optionsArray = AuctionsManager.getInstance().getDetailsOptionsForAuction(auctionNode,includeViewMap);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		if (!Util.isTablet(getActivity())) {
			if (optionsArray != null && !isOptionssAdded) {
				optionLayout = (ViewGroup) mView.findViewById(R.id.details_options_layout);
				for (int i=0;i<optionsArray.size();i++) {
					View optionView = inflater.inflate(R.layout.layout_detailoptions_row, null);
					String nameTxt = optionsArray.get(i);
					((TextView) optionView.findViewById(R.id.detail_option_txt)).setText(nameTxt);
					if (Consts.CURRENTLANGUAGE == 1) {
						((TextView) optionView.findViewById(R.id.detail_option_txt))
								.setCompoundDrawablesRelativeWithIntrinsicBounds(
										R.drawable.arrow_black_left, 0, 0, 0);
					} else {
						((TextView) optionView.findViewById(R.id.detail_option_txt))
								.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
										R.drawable.left_arrow_black, 0);
					}
					// A divider separates each row from the one above, including the first option
					// when document rows are already present.
					if (i > 0 || optionLayout.getChildCount() > 0) {
						optionView.findViewById(R.id.detail_divider).setVisibility(View.VISIBLE);
					}
					// The options entry is added only when the car has options, but every row
					// keeps its original index as tag, so onClick can still look up optionsArray
					// by tag after a row is skipped.
					if (optionsArray.get(i).equals(phrases.getPhrase("btnOptions"))) {
						if (carDetails != null && !carDetails.getOptions().isEmpty()) {
							optionLayout.addView(optionView);
						}
					} else {
						optionLayout.addView(optionView);
					}
					optionView.setTag(i);
					optionView.setOnClickListener(this);

				}
				isOptionssAdded = true;
			}
		}

		// This runs on every response, so the bottom flipper goes back to its first child after
		// each refresh.
		vf = (ViewFlipper) mView.findViewById(R.id.bottomLyt);
		signInRegLayout = (LinearLayout) vf.findViewById(R.id.bottomLyt_signinreg_layout);
		((TextView) signInRegLayout.findViewById(R.id.signRegisterTxt)).setText(phrases
				.getPhrase("msgPleaseSignRegisterToWatch"));
		signInBtn = (Button) signInRegLayout.findViewById(R.id.signin_btn);
		signInBtn.setText(phrases.getPhrase("lblSignin"));
		signInBtn.setOnClickListener(this);
		registerBtn = (Button) signInRegLayout.findViewById(R.id.register_btn);
		registerBtn.setText(phrases.getPhrase("btnRegister"));

		registerBtn.setOnClickListener(this);
		vf.setDisplayedChild(0);
	}

	/**
	 * Dispatches on the clicked view's id. Option rows are then told apart by comparing their text
	 * with phrase values, so renaming a phrase changes which branch runs.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.details_rightimg_icon) {
			// The arrows move one page either way; the looping pager handles moves past either
			// end.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		} else if (v.getId() == R.id.closeImg) {
			bidnowLayout.setDisplayedChild(0);
		} else if (v.getId() == R.id.details_leftimg_icon) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else if (v.getId() == R.id.details_option_row) {
			// The tag set in initDetailsOptions is the index into optionsArray.
			int position = (Integer) v.getTag();
			String option = optionsArray.get(position);
			if (option.equals(phrases.getPhrase("btnOptions"))) {
				if (carDetails != null) {
					Intent optionsIntent = new Intent(getActivity(), OptionsActivity.class);
					ArrayList<String> list = new ArrayList<String>();
					// Option names are copied in the current language before launching the options
					// screen.
					for (int i = 0; i < carDetails.getOptions().size(); i++) {
						list.add(Consts.CURRENTLANGUAGE == 0 ? ((CarOptions) carDetails.getOptions()
								.get(i)).getEn() : ((CarOptions) carDetails.getOptions().get(i)).getAr());
					}
					optionsIntent.putStringArrayListExtra("data", list);
					optionsIntent.putExtra("tag", GAItemInfo);
					optionsIntent.putExtra("LOT_NUMBER",carDetails.getAuctionInfo().getLot());
					startActivityForResult(optionsIntent, 100);
				} else {
					showToast(phrases.getPhrase("errServerError"));
				}
			} else if (option.equals(phrases.getPhrase("lblSpecifications"))) {
				if (carDetails != null) {
					Intent optionsIntent = new Intent(getActivity(),
							VehiclesSpecicationsActivity.class);
					ArrayList<String> list = new ArrayList<String>();
					ArrayList<String> values = new ArrayList<String>();
					if (Consts.CURRENTLANGUAGE == 0) {
						// The casts require getKeys and getValues to return ArrayList instances;
						// any other List type throws ClassCastException.
						list = (ArrayList<String>) carDetails.getKVSpecs().getKeys();
						values = (ArrayList<String>) carDetails.getKVSpecs().getValues();
					} else {
						list = (ArrayList<String>) carDetails.getKVSpecsAr().getKeys();
						values = (ArrayList<String>) carDetails.getKVSpecsAr().getValues();
					}
					optionsIntent.putStringArrayListExtra("data", list);
					optionsIntent.putStringArrayListExtra("SPECS_DATA", values);
					optionsIntent.putExtra("auctiontype", auctionType);
					optionsIntent.putExtra("LOT_NUMBER", carDetails.getAuctionInfo().getLot());
					startActivityForResult(optionsIntent, 200);
				} else {
					showToast(phrases.getPhrase("errServerError"));
				}
			} else if (option.equals(phrases.getPhrase("btnSendEnquiry"))) {
				if (carDetails != null) {
					Intent optionsIntent = new Intent(getActivity(), EnquiryActivity.class);
					optionsIntent.putExtra("LOT_NUMBER", carDetails.getAuctionInfo().getLot());
					optionsIntent.putExtra("apimethod", auctionAPIMethod);
					startActivityForResult(optionsIntent, 201);
				} else {
					showToast(phrases.getPhrase("errServerError"));
				}
			} else if (option.equals(phrases.getPhrase("btnDetails"))) {
				// Details checks the surplus response first, then the special auction, then falls
				// back to the property specification list or the car document list.
				if (surplusDetails != null) {
					if (auctionNode.isSurplus()) {
						Intent docsIntent = new Intent(getActivity(), SurplusDescriptionActivity.class);
						docsIntent.putExtra("LOT_NUMBER", surplusDetails.getAuctionInfo().getLot());
						if (Consts.CURRENTLANGUAGE == 1) {
							docsIntent.putExtra("details_data", surplusDetails.getInfo().getDescriptionAr());
						}else{
							docsIntent.putExtra("details_data", surplusDetails.getInfo().getDescriptionEn());
						}
						docsIntent.putExtra("AUCTION_TYPE", auctionType);
						docsIntent.putExtra("IS_DOCS_LIST", true);
						startActivity(docsIntent);
					} else {
						showToast(phrases.getPhrase("errServerError"));
					}
				} else if(specialAuctionDetails!= null){
					if (auctionType==19) {
						Intent docsIntent = new Intent(getActivity(), SurplusDescriptionActivity.class);
						docsIntent.putExtra("LOT_NUMBER", specialAuctionDetails.getAuctionInfo().getLot());
						if (Consts.CURRENTLANGUAGE == 1) {
							docsIntent.putExtra("details_data", specialAuctionDetails.getDetailsAr());
						}else{
							docsIntent.putExtra("details_data", specialAuctionDetails.getDetailsEn());
						}
						docsIntent.putExtra("AUCTION_TYPE", auctionType);
						docsIntent.putExtra("IS_DOCS_LIST", true);
						startActivity(docsIntent);
					} else {
						showToast(phrases.getPhrase("errServerError"));
					}
				}
				else {
					if (auctionNode.isProperty()) {
						if (propertyDetails != null) {
							Intent optionsIntent = new Intent(getActivity(),
									VehiclesSpecicationsActivity.class);
							ArrayList<String> list = new ArrayList<String>();
							ArrayList<String> values = new ArrayList<String>();
							if (Consts.CURRENTLANGUAGE == 0) {
								list = (ArrayList<String>) propertyDetails.getProperty()
										.getDetailsEn().getKeys();
								values = (ArrayList<String>) propertyDetails.getProperty()
										.getDetailsEn().getValues();
							} else {
								list = (ArrayList<String>) propertyDetails.getProperty()
										.getDetailsAr().getKeys();
								values = (ArrayList<String>) propertyDetails.getProperty()
										.getDetailsAr().getValues();
							}
							optionsIntent.putStringArrayListExtra("data", list);
							optionsIntent.putStringArrayListExtra("SPECS_DATA", values);
							optionsIntent.putExtra("VEHICLE_NAME",
									Consts.CURRENTLANGUAGE == 0 ? propertyDetails
											.getProperty().getTitleEn() : propertyDetails
											.getProperty().getTitleAr());
							optionsIntent.putExtra("LOT_NUMBER",propertyDetails.getProperty().getAuctionInfo().getLot());
							optionsIntent.putExtra("IS_DESCRIPTION", true);
							optionsIntent.putExtra("auctiontype", auctionType);
							startActivityForResult(optionsIntent, 200);
						} else {
							showToast(phrases.getPhrase("errServerError"));
						}
					} else if (auctionNode.isCars()) {
						if (carDetails != null) {
							Intent docsIntent = new Intent(getActivity(),
									DocumentViewActivity.class);
							docsIntent.putExtra("LOT_NUMBER", carDetails.getAuctionInfo().getLot());
							docsIntent.putExtra("data", new Gson().toJson(carDetails.getInfo()));
							docsIntent.putExtra("AUCTION_TYPE", auctionType);
							docsIntent.putExtra("IS_DOCS_LIST", true);
							startActivity(docsIntent);
						}
					}
				}
			} else if (option.equals(phrases.getPhrase("lblManifest"))) {
					if (surplusDetails != null) {
						if (auctionNode.isSurplus()) {
							Intent docsIntent = new Intent(getActivity(),
									DocumentViewActivity.class);
							docsIntent.putExtra("LOT_NUMBER", surplusDetails.getAuctionInfo().getLot());
							docsIntent.putExtra("data", new Gson().toJson(surplusDetails
									.getInfo()));
							startActivity(docsIntent);
						}
					} else {
						showToast(phrases.getPhrase("errServerError"));
					}
			} else if (option.equals(phrases.getPhrase("lblFloorPlan"))) {
						if (auctionNode.isProperty()) {
							if (propertyDetails != null) {
								Intent docsIntent = new Intent(getActivity(),
										DocumentViewActivity.class);
								docsIntent.putExtra("LOT_NUMBER",propertyDetails.getProperty()
										.getAuctionInfo().getLot());
								docsIntent.putExtra("data", new Gson().toJson(propertyDetails
										.getProperty().getInfo()));
								startActivity(docsIntent);
							} else {
								showToast(phrases.getPhrase("errServerError"));
							}
						}

			} else if (auctionNode.isMobile()) {
				if (mobileDetails != null) {
					if (mobileDetails.getPlansList() != null && mobileDetails.getPlansList().size() > 0) {
						Intent plansIntent = new Intent(getActivity(),
								PackagePlansDetailsActivity.class);
						plansIntent.putExtra("LOT_NUMBER", mobileDetails.getAuctionInfo().getLot());
						plansIntent.putExtra("mobileid", mobileDetails.getMobileId());
						plansIntent.putExtra("CURRENT_PRICE", mobileDetails.getAuctionInfo().getCurrentPrice());
						plansIntent.putExtra("data", new Gson().toJson(mobileDetails.getPackageDetails(), PackageDetails.class));
						plansIntent.putExtra("plans", mobileDetails.getPlansList());
						plansIntent.putExtra("name", Consts.CURRENTLANGUAGE == 0 ? mobileDetails.getNameEn() : mobileDetails.getNameAr());
						startActivity(plansIntent);
					} else {
						Intent plansIntent = new Intent(getActivity(),
								PackageDetailsActivity.class);
						plansIntent.putExtra("LOT_NUMBER", mobileDetails.getAuctionInfo().getLot());
						plansIntent.putExtra("data", new Gson().toJson(mobileDetails.getPackageDetails(), PackageDetails.class));
						startActivity(plansIntent);
				}
			} else {
					showToast(phrases.getPhrase("errServerError"));
				}
			} else if(option.equals(phrases.getPhrase("btnLocationInspectionMap"))) {
				if (carDetails != null) {
					Intent mapIntent = new Intent(getActivity(), PropertyMapActivity.class);
					PropertyListingVO listVO = new PropertyListingVO();
					AuctionVenue auctionVenue = new AuctionVenue();
					auctionVenue.setAr(carDetails.getInfo().getLocationAr());
					auctionVenue.setEn(carDetails.getInfo().getLocationEn());
					listVO.setAuctionVenue(auctionVenue);
					Info info = new Info();
					info.setLatitude(carDetails.getInfo().getLat());
					info.setLongitude(carDetails.getInfo().getLong());
					info.setAddressAr(carDetails.getInfo().getAddressAr());
					info.setAddressEn(carDetails.getInfo().getAddressEn());
					Property property = new Property();
					property.setInfo(info);
					ArrayList<Property> properties = new ArrayList<Property>();
					properties.add(property);
					listVO.setProperties(properties);
					mapIntent.putExtra("data", new Gson().toJson(listVO));
					mapIntent.putExtra("LOT_NUMBER",carDetails.getAuctionInfo().getLot());
					mapIntent.putExtra("IS_CARS", true);
					mapIntent.putExtra("IS_ZOOM", true);
					startActivity(mapIntent);
				} else {
					showToast(phrases.getPhrase("errServerError"));
				}
			} else if(option.equals(phrases.getPhrase("lblLocationMapVehicles"))) {
				if (propertyDetails != null) {
					Intent mapIntent = new Intent(getActivity(), PropertyMapActivity.class);
					PropertyListingVO listVO = new PropertyListingVO();
					AuctionVenue auctionVenue = new AuctionVenue();
					auctionVenue.setAr(propertyDetails.getProperty().getInfo().getLocationAr());
					auctionVenue.setEn(propertyDetails.getProperty().getInfo().getLocationEn());
					listVO.setAuctionVenue(auctionVenue);
					Info info = new Info();
					info.setLatitude(propertyDetails.getProperty().getInfo().getLatitude());
					info.setLongitude(propertyDetails.getProperty().getInfo().getLongitude());
					info.setAddressAr(propertyDetails.getProperty().getInfo().getLocationAr());
					info.setAddressEn(propertyDetails.getProperty().getInfo().getLocationEn());
					info.setTitleAr(propertyDetails.getProperty().getInfo().getTitleAr());
					info.setTitleEn(propertyDetails.getProperty().getInfo().getTitleEn());
					info.setLandUseAr(propertyDetails.getProperty().getInfo().getLandUseAr());
					info.setLandUseEn(propertyDetails.getProperty().getInfo().getLandUseEn());
					Property property = new Property();
					property.setInfo(info);
					ArrayList<Property> properties = new ArrayList<Property>();
					properties.add(property);
					listVO.setProperties(properties);
					mapIntent.putExtra("data", new Gson().toJson(listVO));
					mapIntent.putExtra("LOT_NUMBER",propertyDetails.getProperty().getAuctionInfo().getLot());
					startActivity(mapIntent);
				} else {
					showToast(phrases.getPhrase("errServerError"));
				}

			}

		} else if (v.getId() == R.id.details_share_layout) {
			// Shares the message and link stored by the latest details response.
			Util.shareAuctionItem(getContext(),sharingMessage,
					sharingLink);
		} else if (v.getId() == R.id.details_bidnow_btn) {
			// Order matters: items with the isSourceEA flag are handed off first, then login, then
			// account activation, then the cart toggle for direct sales or the bid screen for
			// everything else. Any exception shows the server-error toast.
			try {
				if (isEAItem()) {
					handleEAItem();
					return;
				}
				if (!SessionManager.isUserSessionValid(getActivity())) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivityForResult(intent, 105);
				} else {
					//if user not activated, show dialog on the top and return
					if (!SessionManager.isUserActivated(getActivity())) {
						((BaseSlidingACBActivity) getActivity()).promptUserActivationDialog(true);
						return;
					}
					if (auctionNode.isDirect()) {
						// Tag 1 removes the plate from the cart and anything else books it. The
						// listing plate's flag is updated before the response arrives.
						if (bidnowBtn.getTag() != null) {
							if ((int) bidnowBtn.getTag() == 1) {
								deleteCartItem();
								if(plateData != null) {
									plateData.setIsInCart(0);
								}
							} else {
								buyNowPressed();
								if(plateData != null) {
									plateData.setIsInCart(1);
								}
							}
						} else {
							buyNowPressed();
						}

					} else {
						try {
							// A property that requires registration and does not allow bidding
							// opens the registration page instead of the bid screen.
							if (propertyDetails != null && propertyDetails.getProperty() != null &&
									propertyDetails.getProperty().getInfo() != null &&
									propertyDetails.getProperty().getInfo().containsRegisterRequirement()
									&& !propertyDetails.getProperty().getInfo().getCanbid()) {
								Intent intentRegRequirement = new Intent(getActivity(), DocumentViewActivity.class);
								intentRegRequirement.putExtra("title", phrases.getPhrase(propertyDetails.getProperty().getInfo().getRegisterRequirement().getBtnTextPhraseKey()));
								intentRegRequirement.putExtra("IS_DOCS_LIST", false);
								intentRegRequirement.putExtra("data",
										propertyDetails.getProperty().getInfo().getRegisterRequirement().getLnkRegistrationLink());
								startActivity(intentRegRequirement);
								return;
							}
						} catch (Exception e){
							e.printStackTrace();
						}

						Intent bidIntent = new Intent(getActivity(), MakeBidActivity.class);
						bidIntent.putExtra("AUCTION_TYPE", auctionType);
						bidIntent.putExtra("AUCTION_APIMETHOD", apiMethod);
						// Missing values are sent as 0. The suggested bid is price plus increment,
						// for example 10000 and 500 give 10500.
						bidIntent.putExtra("CURRENT_PRICE", currentPrice != null ? currentPrice : 0);
						bidIntent.putExtra("CURRENT_BID", currentPrice != null && minIncrementAmtTxt != null ? currentPrice + minIncrementAmtTxt : 0);
						bidIntent.putExtra("MIN_INCREMENT", minIncrementAmtTxt != null ? minIncrementAmtTxt : 0);
						bidIntent.putExtra("CURRENCY_LOCALE", currencyLocale);
						bidIntent.putExtra("IMAGE_LIST", im);
						bidIntent.putExtra("IS_MAKEBID", true);
						bidIntent.putExtra("NO_OF_BIDS", noOfBids);
						bidIntent.putExtra("NETWORK_AVAILABILITY", isNoNetwork);
						bidIntent.putExtra("AUCTION_NODE", auctionNode);
						bidIntent.putExtra("SOURCE", getArguments().getString("SOURCE"));
						if (auctionInfo != null && auctionInfo.getHasBid() != null) {
							bidIntent.putExtra("IS_ALREADY_BID", auctionInfo.getHasBid() == 1);
							bidIntent.putExtra("IS_HIGHEST_BID", auctionInfo.getIsHighest() == 1);
						}
						// A negative remaining time is sent as 0.
						bidIntent.putExtra("TIME_REMAINING", timeRemainingTxt > 0 ? timeRemainingTxt : 0);
						bidIntent.putExtra("END_TIME", endTime + "");
						// The plate is rebuilt from plateDetails so the bid screen gets the latest
						// auction info; the plate type comes from the listing plate when there is
						// one.
						if (auctionNode.isPlate()) {
							Plate plate = new Plate();
							plate.setPlateId(plateDetails.getPlateId());
							plate.setAuctionType(auctionNode.getAuctionType());
							if(plateData != null) {
								plate.setPlateType(plateData.getPlateType());
							}
							plate.setPlateCode(plateDetails.getPlateCode());
							plate.setAuctionInfo(plateDetails.getAuctionInfo());
							plate.setPlateNumber(plateDetails.getPlateNumber());
							plate.setCdnSuffixLongPlate(plateDetails.getCdnSuffixLongPlate());
							plate.setCdnSuffixShortPlate(plateDetails.getCdnSuffixShortPlate());
							plate.setIconURLEn(plateDetails.getIconURLEn());
							plate.setIconURLAr(plateDetails.getIconURLAr());
							bidIntent.putExtra("data", new Gson().toJson(plate));
						} else if (auctionNode.isMobile()) {
							bidIntent.putExtra("data", new Gson().toJson(mobileDetails));
						} else if (auctionNode.isProperty()) {
							Property property = new Property();
							property.setAuctionInfo(propertyDetails.getProperty().getAuctionInfo());
							property.setInfo(propertyDetails.getProperty().getInfo());
							bidIntent.putExtra("data", new Gson().toJson(property));
						} else if (auctionNode.isCars()) {
							Car newCar = new Car();
							newCar.setCarID(carDetails.getAuctionInfo().getLot());
							newCar.setMakeEn(carDetails.getSpecifications().getMake().getMakeEn());
							newCar.setMakeAr(carDetails.getSpecifications().getMake().getMakeAr());
							newCar.setModelEn(carDetails.getSpecifications().getModel().getEn());
							newCar.setModelAr(carDetails.getSpecifications().getModel().getAr());
							newCar.setYear(carDetails.getSpecifications().getYear());
							newCar.setAuctionInfo(carDetails.getAuctionInfo());
							newCar.setInfo(carDetails.getInfo());
							bidIntent.putExtra("data", new Gson().toJson(newCar));
						} else if (auctionNode.isSurplus()) {
							Surplus surplus = new Surplus();
							surplus.setSurplusId(surplusDetails.getAuctionInfo().getLot());
							surplus.setAuctionInfo(surplusDetails.getAuctionInfo());
							surplus.setInfo(surplusDetails.getInfo());
							bidIntent.putExtra("data", new Gson().toJson(surplus));
						}
						startActivity(bidIntent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(phrases.getPhrase("errServerError"));
			}

		} else if (v.getId() == R.id.details_viewoncar_txt) {
			Intent intent = new Intent(getActivity(), ViewOnCarActivity.class);
			if (!isCallFromDeepLink) {
				// The data extra is seven comma-separated fields: code, number, sharing link,
				// auction type, method, plate id and localised sharing message. A missing plate
				// link falls back to the last response's link.
				intent.putExtra(
						"data",
						plateData.getPlateCode() + "," + plateData.getPlateNumber() + ","
								+ (plateData.getSharingLink() == null ? sharingLink : plateData.getSharingLink())
								+ "," + auctionType + "," + auctionAPIMethod + ","
								+ plateData.getPlateId() + ","
								+ (Consts.CURRENTLANGUAGE == 0 ? plateData.getSharingMsgEn() : plateData.getSharingMsgAr()));
			} else {
				// The link variant takes its fields from plateDetails and ends with the literal
				// "ea" instead of a sharing message.
				intent.putExtra("data", plateDetails.getPlateCode() + "," + plateDetails.getPlateNumber() + ","
						+ (plateDetails.getSharingLink() == null ? sharingLink : plateDetails.getSharingLink()) + ","
						+ auctionType + ","
						+ auctionAPIMethod + "," + plateDetails.getPlateId() + "," + "ea");
			}
			intent.putExtra("objectdata", detailsData);
			startActivityForResult(intent, 190);

		} else if (v.getId() == R.id.details_request_layout) {
			// The lot is parsed from the action bar title text after the first "#", for example
			// "X#42" gives 42. If that fails it falls back to the property or car lot; other kinds
			// then get no LOT_NUMBER.
			Intent enquiryIntent = new Intent(getActivity(), EnquiryActivity.class);
			try {
				enquiryIntent.putExtra("LOT_NUMBER",
						Integer.parseInt(getActivity().getActionBar().getTitle().toString().split("#")[1]));
			} catch (Exception e) {
				try {
					if (auctionNode.isProperty()) {
						if(propertyDetails != null){
							enquiryIntent.putExtra("LOT_NUMBER",propertyDetails.getProperty().getAuctionInfo()
									.getLot());
						}

					} else if (auctionNode.isCars()) {
						if(carDetails != null){
							enquiryIntent.putExtra("LOT_NUMBER", carDetails.getAuctionInfo().getLot());
						}
					}
				} catch (Exception e1) {
				}
			}
			enquiryIntent.putExtra("apimethod", auctionAPIMethod);
			startActivityForResult(enquiryIntent, 201);
		} else if (v.getId() == R.id.details_location_viewonmap) {
			// The venue name is stored once, so the English and Arabic fields both receive it.
			Intent mapIntent = new Intent(getActivity(), PropertyMapActivity.class);
			PropertyListingVO listVO = new PropertyListingVO();
			AuctionVenue auctionVenue = new AuctionVenue();
			auctionVenue.setAr(aucitonLocation);
			auctionVenue.setEn(aucitonLocation);
			listVO.setAuctionVenue(auctionVenue);
			Info info = new Info();
			info.setLatitude(latitude);
			info.setLongitude(longitude);
			Property property = new Property();
			property.setInfo(info);
			ArrayList<Property> properties = new ArrayList<Property>();
			properties.add(property);
			listVO.setProperties(properties);
			mapIntent.putExtra("data", new Gson().toJson(listVO));
			startActivity(mapIntent);
		} else if (v.getId() == R.id.signin_btn) {
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(loginIntent, 105);
			bidnowLayout.setDisplayedChild(0);
		} else if (v.getId() == R.id.register_btn) {
			Intent loginIntent = new Intent(getActivity(), RegistrationActivity.class);
			loginIntent.putExtra("IS_REGISTRATION", true);
			startActivity(loginIntent);
			bidnowLayout.setDisplayedChild(0);
		} else if (v.getId() == R.id.watchLyt) {
			// For direct or physical plates the watch button acts as view-on-car and builds the
			// same data string as the view-on-car link.
			if(auctionNode.isPlate() && (auctionNode.isDirect() || auctionNode.isPhysical())) {
				Intent intent = new Intent(getActivity(), ViewOnCarActivity.class);
				if (!isCallFromDeepLink) {
					intent.putExtra(
							"data",
							plateData.getPlateCode()
							+ ","
							+ plateData.getPlateNumber()
							+ ","
							+ (plateData.getSharingLink() == null ? sharingLink
							: plateData.getSharingLink())
							+ ","
							+ auctionType
							+ ","
							+ auctionAPIMethod
							+ "," + plateData.getPlateId() + ","
							+ (Consts.CURRENTLANGUAGE == 0 ? plateData.getSharingMsgEn() : plateData.getSharingMsgAr()));
				} else {
					intent.putExtra("data", plateDetails.getPlateCode() + ","
							+ plateDetails.getPlateNumber()
							+ ","
							+ (plateDetails.getSharingLink() == null ? sharingLink
							: plateDetails.getSharingLink())
							+ "," + auctionType + "," + auctionAPIMethod
							+ "," + plateDetails.getPlateId() + "," + "ea");
				}
				intent.putExtra("objectdata", detailsData);
				startActivityForResult(intent, 190);
			} else {
				try {
					// The request is chosen by the button's current label: the unwatch label sends
					// removal and anything else adds.
					if (watchBtnTv.getText().toString().equals(phrases.getPhrase("btnUnWatch"))) {
						unWatch();
					} else {
						addToWatchList();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * True when either the details or the listing item of a property or car has the isSourceEA
	 * flag set; other kinds always return false.
	 */
	public boolean isEAItem(){
		if(auctionNode.isProperty()){
			if(propertyDetails != null && propertyDetails.getProperty().getAuctionInfo().isSourceEA()) {
				return  true;
			}

			if(propertyData != null && propertyData.getAuctionInfo().isSourceEA()) {
				return  true;
			}
		}
		if(auctionNode.isCars()){
			if(carDetails != null && carDetails.getAuctionInfo().isSourceEA()) {
				return  true;
			}

			if(carData != null && carData.getAuctionInfo().isSourceEA()) {
				return  true;
			}
		}
		return false;
	}

	/**
	 * Opens the other app at a path ending in the lot number from the details response.
	 */
	private void handleEAItem() {
		if(auctionNode.isProperty()) {
			Util.startEAApp(getActivity(), "open/9/0/" + propertyDetails.getProperty().getAuctionInfo().getLot());
		} else if(auctionNode.isCars()){
			Util.startEAApp(getActivity(),"open/4/0/" + carDetails.getAuctionInfo().getLot());
		}
	}

	/**
	 * Items with the isSourceEA flag are handed off, users without a session go to login, and the
	 * rest post the watch request. isWatchReq tells showView that the BaseVO reply is a watch
	 * result.
	 */
	protected void addToWatchList() {
		if (isEAItem()) {
			handleEAItem();
			return;
		}
		if (!SessionManager.isUserSessionValid(getActivity())) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 105);
		} else {
			HashMap<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("authtoken", SessionManager.getSessionToken(getActivity()));
			valuePairs.put("itemid", itemID);
			isWatchReq = true;
			placeRequest(auctionNode.getEndPointUrl() + "/watch/add", BaseVO.class, valuePairs, false);
		}
	}

	/**
	 * Posts the removal with the stored token and item id and sets isUnWatchReq so showView treats
	 * the BaseVO reply as the unwatch result.
	 */
	protected void unWatch() {

		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("authtoken", SessionManager.getSessionToken(getActivity()));
		valuePairs.put("itemid", itemID);
		String requestUrl = "";
		requestUrl = auctionNode.getEndPointUrl() + "/watch/remove";
		isUnWatchReq = true;
		placeRequest(requestUrl, BaseVO.class, valuePairs, false);
	}

	/**
	 * Runs for every request this fragment placed. Cart removal is matched by its exact tag and
	 * booking by a tag containing "/buynow/book" on direct nodes; everything else is rendered by
	 * showView.
	 */
	public void onAPIResponse(Object response, String requestTag) {
		super.onAPIResponse(response, requestTag);
		if (viewLayout != null) {
			viewLayout.setVisibility(View.VISIBLE);
		}
		viewOnCarTextView.getVisibility();
		dismissProgressDialog();
		// Removal success resets the button to buy-now with tag 0 and logs the event with the
		// plate id, or an empty id if no listing plate exists.
		if (requestTag.equals("bhrbuynow/buynow/remove")) {
			bidnowBtn.setText(phrases.getPhrase("btnBuyNow"));
			bidnowBtn.setTag(0);
			String PLATE_ID = "";
			try{
				PLATE_ID = plateData.getPlateId() + "";
			}catch (Exception e){
				e.printStackTrace();
			}
			AnalyticsHandler.sendRemoveFromCartEvent(getActivity(),
					""+ PLATE_ID,
					currentPrice,
					auctionNode.getAuctionType());
		} else if (auctionNode.isDirect() && requestTag.contains("/buynow/book")) {
			BaseVO baseVO = (BaseVO) response;
			// A booking reply with an error code leaves the plate out of the cart. Success sets
			// tag 1, marks the listing for refresh, opens the cart, vibrates, logs the event and
			// finishes the activity.
			if (baseVO.getError() != null && baseVO.getError().getCode() != null) {
				bidnowBtn.setText(phrases.getPhrase("btnBuyNow"));
				bidnowBtn.setTag(0);

			} else {
				bidnowBtn.setText(phrases.getPhrase("btnRemoveToCart"));
				bidnowBtn.setTag(1);
				AuctionsManager.getInstance().setForceListUpdate(true);

				BaseSlidingACBActivity baseSlidingACBActivity = ((BaseSlidingACBActivity)getActivity()) ;
				baseSlidingACBActivity.openNativeMyCart();
				Util.vibrate(getActivity(),107);
				String PLATE_ID = "";
				try{
					PLATE_ID = plateData.getPlateId() + "";
				}catch (Exception e){
					e.printStackTrace();
				}
				AnalyticsHandler.sendAddToCartEvent(getActivity(),
						""+PLATE_ID,
						currentPrice,
						auctionNode.getAuctionType());
				baseSlidingACBActivity.finish();
			}

		} else {

			// The fade from 50% to full opacity over 600 ms runs once, on the first rendered
			// response.
			if (showAnimation) {
				showAnimation = false;
				AnimatorSet animatorSet = new AnimatorSet();
				ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(viewLayout, "alpha",
						0.5f, 1f);
				animatorSet.playTogether(bounceAnim);
				animatorSet.setInterpolator(new LinearInterpolator());
				animatorSet.setDuration(600);
				animatorSet.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
						viewLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				animatorSet.start();
			}

			showView(response);
		}

	}

	private void showView(Object response) {
		// When a watch or unwatch flag is set, a plain BaseVO response is taken as that request's
		// result and the item views are not redrawn. Details responses are still rendered.
		boolean isWatchResponse = response != null && response.getClass() == BaseVO.class;
		if ((isWatchReq || isUnWatchReq) && isWatchResponse) {

		} else {
			((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt)).setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.details_of_txt)).setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.VISIBLE);
			// The image list is rebuilt from each response, so im always matches the latest
			// details.
			im = new ArrayList<String>();
			if (auctionNode.isProperty()) {
				propertyDetails = new PropertyDetails();
				propertyDetails = (PropertyDetails) response;
				// The refresh interval comes from each response; showView starts the reload timer
				// with it on the first positive value.
				refreshInterval = propertyDetails.getRefreshInterval();
				addDocumentOptions(propertyDetails.getProperty().getInfo().getDocuments(),propertyDetails.getProperty().getAuctionInfo().getLot());
				if (propertyDetails.getProperty().getInfo().getImages().size() > 0) {
					im.addAll(propertyDetails.getProperty().getInfo().getImages());
				} else {
					im.add(propertyDetails.getProperty().getInfo().getImage());
				}

				matterPortsList = propertyDetails.getProperty().getInfo().getMatterPorts();
				titleTxt = Consts.CURRENTLANGUAGE == 0 ? propertyDetails.getProperty()
						.getInfo().getTitleEn()
						+ " "
						+ propertyDetails.getProperty().getInfo().getSubTitleEn() : propertyDetails
						.getProperty().getInfo().getTitleAr()
						+ " "
						+ propertyDetails.getProperty().getInfo().getSubTitleAr();
				minIncrementAmtTxt = propertyDetails.getProperty().getAuctionInfo()
						.getMinIncrement() != null ? propertyDetails.getProperty().getAuctionInfo()
						.getMinIncrement() : 0;
				currentPrice = (Long) (propertyDetails.getProperty().getAuctionInfo()
						.getCurrentPrice() != null ? propertyDetails.getProperty().getAuctionInfo()
						.getCurrentPrice() : propertyDetails.getProperty().getAuctionInfo()
						.getStartPrice());
				noOfBids = (Integer) (propertyDetails.getProperty().getAuctionInfo().getBids() != null ? propertyDetails
						.getProperty().getAuctionInfo().getBids() : 0);
				if (propertyDetails.getProperty().getAuctionInfo().getEndDate() != null) {
					endTime = Consts.CURRENTLANGUAGE == 0 ? propertyDetails
							.getProperty().getAuctionInfo().getEndDateEn() : propertyDetails
							.getProperty().getAuctionInfo().getEndDateAr();
					timeRemainingTxt = propertyDetails.getProperty().getAuctionInfo().getEndDate().intValue();
				}

				// No bids and no current price mean bidding has not started, so the increment,
				// bid-count and watch views are hidden and the price block is padded.
				if (noOfBids == 0
						&& propertyDetails.getProperty().getAuctionInfo().getCurrentPrice() == null) {
					((LinearLayout) mView.findViewById(R.id.detail_currentprice_layout))
							.setPadding(
									Util.dipToPixels(getActivity(), 20),
									Util.dipToPixels(getActivity(), 5),
									Util.dipToPixels(getActivity(), 20),
									Util.dipToPixels(getActivity(), 5));
					((LinearLayout) mView.findViewById(R.id.detail_minincre_layout))
							.setVisibility(View.GONE);
					((RelativeLayout) mView.findViewById(R.id.bidsLyt)).setVisibility(View.GONE);
					watchLyt.setVisibility(View.GONE);
				}

				shareItemId = propertyDetails.getProperty().getInfo().getPropertyId();
				sharingLink = propertyDetails.getSharingLink();
				sharingMessage = Consts.CURRENTLANGUAGE == 0 ? propertyDetails
						.getSharingMessageEn() : propertyDetails.getSharingMessageAr();
				if (!isCallFromDeepLink) {
					try {
						// Writes the fresh auction info back into the cached listing at the same
						// position when the ids match, so the list shows it on return. Any
						// mismatch or error leaves the cache unchanged.
						ListingDataVO vo = AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType());
						if (vo instanceof PropertyListingVO) {
							PropertyListingVO listVO = (PropertyListingVO) vo;
							if (itemID.equalsIgnoreCase(((Property) listVO.getProperties().get(position)).getInfo()
									.getPropertyId() + "")) {
								((Property) listVO.getProperties().get(position)).setAuctionInfo(propertyDetails
										.getProperty().getAuctionInfo());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				showBidOutBidView(propertyDetails.getProperty().getAuctionInfo());
				try {
					if (propertyDetails != null && propertyDetails.getProperty() != null &&
							propertyDetails.getProperty().getInfo() != null &&
							propertyDetails.getProperty().getInfo().containsRegisterRequirement()
							&& !propertyDetails.getProperty().getInfo().getCanbid()) {
						// The registration requirement's phrase key replaces the bid button label;
						// otherwise normal items return to upper case.
						RegisterRequirement regRequirement = propertyDetails.getProperty().getInfo().getRegisterRequirement();
						if (regRequirement != null) {
							bidnowBtn.setText(
									phrases.getPhrase(regRequirement.getBtnTextPhraseKey()));
							bidnowBtn.setAllCaps(false);
						}
					} else {
						if (!isEAItem()) {
							bidnowBtn.setAllCaps(true);
						}
					}
				} catch (Exception e) {e.printStackTrace();}

				detailsTxt = Consts.CURRENTLANGUAGE == 0 ? propertyDetails.getProperty()
						.getInfo().getDescriptionEn() : propertyDetails.getProperty().getInfo()
						.getDescriptionAr();
				// Escaped line breaks become HTML breaks, with dash and pipe variants first so
				// their markers are consumed with the break, for example "A-\nB" in the text gives
				// "A<br/>B".
				detailsTxt = detailsTxt.replace("-\\n", "<br/>");
				detailsTxt = detailsTxt.replace("|\\n", "<br/>");
				detailsTxt = detailsTxt.replace("\\n", "<br/>");
				noOfBids = propertyDetails.getProperty().getAuctionInfo().getBids();
				minIcrementvalue = propertyDetails.getProperty().getAuctionInfo().getMinIncrement();
				currentValue = propertyDetails.getProperty().getAuctionInfo().getCurrentPrice();
				currencyLocale = Consts.CURRENTLANGUAGE == 0 ? propertyDetails
						.getProperty().getAuctionInfo().getCurrencyEn() : propertyDetails
						.getProperty().getAuctionInfo().getCurrencyAr();
				isWatch = propertyDetails.getProperty().getAuctionInfo().getIsWatching();
				hideViewsForMobile();
				setData();
			} else if (auctionNode.isMobile()) {
				mobileDetails = (MobileDetails) response;
                refreshInterval = mobileDetails.getRefreshInterval();
				if(mobileDetails.getAuctionInfo() != null) {
					noOfBids = mobileDetails.getAuctionInfo().getBids();
					String phrase = "";
					int drawable = 0;
					if (mobileDetails.getAuctionInfo() != null && mobileDetails.getAuctionInfo().getEndDate() != null) {
						endTime = Consts.CURRENTLANGUAGE == 0 ? mobileDetails
								.getAuctionInfo().getEndDateEn() : mobileDetails.getAuctionInfo()
								.getEndDateAr();
						timeRemainingTxt = mobileDetails.getAuctionInfo().getEndDate().intValue();
						minIncrementAmtTxt = mobileDetails.getAuctionInfo().getMinIncrement() != null ? mobileDetails.getAuctionInfo()
								.getMinIncrement() : 0;
					}

					// Category ids 1 to 5 select the star drawable and tier phrase; any other id
					// leaves the phrase empty and the drawable 0.
					if (mobileDetails.getCategoryId() == 1) {
						drawable = R.drawable.star_yellow_big;
						phrase = phrases.getPhrase("lblGold");
					} else if (mobileDetails.getCategoryId() == 2) {
						drawable = R.drawable.star_grey;
						phrase = phrases.getPhrase("lblPlatinum");
					} else if (mobileDetails.getCategoryId() == 3) {
						drawable = R.drawable.star_black;
						phrase = phrases.getPhrase("lblDiamond");
					} else if (mobileDetails.getCategoryId() == 4) {
						drawable = R.drawable.star_blue;
						phrase = phrases.getPhrase("lblDiamondPlus");
					} else if (mobileDetails.getCategoryId() == 5) {
						drawable = R.drawable.star_silver;
						phrase = phrases.getPhrase("lblSilver");
					}
					if (!isCallFromDeepLink) {
						try {
							ListingDataVO vo = AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType());
							if (vo instanceof MobileListingVO) {
								MobileListingVO listVO = (MobileListingVO) vo;
								if (itemID.equalsIgnoreCase(((Mobile) listVO.getMobiles().get(position)).getMobileId() + "")) {
									((Mobile) listVO.getMobiles().get(position)).setAuctionInfo(mobileDetails.getAuctionInfo());
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					showBidOutBidView(mobileDetails.getAuctionInfo());
					noOfBids = mobileDetails.getAuctionInfo().getBids();
					shareItemId = mobileDetails.getMobileId();
					sharingLink = mobileDetails.getSharingLink();
					sharingMessage = Consts.CURRENTLANGUAGE == 0 ? mobileDetails
							.getSharingMessageEn() : mobileDetails.getSharingMessageAr();
					((TextView) mobileLayout.findViewById(R.id.details_mobileno_categorytxt))
							.setText(phrase);
					((ImageView) mobileLayout.findViewById(R.id.details_mobileno_imgStar))
							.setImageResource(drawable);
					minIcrementvalue = mobileDetails.getAuctionInfo().getMinIncrement();
					currentValue = mobileDetails.getAuctionInfo().getCurrentPrice();
					if (mobileDetails.getAuctionInfo().getCurrentPrice() != null) {
						currentPrice = (Long) mobileDetails.getAuctionInfo().getCurrentPrice();
					} else {
						currentPrice = mobileDetails.getAuctionInfo().getStartPrice();
					}
					currencyLocale = Consts.CURRENTLANGUAGE == 0 ? mobileDetails
							.getAuctionInfo().getCurrencyEn() : mobileDetails.getAuctionInfo()
							.getCurrencyAr();
					isWatch = mobileDetails.getAuctionInfo().getIsWatching();
				} else if(mobileDetails.getError() != null && mobileDetails.getError().getCode() != null && mobileDetails.getError().getEn() != null){
					mView.findViewById(R.id.details_share_layout).setEnabled(false);
					shareWatchBtnLayout.setEnabled(false);
					watchLyt.setEnabled(false);
					watchBtnTv.setEnabled(false);
					bidnowBtn.setEnabled(false);

				}

				setData();
			} else if (auctionNode.isCars()) {
				carDetails = (CarDetails) response;
				// An empty image list falls back to the single main image.
				if (carDetails.getInfo().getImages().size() > 0) {
					im.addAll(carDetails.getInfo().getImages());
				} else {
					im.add(carDetails.getInfo().getImage());
				}

				refreshInterval = carDetails.getRefreshInterval();
				addDocumentOptions(carDetails.getInfo().getDocuments(),carDetails.getAuctionInfo().getLot());
				if (!isCallFromDeepLink) {
					try {
						ListingDataVO vo = AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType());
						if (vo instanceof CarsListingVO) {
							CarsListingVO listVO = (CarsListingVO) vo;
							if (itemID.equalsIgnoreCase(((Car) listVO.getCars().get(position)).getCarID()
									+ "")) {
								((Car) listVO.getCars().get(position)).setAuctionInfo(carDetails.getAuctionInfo());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				showBidOutBidView(carDetails.getAuctionInfo());
				shareItemId = carDetails.getAuctionInfo().getLot();
				sharingLink = carDetails.getSharingLink();
				sharingMessage = Consts.CURRENTLANGUAGE == 0 ? carDetails
						.getSharingMessageEn() : carDetails.getSharingMessageAr();
				carYear = carDetails.getSpecifications().getYear() + "";
				// A year of 0 is shown as blank, so the title ends with make, model and a trailing
				// space.
				carYear = carYear.equals("0") ? "" : carYear;
				if (Consts.CURRENTLANGUAGE == 0) {
					titleTxt = carDetails.getSpecifications().getMake().getMakeEn() + " "
							+ carDetails.getSpecifications().getModel().getEn();
					titleTxt = titleTxt + " " + carYear;
				} else {
					titleTxt = carDetails.getSpecifications().getMake().getMakeAr() + " "
							+ carDetails.getSpecifications().getModel().getAr();
					titleTxt = titleTxt + " " + carYear;
				}
				minIncrementAmtTxt = carDetails.getAuctionInfo().getMinIncrement() != null ? carDetails
						.getAuctionInfo().getMinIncrement() : 0;
				currentPrice = (Long) (carDetails.getAuctionInfo().getCurrentPrice() != null ? carDetails
						.getAuctionInfo().getCurrentPrice() : carDetails.getAuctionInfo().getStartPrice());
				noOfBids = (Integer) carDetails.getAuctionInfo().getBids();
				endTime = Consts.CURRENTLANGUAGE == 0 ? carDetails.getAuctionInfo()
						.getEndDateEn() : carDetails.getAuctionInfo().getEndDateAr();
				timeRemainingTxt = carDetails.getAuctionInfo().getEndDate().intValue();

				detailsTxt = Consts.CURRENTLANGUAGE == 0 ? carDetails.getInfo()
						.getDescriptionEn() : carDetails.getInfo().getDescriptionAr();
				detailsTxt = detailsTxt.replace("-\\n", "<br/>");
				detailsTxt = detailsTxt.replace("|\\n", "<br/>");
				detailsTxt = detailsTxt.replace("\\n", "<br/>");
				minIcrementvalue = carDetails.getAuctionInfo().getMinIncrement();
				currentValue = carDetails.getAuctionInfo().getCurrentPrice();
				currencyLocale = Consts.CURRENTLANGUAGE == 0 ? carDetails
						.getAuctionInfo().getCurrencyEn() : carDetails.getAuctionInfo()
						.getCurrencyAr();
				isWatch = carDetails.getAuctionInfo().getIsWatching();
				noOfBids = carDetails.getAuctionInfo().getBids();
				hideViewsForMobile();
				setData();
			} else if (auctionNode.isPlate()) {
				itemDetailsLayout.setVisibility(View.GONE);
				// A direct auction opened from a listing has no details response, so plateDetails is
				// assembled from the listing plate. Fields the listing lacks, such as refreshInterval
				// and documents, stay unset.
				if (isDirectAuction && !isCallFromDeepLink) {
					plateDetails = new PlateDetails();
					plateDetails.setPlateCode(plateData.getPlateCode());
					plateDetails.setPlateNumber(plateData.getPlateNumber());
					plateDetails.setAuctionInfo(plateData.getAuctionInfo());
					plateDetails.setPlateId(plateData.getPlateId());
					plateDetails.setSharingLink(plateData.getSharingLink());
					plateDetails.setSharingMessageEn(plateData.getSharingMsgEn());
					plateDetails.setSharingMessageAr(plateData.getSharingMsgAr());
					plateDetails.setIconURLEn(plateData.getIconURLEn());
					plateDetails.setIconURLAr(plateData.getIconURLAr());
				} else
					plateDetails = (PlateDetails) response;

				if (!isCallFromDeepLink) {
					try {
						ListingDataVO vo = AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType());
						if (vo instanceof PlatesListingVO) {
							PlatesListingVO listVO = (PlatesListingVO) vo;
							if (itemID != null && itemID.equalsIgnoreCase(((Plate) listVO.getPlates().get(position)).getPlateId()
									+ "")) {
								((Plate) listVO.getPlates().get(position)).setAuctionInfo(plateDetails.getAuctionInfo());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				showBidOutBidView(plateDetails.getAuctionInfo());
				shareItemId = plateDetails.getPlateId();
				sharingLink = plateDetails.getSharingLink();
				sharingMessage = Consts.CURRENTLANGUAGE == 0 ? plateDetails
						.getSharingMessageEn() : plateDetails.getSharingMessageAr();
                refreshInterval = plateDetails.getRefreshInterval();
				// Null bids, or zero bids with no current price, hide the increment and bid-count
				// rows.
				if (plateDetails.getAuctionInfo().getBids() == null
						|| (plateDetails.getAuctionInfo().getBids() == 0 && plateDetails
						.getAuctionInfo().getCurrentPrice() == null)) {
					((LinearLayout) mView.findViewById(R.id.detail_minincre_layout))
							.setVisibility(View.GONE);
					((RelativeLayout) mView.findViewById(R.id.bidsLyt)).setVisibility(View.GONE);
				}
				minIncrementAmtTxt = plateDetails.getAuctionInfo().getMinIncrement() != null ? plateDetails
						.getAuctionInfo().getMinIncrement() : 0;
				minIcrementvalue = plateDetails.getAuctionInfo().getMinIncrement();
				if (plateDetails.getAuctionInfo().getCurrentPrice() != null) {
					currentPrice = (Long) plateDetails.getAuctionInfo().getCurrentPrice();
				} else {
					currentPrice = plateDetails.getAuctionInfo().getStartPrice();
				}
				currencyLocale = Consts.CURRENTLANGUAGE == 0 ? plateDetails
						.getAuctionInfo().getCurrencyEn() : plateDetails.getAuctionInfo()
						.getCurrencyAr();
				isWatch = plateDetails.getAuctionInfo().getIsWatching();
				noOfBids = plateDetails.getAuctionInfo().getBids();
				// endTime is preferred over endDate as the seconds remaining, when both are
				// present.
				if (plateDetails.getAuctionInfo() != null && plateDetails.getAuctionInfo().getEndTime() != null) {
					timeRemainingTxt = plateDetails.getAuctionInfo().getEndTime().intValue();
				} else if (plateDetails.getAuctionInfo().getEndDate() != null) {
					timeRemainingTxt = plateDetails.getAuctionInfo().getEndDate().intValue();
				}
				addDocumentOptions(plateDetails.getDocuments(),plateDetails.getAuctionInfo().getLot());
				endTime = Consts.CURRENTLANGUAGE == 0 ? plateDetails
						.getAuctionInfo().getEndDateEn() : plateDetails.getAuctionInfo().getEndDateAr();
				setData();
			} else if (auctionNode.isSurplus()) {
				surplusDetails = (SurplusDetails) response;
				// Surplus uses the image list as is, with no single-image fallback.
				im.addAll(surplusDetails.getInfo().getImages());
				addDocumentOptions(surplusDetails.getInfo().getDocuments(),surplusDetails.getAuctionInfo().getLot());
				titleTxt = Consts.CURRENTLANGUAGE == 0 ? surplusDetails.getInfo()
						.getTitleEn() : surplusDetails.getInfo().getTitleAr();
				minIncrementAmtTxt = surplusDetails.getAuctionInfo().getMinIncrement() != null ? surplusDetails
						.getAuctionInfo().getMinIncrement() : 0;
				currentPrice = (Long) (surplusDetails.getAuctionInfo().getCurrentPrice() != null ? surplusDetails
						.getAuctionInfo().getCurrentPrice() : surplusDetails.getAuctionInfo().getStartPrice());
				noOfBids = (Integer) surplusDetails.getAuctionInfo().getBids();
				endTime = Consts.CURRENTLANGUAGE == 0 ? surplusDetails
						.getAuctionInfo().getEndDateEn() : surplusDetails.getAuctionInfo()
						.getEndDateAr();
				timeRemainingTxt = surplusDetails.getAuctionInfo().getEndDate().intValue();
				detailsTxt = Consts.CURRENTLANGUAGE == 0 ? surplusDetails.getInfo()
						.getDescriptionEn() : surplusDetails.getInfo().getDescriptionAr();
				detailsTxt = detailsTxt.replace("-\\n", "<br/>");
				detailsTxt = detailsTxt.replace("|\\n", "<br/>");
				detailsTxt = detailsTxt.replace("\\n", "<br/>");
				if (!isCallFromDeepLink) {
					try {
						ListingDataVO vo = AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType());
						if (vo instanceof SurplusListingVO) {
							SurplusListingVO listVO = (SurplusListingVO) vo;
							if (itemID.equalsIgnoreCase(((Surplus) listVO.getSurplus().get(position)).getSurplusId()
									+ "")) {
								((Surplus) listVO.getSurplus().get(position)).setAuctionInfo(surplusDetails
										.getAuctionInfo());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				showBidOutBidView(surplusDetails.getAuctionInfo());
				refreshInterval = surplusDetails.getRefreshInterval();
				shareItemId = surplusDetails.getInfo().getSurplusId();
				sharingLink = surplusDetails.getSharingLink();
				sharingMessage = Consts.CURRENTLANGUAGE == 0 ? surplusDetails
						.getSharingMessageEn() : surplusDetails.getSharingMessageAr();
				minIcrementvalue = surplusDetails.getAuctionInfo().getMinIncrement();
				currentPrice = (Long) (surplusDetails.getAuctionInfo().getCurrentPrice() != null ? surplusDetails
						.getAuctionInfo().getCurrentPrice() : surplusDetails.getAuctionInfo().getStartPrice());
				currencyLocale = Consts.CURRENTLANGUAGE == 0 ? surplusDetails
						.getAuctionInfo().getCurrencyEn() : surplusDetails.getAuctionInfo()
						.getCurrencyAr();
				isWatch = surplusDetails.getAuctionInfo().getIsWatching();
				hideViewsForMobile();
				noOfBids = surplusDetails.getAuctionInfo().getBids();
				setData();
			}
		}

		// The watch reply counts as failed when its English error text is set, and the localised
		// error is shown. On success the label flips and the stored watch count goes up by one.
		if (isWatchReq && isWatchResponse) {
			isWatchReq = false;
			BaseVO baseVO = (BaseVO) response;
			if (baseVO.getError().getEn() != null) {
				if (Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast(phrases.getPhrase("msgStartedWatching"));
				watchBtnTv.setText(phrases.getPhrase("btnUnWatch"));
				watchBtnTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unwatch, 0, 0, 0);
				int watchCount = SessionManager.getWatchCount(getActivity()) + 1;
				SessionManager.setWatchCount(getActivity(), watchCount);
			}

		} else if (isUnWatchReq && isWatchResponse) {
			isUnWatchReq = false;
			BaseVO baseVO = (BaseVO) response;
			if (baseVO.getError().getEn() != null) {
				if (Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast(phrases.getPhrase("msgUnwatched"));
				watchBtnTv.setText(phrases.getPhrase("btnWatch"));
				watchBtnTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eye2, 0, 0, 0);
				int watchCount = SessionManager.getWatchCount(getActivity()) - 1;
				SessionManager.setWatchCount(getActivity(), watchCount);
			}
		}
		// Only the first response with a positive interval starts the reload task, for example an
		// interval of 0 never starts it.
		if (isFirstCall) {
			if (refreshInterval != null) {
				if (refreshInterval > 0) {
					startTimer();
					isFirstCall = false;
				}
			}
		}

		// A local copy, separate from the latitude field. A non-empty car or surplus latitude
		// makes initDetailsOptions include the map option.
		String latitude = "";
		try {

			if (carDetails != null) {
				latitude = carDetails.getInfo().getLat();
			} else if (surplusDetails != null) {
				latitude = surplusDetails.getInfo().getLat();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		initDetailsOptions((latitude != null && latitude.length() > 0));

		// Links have no listing data, so titles and number texts are filled from the response
		// after every render.
		if(isCallFromDeepLink){
			setRequiredDetailsForDeepLink();
		}
	}
	/**
	 * Runs loadData silently on the UI thread, starting one interval after scheduling and
	 * repeating at that rate, for example 30 gives reloads at 30, 60 and 90 seconds. The returned
	 * future is what onPause cancels.
	 */
	private void startTimer(){
		// reload the details every refreshInterval seconds
		future = ((BaseSlidingACBActivity) getActivity()).scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadData(auctionType, detailsData, true);
					}
				});
			}
		}, refreshInterval, refreshInterval, TimeUnit.SECONDS);
	}
	/**
	 * Fills the plate texts, mobile number and lot title from the details objects, because link
	 * launches have no listing item.
	 */
	private void setRequiredDetailsForDeepLink() {

		if (auctionNode.isPlate()) {
			((TextView) platesLayout.findViewById(R.id.txtPlateNumber))
					.setText(plateDetails.getPlateNumber().toString());
			((TextView) platesLayout.findViewById(R.id.txtPlateCode)).setText(plateDetails.getPlateCode());
			((TextView) platesLayout.findViewById(R.id.details_txtSmallPlateNumber))
					.setText(plateDetails.getPlateNumber().toString());
			((TextView) platesLayout.findViewById(R.id.details_txtSmallPlateCode)).setText(plateDetails
					.getPlateCode());
		}

		if (auctionNode.isMobile()) {
			((TextView) mobileLayout.findViewById(R.id.details_mobileno_txt)).setText(mobileDetails
					.getMobileNumber().substring(3, mobileDetails.getMobileNumber().length()));
			((TextView) mobileLayout.findViewById(R.id.txtStdNumber)).setText(""
					+ mobileDetails.getMobileNumber().substring(0, 3));
		}
		if (auctionNode.isProperty()) {
			((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
					+ " " + propertyDetails.getProperty().getAuctionInfo().getLot());
			lotNumber = "" + propertyDetails.getProperty().getAuctionInfo().getLot();
		}
		if (auctionNode.isMobile()) {
			((DetailsViewActivity) getActivity()).setActionBarTitle(phrases
					.getPhrase("lblNEtisalatVipPlans"));

		} else if (auctionNode.isCars()) {
			((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
					+ " " + carDetails.getAuctionInfo().getLot());
			lotNumber = "" + carDetails.getAuctionInfo().getLot();
		} else if (auctionNode.isSurplus()) {
			((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
					+ " " + surplusDetails.getAuctionInfo().getLot());
			lotNumber = "" + surplusDetails.getAuctionInfo().getLot();
		}else if (auctionType == 19) {
			((DetailsViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash")
					+ " " + specialAuction.getAuctionInfo().getLot());
			lotNumber = "" + specialAuction.getAuctionInfo().getLot();
		}
	}

	/**
	 * Stores the auction info for the bid screen and recolours the photo banner. Winner text and
	 * colour take precedence, then highest bidder, then outbid; plates with no bid hide the
	 * banner. Nothing changes unless both the bid and highest flags are present.
	 */
	private void showBidOutBidView(AuctionInfo auctionInfo) {
		this.auctionInfo = auctionInfo;
		if (auctionInfo.getHasBid() != null && auctionInfo.getIsHighest() != null) {
			((TextView) mView.findViewById(R.id.details_image_txt)).setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.details_image_txt)).setText(phrases
					.getPhrase("lblImage"));
			((RelativeLayout) mView.findViewById(R.id.view_counter_bg)).setVisibility(View.VISIBLE);
			if (auctionInfo.getWincolor() != null && auctionInfo.getWintitleAr() != null
					&& auctionInfo.getWintitleEn() != null && !auctionInfo.getWincolor().equals("")) {
				((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_of_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_image_txt)).setText(Consts.CURRENTLANGUAGE == 0 ? auctionInfo
						.getWintitleEn() : auctionInfo.getWintitleAr());
				((TextView) mView.findViewById(R.id.details_image_txt)).setTextColor(Color
						.parseColor("#000000"));

				((RelativeLayout) mView.findViewById(R.id.view_counter_bg))
						.setBackgroundColor(Color.parseColor("#" + auctionInfo.getWincolor()));
			} else if (auctionInfo.getHasBid() == 1 && auctionInfo.getIsHighest() == 1) {
				((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_of_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_image_txt)).setText(phrases
						.getPhrase("lblYouarethehighestbidder"));
				((TextView) mView.findViewById(R.id.details_image_txt)).setTextColor(Color
						.parseColor("#000000"));

				((RelativeLayout) mView.findViewById(R.id.view_counter_bg))
						.setBackgroundColor(Color.parseColor("#8000FF00"));
				bidnowBtn.setText(phrases.getPhrase("btnBidAgain").toUpperCase());

			} else if (auctionInfo.getHasBid() == 1 && auctionInfo.getIsHighest() == 0) {
				((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_of_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.details_image_txt)).setText(phrases
						.getPhrase("lblYouhavebeenoutbidded"));
				((TextView) mView.findViewById(R.id.details_image_txt)).setTextColor(Color
						.parseColor("#000000"));

				((RelativeLayout) mView.findViewById(R.id.view_counter_bg))
						.setBackgroundColor(Color.parseColor("#80E7BA52"));
				bidnowBtn.setText(phrases.getPhrase("btnBidAgain").toUpperCase());
			} else if (auctionInfo.getHasBid() == 0 && auctionInfo.getIsHighest() == 0) {
				if (auctionNode.isPlate()) {
					((TextView) mView.findViewById(R.id.details_of_txt)).setVisibility(View.GONE);
					((TextView) mView.findViewById(R.id.details_image_txt)).setVisibility(View.GONE);
					((RelativeLayout) mView.findViewById(R.id.view_counter_bg))
							.setVisibility(View.GONE);
					((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt))
							.setVisibility(View.GONE);
					((TextView) mView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.GONE);
				} else {
					if (auctionInfo.getIsHighest() == 0) {
						((TextView) mView.findViewById(R.id.details_of_txt))
								.setText(phrases.getPhrase("lblof"));
					}
				}
			} else {
				if (auctionNode.isPlate() && auctionInfo.getHasBid() == 0) {
					((TextView) mView.findViewById(R.id.details_of_txt)).setVisibility(View.GONE);
					((TextView) mView.findViewById(R.id.details_image_txt)).setVisibility(View.GONE);
					((RelativeLayout) mView.findViewById(R.id.view_counter_bg))
							.setVisibility(View.GONE);
					((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt))
							.setVisibility(View.GONE);
					((TextView) mView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * A missing connection shows the no-internet banner and sets isNoNetwork, which the bid screen
	 * receives as NETWORK_AVAILABILITY. Other errors only dismiss the dialog.
	 */
	@Override
	public void onErrorResponse(VolleyError error, String requestTag) {
		super.onErrorResponse(error, requestTag);
		dismissProgressDialog();
		if (error instanceof NoConnectionError) {
			((TextView) mView.findViewById(R.id.details_image_txt)).setVisibility(View.VISIBLE);
			((RelativeLayout) mView.findViewById(R.id.view_counter_bg)).setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.details_imgmaxcnt_txt)).setVisibility(View.GONE);
			((TextView) mView.findViewById(R.id.details_of_txt)).setVisibility(View.GONE);
			((TextView) mView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.GONE);
			((TextView) mView.findViewById(R.id.details_image_txt)).setText(phrases
					.getPhrase("msgNoInternetConnection"));
			((TextView) mView.findViewById(R.id.details_image_txt)).setTextColor(Color
					.parseColor("#FFFFFF"));

			((RelativeLayout) mView.findViewById(R.id.view_counter_bg))
					.setBackgroundColor(Color.parseColor("#80000000"));
			isNoNetwork = true;
		} else if (error instanceof ServerError) {

		}

	}

	/**
	 * Passing true shows a blank loading dialog; the reload itself is always silent.
	 */
	public void onRefresh(boolean refresh) {
		if (refresh)
		showProgressDialog("");
		loadData(auctionType, detailsData, true);
	}

	public void buyNowPressed() {
		requestBuyNow();
	}

	/**
	 * Posts the booking straight through the request manager with this fragment as listener, so
	 * the reply reaches onAPIResponse. The plate id comes from the listing plate or else itemID.
	 */
	public void requestBuyNow() {
		showProgressDialog("");
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		valuePairs.put("authtoken", SessionManager.getSessionToken(getActivity()));
		valuePairs.put("plateid", "" + (plateData != null ? (Object) plateData.getPlateId() : (Object) itemID));
		String requestUrl = APIMethods.getBuyNowBookEndPoint(auctionNode.getEndPointUrl());
		EARequestManager.getInstance(mView.getContext()).placeRequest(requestUrl,
				BaseVO.class, this, valuePairs, false);
	}

	/**
	 * The request tag matches the exact string onAPIResponse checks to reset the buy-now button.
	 */
	public void deleteCartItem() {
		showProgressDialog("");
		HashMap<String, String> valuePairs = new HashMap<String, String>();
		setUserData(valuePairs);
		valuePairs.put("PlateId", "" + (plateData != null ? (Object) plateData.getPlateId() : (Object) itemID));
		valuePairs.put("AuctionType", "" + auctionNode.getAuctionType());
		placeRequest("bhrbuynow/buynow/remove", BaseVO.class, valuePairs, false);
	}

	/**
	 * Mobiles get one option, the server-provided details label in the current language. This
	 * requires mobileDetails to be set, which showView does before calling initDetailsOptions.
	 */
	public ArrayList<String> getDetailsOptionsForMobileAuction() {
		ArrayList<String> options = new ArrayList<String>();
		options.add(Consts.CURRENTLANGUAGE == 0 ? mobileDetails.getDetailsButtonTextEn()
				: mobileDetails.getDetailsButtonTextAr());
		return options;
	}

	/**
	 * Countdown created in setData for online items and cancelled in onPause and before each
	 * replacement.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Seconds left at the last countdown tick.
	 */
	protected long updatedEndTime;
	/**
	 * Makes the countdown's finish handler reload only once.
	 */
	private boolean isTimerFinished;

	/**
	 * Index of the item in the cached listing, used to write fresh auction info back into that
	 * listing.
	 */
	int position;
	AuctionNode auctionNode;
    ImagePagerAdapter imagePageAdapter;
	private LoopViewPager viewPager;
	private ArrayList<String> images;
	private String aucitonLocation;
	/**
	 * Set after the first call to setImages so later responses don't replace the pager adapter.
	 */
	private boolean isImagesSet;
	private ViewFlipper bidnowLayout;
	private RelativeLayout detailLayout;
	private LinearLayout itemDetailsLayout;
	private LinearLayout detailsPlateLayout;
	private RelativeLayout platesLayout;
	private RelativeLayout mobileLayout;
	private String apiMethod;
	int auctionType;
	/**
	 * Listing item JSON from the arguments, re-parsed by every loadData call for listing launches
	 * and null for links.
	 */
	private String detailsData;
	private RelativeLayout endTimeLayout;
	private RelativeLayout paymentConfirmationLayout;
	private TextView paymentConfirmation;
	private RelativeLayout auctionLocationLayout;
	private int densityDpi;
	private View makeBidLayout;
	private CheckBox confirmBidCheckBox;
	/**
	 * Handle of the periodic reload task; onResume reschedules only when it exists and was
	 * cancelled.
	 */
	private ScheduledFuture<?> future;
	/**
	 * Set on a connection error and passed to the bid screen.
	 */
	private boolean isNoNetwork = false;
	boolean isDirectAuction;
	private Plate plateData;
	private PropertyDetails propertyDetails;
	private CarDetails carDetails;
	/**
	 * Seconds until the auction ends, from the latest response; drives the countdown and the ended
	 * state.
	 */
	private long timeRemainingTxt;
	private PlateDetails plateDetails;
	private String auctionAPIMethod;
	private SurplusDetails surplusDetails;
	private String filterKey;
	private TextView txtBidsNumber;
	private ImageView closeImg;
	/**
	 * Reload period in seconds from the latest response; null or 0 means no periodic reload.
	 */
	private Integer refreshInterval;
	private EditText edtBidAmount;
	private MobileDetails mobileDetails;
	/**
	 * Flags set while a watch or unwatch request is in flight so showView treats the next BaseVO
	 * reply as its result.
	 */
	private boolean isUnWatchReq;
	private boolean isWatchReq;
	private String latitude;
	private String longitude;
	private CheckBox proxyCb;
	private ViewFlipper vf;
	private LinearLayout signInRegLayout;
	private Button signInBtn;
	private Button registerBtn;
	private LinearLayout view;
	private String currencyLocale;
	private AuctionInfo auctionInfo;
	private RelativeLayout detailsSmallPlateLayout;
	private SpecialAuction specialAuction;
	private SpecialAuctionDetails specialAuctionDetails;
	private PhrasesManager phrases;
	TextView viewOnCarTextView;
	private Button bidnowBtn;
	private ImageButton btnMinus;
	private ImageButton btnPlus;
	private TextView confirmBidBtn;
	private int currentBid;
	/**
	 * Current price, or start price when none, used for display, the bid screen and cart
	 * analytics.
	 */
	private Long currentPrice;
	private Long currentValue;
	/**
	 * Images from the latest response, passed to the bid screen.
	 */
	private ArrayList<String> im;
	private View imageDeatilsLayout;
	/**
	 * Watch state from the latest response; 0 means not watching.
	 */
	private Integer isWatch;
	private ArrayList<MatterPort> matterPortsList;
	private Integer minIcrementvalue;
	/**
	 * Minimum increment from the latest response, or 0 when the response has none.
	 */
	private Integer minIncrementAmtTxt;
	private Integer noOfBids;
	private ViewGroup optionLayout;
	/**
	 * Option labels in row order; row tags index into this list.
	 */
	private ArrayList<String> optionsArray;
	private Integer shareItemId;
	private LinearLayout shareWatchBtnLayout;
	private String sharingLink;
	private String sharingMessage;
	private int totalScroll;
	private String lotNumber = null;
}
