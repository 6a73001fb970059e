/*
 * Shows a final bid-confirmation screen for one auction item and sends the confirmation to the
 * server. onCreateView reads the bid, price, timing and serialized item from the fragment
 * arguments, parses the item JSON into the model that fits the auction kind, and builds the image
 * gallery, mobile-number card or plate graphic to match. A countdown started there keeps the
 * remaining time current and disables the confirm button at zero. Pressing confirm sends the
 * stored confirmation id. onAPIResponse then either opens the item's details screen and closes
 * this one, or shows the server's error message, whose OK also leads to the details screen.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.EnlargedImageActivity;
import com.ea.arabianauction.activity.MakeBidActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BidConfirmationVo;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarDetails;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileDetails;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlateDetails;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.EAImageGallaryView;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Depends on the host being MakeBidActivity, because onResume casts getActivity() to it. Gets
 * onClick, API responses and dialog callbacks through the BaseFragment methods it overrides.
 */
public class ConfirmBidFragment extends BaseFragment {
	private RelativeLayout imagesView, mobileLayout, platesLayout;
	private LinearLayout detailsPlateLayout;
	/**
	 * Lot number of the parsed item, used in the action bar title and the success analytics event.
	 * It stays null when the node matches none of the parsed kinds.
	 */
	private Integer lotNumber;
	/**
	 * Set only when auctionType is 3 and the node is not a plate; the mobile-number card and the
	 * analytics label read it.
	 */
	private MobileDetails mobileData;
	private Plate plateData;
	private Property propertyData;
	private Car carData;
	private Surplus surplusData;
	/**
	 * Built once in onCreateView and cancelled and nulled in onDestroy. onFinish checks it for
	 * null so a released timer does not touch the views.
	 */
	private CountDownTimer countDownTimer;
	private LinearLayout noNetLayout;
	private ViewPager viewPager;
	private EAImageGallaryView imageGalleryView;
	/**
	 * Parsed car listing for car nodes; onResume and openDetailsScreen read it.
	 */
	private Car carsData;
	private Mobile mobileDataOnly;
	private IQTextMessageDialog dialog;
	private Button confirmbidbtn;
	private AuctionNode auctionNode;
	private int auctionType;
	private String auctionAPIMethod;
	private boolean isOnline;
	/**
	 * Seconds left in the auction. The countdown multiplies it by 1000, and values of 300 or less
	 * turn the time red.
	 */
	private long timeRemaining;
	private long timeRemainingApi;
	private long currentPrice;
	/**
	 * True when the user already had a bid on this item. It decides whether the saved bid count
	 * goes up after a successful confirmation.
	 */
	private boolean isAlreadyBid;
	private int minIncreAmt;
	private String locale;
	private Integer noOfBids;
	private String titleTxt;
	private String carYear;
	private String carModel;
	private String endTime;
	/**
	 * Server-issued id that confirmBid sends as the confirmbidid parameter.
	 */
	private String bidId;
	private boolean isProxy;
	private View notifyBg;
	private boolean isHighestBid;
	private String dataStr;
	private CarDetails carDetails;
	private MobileDetails mobileDetails;
	private PlateDetails plateDetails;
	private SurplusDetails surplusDetails;
	private PropertyDetails propertyDetails;
	private String timeRemainingTxt;
	private String detailsTxt;
	private Integer currentValue;
	private Integer minIcrementvalue;
	private Integer minIncrementAmtTxt;
	/**
	 * Screen density in dpi, worked out as metrics.density times 160, so a density of 4.0 gives
	 * 640.
	 */
	private int densityDpi;
	private  String itemID;
	private String currentBid;

	private View imageDeatilsLayout;
	/**
	 * Image URLs from the arguments, shown in the gallery and passed on to the enlarged-image
	 * screen.
	 */
	private ArrayList<String> im;

	/**
	 * Reads every argument and builds the whole screen, so each value it reads has to be in the
	 * bundle. currentBid must be a numeric string, because Integer.parseInt throws on null or
	 * non-digits. auctionNode must be non-null, and "data" must hold JSON for the model chosen
	 * below.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_confirmbid, null);
		Bundle bundle = getArguments();
		auctionType = bundle.getInt("AUCTION_TYPE");
		auctionAPIMethod = bundle.getString("AUCTION_APIMETHOD");
		auctionNode = (AuctionNode) bundle.getSerializable("AUCTION_NODE");
		isOnline = true;
		timeRemaining = bundle.getLong("TIME_REMAINING");
		timeRemainingApi = bundle.getLong("TIME_REMAINING_API");
		currentPrice = bundle.getLong("CURRENT_PRICE");
		currentBid = bundle.getString("CURRENT_BID");

		isAlreadyBid = bundle.getBoolean("IS_ALREADY_BID", false);
		minIncreAmt = bundle.getInt("MIN_INCREMENT");
		locale = bundle.getString("CURRENCY_LOCALE");
		im = (ArrayList<String>) bundle.get("IMAGE_LIST");
		endTime = bundle.getString("END_TIME");
		bidId = bundle.getString("BID_CONFIRM_ID");
		isProxy = bundle.getBoolean("isproxy");
		isHighestBid = bundle.getBoolean("IS_HIGHEST_BID");
		itemID = bundle.getString("itemid");

		noNetLayout = (LinearLayout) mView.findViewById(R.id.nointernet_layout);
		// Uses the API's remaining time only when the passed value is exactly 0. With 0 and 90 it
		// becomes 90; with 0 and 0 it stays 0, and the countdown then ends at once and disables
		// the button.
		if(timeRemaining == 0){
			if(timeRemainingApi > 0){
				timeRemaining = timeRemainingApi;
			}
		}
		bundle.getInt("NO_OF_BIDS", 0);

		imageGalleryView = new EAImageGallaryView(getActivity());

		confirmbidbtn = (Button) mView.findViewById(R.id.confirmbidbtn);
		// Builds the button text from the localized phrase and upper-cases it. This fragment
		// handles the button's click in onClick.
		confirmbidbtn.setText(phrases.getPhrase("btnConfirmBid").toUpperCase());
		confirmbidbtn.setOnClickListener(this);
		// Language 0 puts the currency label before the amount, and any other language puts it
		// after. Both use US digit grouping, so a bid of "25000" shows as 25,000.
		if(Consts.CURRENTLANGUAGE == 0) {
			((TextView) mView.findViewById(R.id.yourbidAmt)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(currentBid)));
			((TextView) mView.findViewById(R.id.detail_curramt_txt)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(currentPrice));
		} else {
			((TextView) mView.findViewById(R.id.yourbidAmt)).setText(NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(currentBid)) + " " + phrases.getPhrase("lblDinar"));
			((TextView) mView.findViewById(R.id.detail_curramt_txt)).setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " "  + phrases.getPhrase("lblDinar"));
		}
		((RelativeLayout) mView.findViewById(R.id.RelativeLayout1)).setVisibility(isProxy ? View.VISIBLE : View.GONE);
		// 5 * 60 is 300 seconds. At 300 or less the time text is red, and above that it is dark
		// grey. The timer's onTick uses the same threshold.
		if(timeRemaining <= 5 * 60){
			((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color.parseColor("#FFE51937"));
		}
		else{
			((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color.parseColor("#FF272727"));
		}
		((TextView) mView.findViewById(R.id.detail_timeremaining)).setText(phrases.getPhrase("lblTimeremaining") + " : ");
		((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setText((Util.getDateWithAddedSeconds((int) timeRemaining)));
		((TextView) mView.findViewById(R.id.detail_endtime)).setText(phrases.getPhrase("lblEndTime") + " : " + endTime);
		((TextView) mView.findViewById(R.id.detail_currentbid)).setText(phrases.getPhrase("lblCurrentBid"));
		((TextView) mView.findViewById(R.id.proxyBidTxt)).setText(phrases.getPhrase("lblProxyBid"));
		((TextView) mView.findViewById(R.id.infoTxt)).setText(phrases.getPhrase("confirmBidInfoText"));
		mView.findViewById(R.id.proxyBidTxt).setOnClickListener(this);
		((TextView) mView.findViewById(R.id.yourbidTxt)).setText(phrases.getPhrase("lblYourBid"));

		// The item arrives as a JSON string, and Gson maps it into one model type. The plate check
		// comes first, so a plate node never reaches the auctionType 3 mobile branch.
		dataStr = bundle.getString("data");
		if(auctionNode.isPlate()){
			plateData = (Plate) new Gson().fromJson(dataStr, Plate.class);
			lotNumber = plateData.getAuctionInfo().getLot();
		} else {
			// Auction type 3 is parsed as MobileDetails whatever the node flags are. The mobile
			// card further down also keys on type 3.
			if(auctionType == 3) {
				mobileData = (MobileDetails) new Gson().fromJson(dataStr, MobileDetails.class);
				lotNumber = mobileData.getAuctionInfo().getLot();
			} else {
				if (auctionNode.isProperty()) {
					propertyData = (Property) new Gson().fromJson(dataStr, Property.class);
					lotNumber = propertyData.getAuctionInfo().getLot();
					((TextView) imageGalleryView.findViewById(R.id.details_name_title)).setText(Consts.CURRENTLANGUAGE == 0 ? (propertyData.getInfo().getTitleEn() + " " + propertyData.getInfo().getSubTitleEn()) : (propertyData.getInfo().getTitleAr() + " " + propertyData.getInfo().getSubTitleAr()));
				} else if (auctionNode.isCars()) {
					carsData = (Car) new Gson().fromJson(dataStr, Car.class);
					lotNumber = carsData.getAuctionInfo().getLot();
					// In language 0 the title is make, model and year on one line, for example
					// "Nissan Patrol 2018". In the other language the year goes into its own
					// details_car_year view, but only if the gallery layout has one.
					if (Consts.CURRENTLANGUAGE == 0) {
						titleTxt = carsData.getMakeEn() + " " + carsData.getModelEn();
						titleTxt = titleTxt + " " + carsData.getYear();
					} else {
						titleTxt = carsData.getMakeAr() + " " + carsData.getModelAr();
						carYear = carsData.getYear() + "";

						if (imageGalleryView.findViewById(R.id.details_car_year) != null) {
							((TextView) imageGalleryView.findViewById(R.id.details_car_year)).setVisibility(View.VISIBLE);
							((TextView) imageGalleryView.findViewById(R.id.details_car_year)).setText(carYear);
						}
					}
					((TextView) imageGalleryView.findViewById(R.id.details_name_title)).setText(titleTxt);

				} else if (auctionNode.isSurplus()) {
					surplusData = (Surplus) new Gson().fromJson(dataStr, Surplus.class);
					lotNumber = surplusData.getAuctionInfo().getLot();
					// Sets the title only when the info block and both language titles are
					// present. Otherwise the gallery keeps its layout default.
					if(surplusData.getInfo() != null) {
						if (surplusData.getInfo().getTitleEn() != null && surplusData.getInfo().getTitleAr() != null) {
							((TextView) imageGalleryView.findViewById(R.id.details_name_title)).setText(Consts.CURRENTLANGUAGE == 0 ? surplusData.getInfo().getTitleEn() : surplusData.getInfo().getTitleAr());
						}
					}
				}
			}
		}

		imagesView = (RelativeLayout) mView.findViewById(R.id.confirmbid_image_layout);

		int currentLanguage = Consts.CURRENTLANGUAGE;
		// Hides the image counter and its background by default. Further down they may get text
		// again for first-time bidders, though plates hide them again.
		imageGalleryView.findViewById(R.id.details_imgmaxcnt_txt).setVisibility(View.GONE);
		imageGalleryView.findViewById(R.id.details_of_txt).setVisibility(View.GONE);
		imageGalleryView.findViewById(R.id.details_imgcount_txt).setVisibility(View.GONE);
		imageGalleryView.findViewById(R.id.details_image_txt).setVisibility(View.GONE);
		notifyBg = imageGalleryView.findViewById(R.id.view_counter_bg);
		notifyBg.setVisibility(View.GONE);

		// The gallery must get its images before it is added to imagesView, so that
		// getMaxImagesCount below has a count to return.
		viewPager = (ViewPager) imageGalleryView.findViewById(R.id.viewPager);
		imageGalleryView.setImages(im);
		imagesView.addView(imageGalleryView);

		// Keeps the 1-based counter in line with the pager, so page index 0 shows "1" and index 2
		// shows "3". It updates on selection and again on each scroll-state change.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				TextView imgCountTxtView = (TextView) imageGalleryView.findViewById(R.id.details_imgcount_txt);
				imgCountTxtView.setText(viewPager.getCurrentItem()+1 + "");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				TextView imgCountTxtView = (TextView) imageGalleryView.findViewById(R.id.details_imgcount_txt);
				imgCountTxtView.setText(viewPager.getCurrentItem()+1 + "");
			}
		});

		// Writes the gallery's image total into the max-count view, which stays hidden unless
		// another step shows it.
		TextView maxCount = (TextView)imageGalleryView.findViewById(R.id.details_imgmaxcnt_txt);
		maxCount.setText(imageGalleryView.getMaxImagesCount()+"");

		// For mobile-number auctions the picture pager and its controls are hidden. Their place
		// goes to a card showing the number and its tier star.
		if(auctionType == 3){
			viewPager.setVisibility(View.GONE);
			imagesView.findViewById(R.id.view_counter_bg).setVisibility(View.GONE);
			((TextView) imagesView.findViewById(R.id.details_like_count)).setVisibility(View.GONE);
			((ImageView) imagesView.findViewById(R.id.details_like_icon)).setVisibility(View.GONE);
			((ImageView) imagesView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
			((ImageView) imagesView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);
			// Category ids 1 to 5 each pick a star drawable and a tier phrase. Any other id leaves
			// the resource at 0 and the tier text empty.
			int imgGald =0;
			String categoryTxt = "";

			if(mobileData.getCategoryId() == 1){
				imgGald = R.drawable.star_yellow_big;
				categoryTxt = phrases.getPhrase("lblGold");
			}
			else if(mobileData.getCategoryId() == 2){
				imgGald = R.drawable.star_grey;
				categoryTxt = phrases.getPhrase("lblPlatinum");
			}
			else if(mobileData.getCategoryId() == 3){
				imgGald = R.drawable.star_black;
				categoryTxt = phrases.getPhrase("lblDiamond");
			}
            		else if(mobileData.getCategoryId() == 4)
			{
				imgGald = R.drawable.star_blue;
				categoryTxt = phrases.getPhrase("lblDiamondPlus");
			}else if(mobileData.getCategoryId() == 5)
			{
				imgGald = R.drawable.star_silver;
				categoryTxt = phrases.getPhrase("lblSilver");
			}

			((TextView)imageGalleryView.findViewById(R.id.details_mobileno_categorytxt)).setText(categoryTxt);
			((ImageView)imageGalleryView.findViewById(R.id.details_mobileno_imgStar)).setImageResource(imgGald);

			// Writes the tier text both into the gallery's own view and into the card inside
			// imagesView, since that card is the one made visible.
			mobileLayout = imagesView.findViewById(R.id.details_mobileno_layout);
			mobileLayout.setVisibility(View.VISIBLE);
			((TextView)mobileLayout.findViewById(R.id.details_mobileno_categorytxt)).setText(categoryTxt);
			imageDeatilsLayout = imageGalleryView.findViewById(R.id.image_detail_layout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageDeatilsLayout.getLayoutParams();
			// Fixes the details area at 200dp and swaps in the patch background, giving the card a
			// set size.
			params.height = (int) Util.convertDipToPixel(getActivity(), 200.0f);
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
			imageDeatilsLayout.setBackgroundResource(R.drawable.parallax_bg9patch);
			imageDeatilsLayout.setLayoutParams(params);

			((TextView)mobileLayout.findViewById(R.id.details_mobileno_txt)).setText(mobileData.getMobileNumber().substring(3,mobileData.getMobileNumber().length()));

			TextView textViewStdNo = ((TextView)mobileLayout.findViewById(R.id.txtStdNumber));
			textViewStdNo.setText(mobileData.getMobileNumber().substring(0,3)+"");
		}

		// Plates show a drawn plate in place of photos, so the pager, its arrows and the counter
		// are hidden, and the details area wraps its content without a background.
		if (auctionNode.isPlate()) {
            imagesView.findViewById(R.id.view_counter_bg).setVisibility(View.GONE);
			((ImageView) imagesView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
			((ImageView) imagesView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);
			detailsPlateLayout = imagesView.findViewById(R.id.details_plates_layout);
			detailsPlateLayout.setVisibility(View.VISIBLE);

            imageDeatilsLayout = imageGalleryView.findViewById(R.id.image_detail_layout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageDeatilsLayout.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            imageDeatilsLayout.setBackgroundResource(0);
            imageDeatilsLayout.setLayoutParams(params);

            LinearLayout.LayoutParams invoicetiltelp = (LinearLayout.LayoutParams) imagesView.getLayoutParams();
			// Sets the image container's top and bottom margins to 30dp and 35dp for the plate
			// graphic.
			invoicetiltelp.setMargins(invoicetiltelp.leftMargin, Util.dipToPixels(getActivity(), 30), invoicetiltelp.rightMargin, Util.dipToPixels(getActivity(), 35));

			platesLayout = (RelativeLayout) detailsPlateLayout.findViewById(R.id.details_numberplates_layout);
			View plateView;
            // CDN plates are drawn from images loaded into a shared layout. Other plates inflate a
            // layout chosen by auctionType, and the plate number and code are written over it.
            if (plateData.isCdnPlate()) {
				plateView = inflater.inflate(R.layout.layout_allplatedetails, (ViewGroup) platesLayout, true);
				View longLayout = plateView.findViewById(R.id.plateCdnLyt).findViewById(R.id.plateCdnLytLong);
				View smallLayout = plateView.findViewById(R.id.plateCdnLyt).findViewById(R.id.plateCdnLytShort);
				smallLayout.setVisibility(View.GONE);
				plateView.findViewById(R.id.details_longplate_layout).setVisibility(View.GONE);
				plateView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
				if (viewPager != null) {
					viewPager.setVisibility(View.GONE);
				}

				// Normal CDN plates load a long image and a short image, choosing the variant with
				// the boolean suffix flag. The short layout was already hidden above, so only the
				// long image shows.
				if (plateData.isNormalCdnPlate()) {
					Util.loadPlateImage(getContext(), Util.getPlateCdnSuffix(plateData, false), plateData.getPlateCode(), plateData.getPlateNumber().toString(),((ImageView) longLayout.findViewById(R.id.plateCdnImageView)), ((ImageView) longLayout.findViewById(R.id.plateCdnImageViewProgressAnimation)));
					Util.loadPlateImage(getContext(), Util.getPlateCdnSuffix(plateData, true), plateData.getPlateCode(), plateData.getPlateNumber().toString(),((ImageView) smallLayout.findViewById(R.id.plateCdnImageView)), ((ImageView) smallLayout.findViewById(R.id.plateCdnImageViewProgressAnimation)));
					plateView.findViewById(R.id.plateCdnLyt).setVisibility(View.VISIBLE);
				}
				viewPager.setVisibility(View.GONE);
				plateView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
				((TextView)plateView.findViewById(R.id.txtPlateNumber)).setText(plateData.getPlateNumber().toString());
				((TextView)plateView.findViewById(R.id.txtPlateCode)).setText(plateData.getPlateCode());
				DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
				densityDpi = (int)(metrics.density * 160f);
				if (plateData.isCdnPlate()) {
					plateView.findViewById(R.id.details_longplate_layout).setVisibility(View.GONE);
					plateView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
					ImageView bikeImageview = ((ImageView) plateView.findViewById(R.id.bikeImageView));
					try {
						// Taxi plates show a logo or the built-in taxi icon. hidePlateLogo decides
						// which text view holds the "for taxi" label, and whether the icon is
						// hidden and the label set bold. The label shows only when there is no
						// logo URL. Any exception here is printed, and the rest of the setup goes
						// on.
						boolean hidePlateLogo = plateData.isHidePlateLogo();
						TextView textView = (TextView) plateView.findViewById(((hidePlateLogo) ? R.id.bikeTextView : R.id.insideBikeTextView));
						textView.setVisibility(((plateData.isTaxi() && !plateData.hasLogoIconUrl()) ? View.VISIBLE : View.GONE));
						if (plateData.isTaxi()) {
							plateView.findViewById(R.id.plateImageViewRLyt).setVisibility(View.VISIBLE);
							if (Consts.CURRENTLANGUAGE == 1) {
								// The Arabic layout, language 1, mirrors this row to
								// right-to-left.
								plateView.findViewById(R.id.bikeClassicViewRLyt).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
							}
							if (plateData.hasLogoIconUrl()) {
								Util.loadCdnImage(getContext(), plateData.getLogoIconURL(), bikeImageview, null, null);
							} else {
								bikeImageview.setImageDrawable(getResources().getDrawable((Consts.CURRENTLANGUAGE == 0) ? R.drawable.taxi_icon : R.drawable.taxi_icon_ar));
							}
							textView.setText(phrases.getPhrase("lblForTaxi"));
							if (hidePlateLogo) {
								textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
								bikeImageview.setVisibility(View.GONE);
							} else {
								bikeImageview.setVisibility(View.VISIBLE);
							}
						} else {
							bikeImageview.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					ImageView plateImageView = plateView.findViewById(R.id.plateImageView);
					ImageView progressBar = plateView.findViewById(R.id.progresslayout_frames);
					// For taxi plates a short plate image is loaded through the bike-plate loader,
					// and a progress view shows while it loads.
					if (plateImageView != null) {
						if (plateData.isTaxi()) {
							Util.loadBikePlateImage(getContext(), plateData.getPlateCode(), plateData.getPlateNumber()+"", plateData.getCdnSuffixShortPlate(), plateImageView, progressBar);
						}
					}
				}
				((TextView) imagesView.findViewById(R.id.details_viewoncar_txt)).setVisibility(View.GONE);

			} else {
				// Types 1 and 21 share one plate layout, 12 and 15 each have their own, and every
				// other type, 7 included, uses the fallback layout. The views below are looked up
				// in whichever layout was inflated.
				if (auctionType == 1) {
					plateView = inflater.inflate(R.layout.layout_adplatedetails, (ViewGroup) platesLayout, true);
					RelativeLayout platelayout = (RelativeLayout) detailsPlateLayout.findViewById(R.id.plateLyt);
					imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
					platelayout.bringToFront();
				}
				else if(auctionType == 12){
					plateView = inflater.inflate(R.layout.layout_fujplatesdetails, (ViewGroup) platesLayout, true);
					imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
				}
				else if(auctionType == 15){
					plateView = inflater.inflate(R.layout.layout_rakplatesdetails, (ViewGroup) platesLayout, true);
					imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
				}
				else if(auctionType == 21){
					plateView = inflater.inflate(R.layout.layout_adplatedetails, (ViewGroup) platesLayout, true);
					imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
				}
				else{
					plateView = inflater.inflate(R.layout.layout_uqplatesdetails, (ViewGroup) platesLayout, true);
					imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
				}
				((RelativeLayout) plateView.findViewById(R.id.details_smallplate_layout)).setVisibility(View.GONE);
				TextView txtPlateNumber = (TextView)plateView.findViewById(R.id.txtPlateNumber);
				txtPlateNumber.setText(plateData.getPlateNumber().toString());
				TextView textView = (TextView)plateView.findViewById(R.id.txtPlateCode);
				textView.setText(plateData.getPlateCode());

				DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
				densityDpi = (int)(metrics.density * 160f);
				// Only at 640 dpi (density 4.0) are the code and number nudged left: by 3dp and
				// 16dp for type 7, and by 7dp and 27dp for types 12 and 15. Other densities keep
				// the layout margins.
				if(densityDpi == 640){
					if(auctionType == 7){
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
						layoutParams.setMargins(layoutParams.leftMargin-Util.dipToPixels(getActivity(),3), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
						textView.setLayoutParams(layoutParams);

						LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) txtPlateNumber.getLayoutParams();
						layoutParams1.setMargins(layoutParams1.leftMargin-Util.dipToPixels(getActivity(),16), layoutParams1.topMargin, layoutParams1.rightMargin, layoutParams1.bottomMargin);
						txtPlateNumber.setLayoutParams(layoutParams1);
					}
					else if(auctionType == 12){
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
						layoutParams.setMargins(layoutParams.leftMargin-Util.dipToPixels(getActivity(),7), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
						textView.setLayoutParams(layoutParams);

						LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) txtPlateNumber.getLayoutParams();
						layoutParams1.setMargins(layoutParams1.leftMargin-Util.dipToPixels(getActivity(),27), layoutParams1.topMargin, layoutParams1.rightMargin, layoutParams1.bottomMargin);
						txtPlateNumber.setLayoutParams(layoutParams1);
					}
					else if(auctionType == 15){
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
						layoutParams.setMargins(layoutParams.leftMargin-Util.dipToPixels(getActivity(),7), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
						textView.setLayoutParams(layoutParams);

						LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) txtPlateNumber.getLayoutParams();
						layoutParams1.setMargins(layoutParams1.leftMargin-Util.dipToPixels(getActivity(),27), layoutParams1.topMargin, layoutParams1.rightMargin, layoutParams1.bottomMargin);
						txtPlateNumber.setLayoutParams(layoutParams1);
					}
				}
			}
			viewPager.setVisibility(View.GONE);
			((TextView) imagesView.findViewById(R.id.details_viewoncar_txt)).setVisibility(View.GONE);
		}

		if(auctionNode.isProperty() && auctionAPIMethod.equals("adpropertyphysical")){

		}
		// Cars, property and surplus get a tap area that opens the full-screen viewer with the
		// same image list.
		if(auctionNode.isCars() || auctionNode.isProperty() || auctionNode.isSurplus())
		{
			RelativeLayout enlargelyt = (RelativeLayout) mView.findViewById(R.id.enlargeLyt);
			enlargelyt.setVisibility(View.VISIBLE);
			enlargelyt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), EnlargedImageActivity.class);
					intent.putExtra("IMAGE_LIST", im);
					getActivity().startActivity(intent);
				}
			});
		}

		// The condition is true whenever isAlreadyBid is true, whatever isHighestBid is. So the
		// setup in the else branch runs only for a first bid on the item.
		if((isHighestBid && isAlreadyBid) || (!isHighestBid && isAlreadyBid)){

		} else{
			// Hides the no-internet layout and gives the gallery's image counter its labels,
			// starting at "1". Plates hide all of these counter views again.
			noNetLayout.setVisibility(View.GONE);
			((TextView) imageGalleryView.findViewById(R.id.details_image_txt)).setText(phrases.getPhrase("lblImage"));
			((TextView) imageGalleryView.findViewById(R.id.details_of_txt)).setText(phrases.getPhrase("lblof"));
			TextView count = (TextView) imageGalleryView.findViewById(R.id.details_imgcount_txt);
			count.setText("1");
			if(auctionNode.isPlate()){
				((TextView) imageGalleryView.findViewById(R.id.details_of_txt)).setVisibility(
						View.GONE);
				count.setVisibility(
						View.GONE);
				((TextView) imageGalleryView.findViewById(R.id.details_imgmaxcnt_txt)).setVisibility(
						View.GONE);
				((TextView) imageGalleryView.findViewById(R.id.details_image_txt)).setVisibility(
						View.GONE);
				((RelativeLayout) imageGalleryView.findViewById(R.id.view_counter_bg)).setVisibility(
						View.GONE);

			}
		}

		((ImageView) imagesView.findViewById(R.id.details_rightimg_icon)).setOnClickListener(this);
		((ImageView) imagesView.findViewById(R.id.details_leftimg_icon)).setOnClickListener(this);

		// The null check keeps a second timer from starting while one exists. The timer runs
		// timeRemaining * 1000 ms and ticks once a second, so 90 seconds gives about 90 ticks.
		if(countDownTimer == null){
			countDownTimer = new CountDownTimer(timeRemaining * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setText((Util.getTimeFromSeconds(millisUntilFinished / 1000)));
					((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color.parseColor(millisUntilFinished / 1000 <= 5 * 60 ? "#FFE51937" : "#FF272727"));
				}

				// At zero it shows the ended phrase and disables confirm, so a bid can no longer
				// be sent from this screen.
				@Override
				public void onFinish() {
					if (countDownTimer != null) {
						((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setText(phrases.getPhrase("lblItemEnded"));
						confirmbidbtn.setEnabled(false);
						countDownTimer.cancel();
					}
				}
			}.start();
		}

		return mView;
	}

	/**
	 * Plates take their centred title from the auction node's phrase, and other items show the lot
	 * phrase followed by the lot number. The screen-view label is the confirm phrase, the auction
	 * phrase and an item key joined by slashes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(auctionNode.isPlate()){
			((MakeBidActivity)getActivity()).setActionTitleCenterAligned();
			((MakeBidActivity)getActivity()).setActionBarTitle(phrases.getPhrase(auctionNode.getPhraseTitle()));
		}
		else {
			((MakeBidActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash") + lotNumber);
		}
		// The key is the mobile number for type 3, the lot for property, cars and surplus, or the
		// plate number. If a model is null the exception is swallowed, and whatever was set before
		// the throw is sent, which can be the empty string.
		String extra = "";
		try {
			if (auctionType == 3) {
				extra = mobileData.getMobileNumber();
			} else if (auctionNode.isProperty()) {
				extra = propertyData.getAuctionInfo().getLot() + "";
			} else if (auctionNode.isCars()) {
				extra = carsData.getAuctionInfo().getLot() + "";
			} else if (auctionNode.isSurplus()) {
				extra = surplusData.getAuctionInfo().getLot() + "";
			} else if (auctionNode.isPlate()) {
				extra = plateData.getPlateNumber() + "";
			}
		}catch (Exception ex){
		}
		sendGAViewScreen(phrases.getPhrase("btnConfirmBid", 0) + "/" + Util.getAuctionPhrase(auctionType, 0) + "/" + extra);
	}

	/**
	 * Cancelling here stops ticks from writing to views after the fragment is gone. Nulling the
	 * field is what the onFinish check looks at.
	 */
	@Override
	public void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

    /**
     * Success means the English error text is null. It then logs the analytics events, opens the
     * details screen and finishes the activity. Otherwise the error is shown in the user's
     * language.
     */
    @Override
    public void onAPIResponse(Object result, String apiMethod) {
        super.onAPIResponse(result, apiMethod);
        dismissProgressDialog();
		if (apiMethod.equals("auctions/confirmbid")) {
			BidConfirmationVo vo = (BidConfirmationVo) result;
			if(vo.getError().getEn() == null){
				AnalyticsHandler.sendConfirmBidEvent(getActivity(), getArguments().getString("SOURCE"));
				sendGAEvent("Bidding","Confirm Bidding Success " + Util.getAuctionPhrase(auctionType, 0) + ", Lot# " + lotNumber + ", Item Id " + itemID + ", Online");
				openDetailsScreen(auctionType);
				// Only a first bid on this item adds one to the saved bid count, so bidding again
				// on the same item leaves the count unchanged.
				if(!isAlreadyBid){
					int bidCount = SessionManager.getBidsCount(getActivity());
					bidCount++;
					SessionManager.setBidsCount(getActivity(), bidCount);
				}
				
				getActivity().finish();
			}else{
				// Type 100 with this fragment as listener sends the dialog's OK to onIQDialogOk,
				// which opens the details screen even though the confirmation failed.
				IQTextMessageDialog dialog = new IQTextMessageDialog();
				String msg = Consts.CURRENTLANGUAGE == 0 ? vo.getError().getEn() : vo.getError().getAr();
				dialog.init(msg,false);
				dialog.setIQDialogType(100);
				dialog.setiQDialogListener(this);
				dialog.show(getFragmentManager(), "");
				// Error code "829" sets a global flag that other code can read after this screen
				// closes.
				if(vo.getError().getCode().equals("829")){
					Consts.IS_BIDDIND_INVALID_AMOUNT = true;
				}
			}
		}
    }

	/**
	 * Dismisses the progress dialog shown by confirmBid so it does not stay on screen after a
	 * network failure. Nothing else is done here beyond the base class handling.
	 */
	@Override
	public void onErrorResponse(VolleyError error, String apiMethod) {
		super.onErrorResponse(error, apiMethod);
		dismissProgressDialog();
	}

	/**
	 * Passes the parsed model back as JSON with the same type, API method and node, plus a flag
	 * marking the return from confirmation. If no node flag matches, a plain Object is sent, which
	 * Gson writes as "{}". The current activity is finished before the details activity starts.
	 */
	private void openDetailsScreen(int auctionId){
		Object object = new Object();
		if(auctionNode.isProperty()){
			object  = propertyData;
		} else if(auctionNode.isCars()){
			object = carsData;
		} else if(auctionNode.isPlate()){
			object = plateData;
		} else if(auctionNode.isSurplus()){
			object = surplusData;
		} else if(auctionNode.isMobile()){
			object = mobileData;
		}

		getActivity().finish();
		Intent intent = new Intent(getActivity(), DetailsViewActivity.class);
		intent.putExtra("data", new Gson().toJson(object));
		intent.putExtra("AUCTION_TYPE", auctionId);
		intent.putExtra("AUCTION_APIMETHOD", auctionAPIMethod);
		intent.putExtra("AUCTION_NODE", auctionNode);
		intent.putExtra("IS_FROM_CONFIRMBID", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		getActivity().startActivity(intent);
	}

	/**
	 * Shows a progress dialog and posts the confirmation id. The reply comes back to onAPIResponse
	 * under the same method name and is parsed as BidConfirmationVo.
	 */
	private void confirmBid(String confirmBidId){
		showProgressDialog("");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("confirmbidid", confirmBidId);
		placeRequest("auctions/confirmbid", BidConfirmationVo.class, params, false);
	}

	/**
	 * The arrows step the pager one page either way, and ViewPager keeps the index within range at
	 * both ends. Confirm sends the stored id, and either proxy view opens an information dialog
	 * with no listener set.
	 */
	@Override
	public void onClick(View v){
		
		final int id = v.getId();
		if (id == R.id.details_rightimg_icon) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		} else if (id == R.id.details_leftimg_icon) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else if (id == R.id.confirmbidbtn) {
			confirmBid(bidId);
		}else if (id == R.id.proxyBidTxt || id == R.id.proxyBidInfoIcon){
			dialog = new IQTextMessageDialog();
			String msg = phrases.getPhrase("lblProxyBidInfo");
			dialog.init(msg, false);
			dialog.show(getFragmentManager(), "");
		}
	}

	@Override
	public void onIQDialogCancel(int dialogType, boolean fromUser) {
		super.onIQDialogCancel(dialogType, fromUser);
	}

	/**
	 * Runs after OK on a dialog that registered this fragment as listener, in this code the error
	 * dialog from onAPIResponse. It sends the user to the item's details.
	 */
	@Override
	public void onIQDialogOk(int dialogType, Object data) {
		super.onIQDialogOk(dialogType, data);
		openDetailsScreen(auctionType);
	}

	@Override
	public void onIQDialogClose(int dialogType, boolean fromUser) {
		super.onIQDialogClose(dialogType, fromUser);
	}

	@Override
	public void onIQDialogReset(int dialogType, Object data) {
		super.onIQDialogReset(dialogType, data);
	}

	@Override
	public void onIQDialogSelection(int dialogType, Object data) {
		super.onIQDialogSelection(dialogType, data);
	}
}
