/*
 * Fills the summary tab of an auction item's tablet details screen: image gallery, price,
 * description, bid status, time remaining, watch-list toggle and share actions.
 * onDataLoadedOnActivity reads the item objects held by the hosting TabletDetailsView, picks them
 * by auctionType (4, 5, 8/9 or 19), records the item id and sharing link, and calls initUI to fill
 * the views. initUI starts a one-second CountDownTimer whose finish calls getUpdatedDetails; that
 * reply comes back through onAPIResponse, which runs onDataLoadedOnActivity again. Watch, unwatch
 * and SMS/email share requests go out through the inherited placeRequest, and onAPIResponse routes
 * each reply by its API path string. Twitter sharing runs as a chain: LoginToTweetTask,
 * TwitterSignInActivity, onActivityResult, GetTwitterAuthTask, sendTweet, then SendTweetTask.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.activity.TabletDocumentViewer;
import com.ea.arabianauction.activity.TwitterSignInActivity;
import com.ea.arabianauction.dialogs.ShareDetailEntryDialog;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionDate;
import com.ea.arabianauction.modal.AuctionInfo;
import com.ea.arabianauction.modal.AuctionVenue;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarDetails;
import com.ea.arabianauction.modal.CarSpecifications;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Document;
import com.ea.arabianauction.modal.Info;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.EAImageGallaryView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The host activity must be a TabletDetailsView, because almost every method casts getActivity()
 * to it; any other host makes those casts throw ClassCastException.
 */
public class SummaryFragment extends BaseFragment implements OnClickListener
{

	/**
	 * Only the id matching the current auctionType is set, in onDataLoadedOnActivity; it becomes
	 * part of the detail-refresh path in getUpdatedDetails and is the itemid of share requests in
	 * onIQDialogOk.
	 */
	private Integer carId, surplusId, propertyID, specialAuctionId;
	private TextView 		priceTxt, timeReaminingTxt,currentPriceTxt,bidsTxt;
	private TextView 		yearTxt, milTxt, timeReamining, descpTxt, shareTxt, 
							endTimeTxt, viewFullTxt;
	/**
	 * Shows the highest-bidder or outbid state, the winner banner, or the no-connection message,
	 * whichever initUI or onErrorResponse wrote last.
	 */
	public TextView statusTxt;
	private Button manifestBtn;
	private LinearLayout 	imageHolder,	timeLyt;
	private ImageButton watchBtn;
	private ViewPager viewPager;
	private EAImageGallaryView imageView;
	/**
	 * Copied from the activity in initialize; the branches below handle the values 4, 5, 8, 9 and
	 * 19.
	 */
	private int auctionType;
	protected boolean isPostSuccess;
	private LinearLayout shareLyt,shareLayout;
	/**
	 * At most one timer is held here; onDestroyView, onFinish and the restart rule in initUI
	 * cancel it and set it to null, and initUI only builds a new one while this is null.
	 */
	private CountDownTimer countDownTimer;
	public int position;
	private PhrasesManager phrases;


	/**
	 * The client is built in loginToTwitter for the sign-in handshake, and rebuilt in sendTweet
	 * with the saved access token before posting.
	 */
	private Twitter twitter;
	/**
	 * Obtained in loginToTwitter and needed later by getNsaveTwitterAuth, so the sign-in activity
	 * must return to this same fragment instance.
	 */
	private RequestToken requestToken;
	/**
	 * Filled from the "verifier" extra of the sign-in result in onActivityResult; the value
	 * "denied" stops the flow.
	 */
	private String verifier;
	private TextView shareViaSmsTxt,shareViaEmailTxt,shareViaFbTxt,shareViaTwitTxt;
	/**
	 * Plain text used as the SMS body and as the tweet status.
	 */
	private String sharingLink;
	/**
	 * Gets the same value as the id field of the current auction type.
	 */
	private Integer shareId;

	/**
	 * End time in seconds used when the current timer was started; initUI compares it with a newly
	 * loaded end time to decide whether to restart the timer.
	 */
	private Integer tempEndTime;
	/**
	 * Endpoint prefix taken from the activity; it decides whether the watch button shows, the
	 * refresh path for types 9 and 19, and which share endpoint onIQDialogOk calls.
	 */
	private String auctionAPIMethod;
	/**
	 * 1 means the user watches the item; the watch button click unwatches only on 1 and adds to
	 * the watch list on 0 or null.
	 */
	private Integer isWatching;
	/**
	 * Set to true just before the matching watch or unwatch request is placed; the add flag is
	 * cleared again when its reply arrives.
	 */
	private boolean isWatchReq;
	private boolean isUnWatchReq;
	/**
	 * Type 19 keeps both objects in fields because initUI reads the description text from
	 * speicalAuctionDetails, while detailsSpeical supplies the auction info for the price and
	 * timer.
	 */
	SpecialAuctionDetails detailsSpeical;
	SpecialAuction speicalAuctionDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView must be set before initialize, which finds every view inside it.
		mView = inflater.inflate(R.layout.fragment_summary, null);
		initialize();
		return mView;
	}

	@Override
	public void onDestroyView() {
		// Stops ticks from writing to views of a destroyed layout; clearing the reference also
		// makes onFinish do nothing if it fires later.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Binds views, sets phrase texts, wires listeners and then loads the data, so all views exist
	 * before onDataLoadedOnActivity and initUI use them.
	 */
	private void initialize() {
		phrases = PhrasesManager.getInstance();
		auctionType = ((TabletDetailsView) getActivity()).auctionType;
		auctionAPIMethod = ((TabletDetailsView) getActivity()).auctionAPIMethod;

		imageHolder = (LinearLayout) mView.findViewById(R.id.imageHolder);
		imageView = new EAImageGallaryView(getActivity());
		priceTxt = (TextView) mView.findViewById(R.id.priceTxt);
		currentPriceTxt=(TextView) mView.findViewById(R.id.currentPriceTxt);
		bidsTxt=(TextView) mView.findViewById(R.id.txtBids);
		endTimeTxt = (TextView) mView.findViewById(R.id.endTimeTxt);
		timeReaminingTxt = (TextView) mView.findViewById(R.id.timeReaminingTxt);
		timeReamining = (TextView) mView.findViewById(R.id.timeReamining);
		yearTxt = (TextView) mView.findViewById(R.id.yearTxt);
		milTxt = (TextView) mView.findViewById(R.id.milTxt);
		descpTxt = (TextView) mView.findViewById(R.id.descpTxt);
		viewFullTxt = (TextView) mView.findViewById(R.id.viewFullTxt);
		shareLyt = (LinearLayout) mView.findViewById(R.id.shareLyt);
		shareTxt = (TextView) mView.findViewById(R.id.shareTxt);
		manifestBtn = (Button) mView.findViewById(R.id.manifestBtn);
		timeLyt = (LinearLayout) mView.findViewById(R.id.timeLyt);
		watchBtn = (ImageButton) mView.findViewById(R.id.watchBtn);
		statusTxt = (TextView) mView.findViewById(R.id.statusTxt);

		shareTxt.setText(phrases.getPhrase("btnShare"));
		currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));
		manifestBtn.setText(phrases.getPhrase("btnManifest"));
		
		
		// For these physical-auction endpoints there is nothing to watch, so the button is hidden
		// and the share layout's left margin is set to zero so it takes the button's place.
		if(auctionAPIMethod.equals("adpropertyphysical") || 
		   auctionAPIMethod.equals("dxbpropertyphysical") ||
		   auctionAPIMethod.equals("xphysical")){	
		   watchBtn.setVisibility(View.GONE);
		   LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)shareLyt.getLayoutParams();
		    params.leftMargin = 0;
		    shareLyt.setLayoutParams(params);
		}else{
		   watchBtn.setVisibility(View.VISIBLE);
		}

		shareLayout = (LinearLayout)mView.findViewById(R.id.share_layout);
		shareViaSmsTxt = (TextView)shareLayout.findViewById(R.id.sharevia_sms_txt);
		shareViaEmailTxt = (TextView)shareLayout.findViewById(R.id.sharevia_email_txt);
		shareViaFbTxt = (TextView)shareLayout.findViewById(R.id.sharevia_fb_txt);
		shareViaTwitTxt = (TextView)shareLayout.findViewById(R.id.sharevia_twitter_txt);
		TextView shareViaWpTxt = (TextView)shareLayout.findViewById(R.id.sharevia_whatsapp_txt);
		TextView shareViaInstaTxt = (TextView)shareLayout.findViewById(R.id.sharevia_instagram_txt);

		shareViaSmsTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaEmailTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaFbTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaTwitTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaWpTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaInstaTxt.setText(phrases.getPhrase("lblSharevia"));

		TextView tSms = (TextView)shareLayout.findViewById(R.id.sharevia_sms);
		TextView temail = (TextView)shareLayout.findViewById(R.id.sharevia_email);
		TextView tfbook = (TextView)shareLayout.findViewById(R.id.sharevia_fb);
		TextView tWats = (TextView)shareLayout.findViewById(R.id.sharevia_whatsapp);
		TextView tInsta = (TextView)shareLayout.findViewById(R.id.sharevia_instagram);
		TextView tTwitter = (TextView)shareLayout.findViewById(R.id.sharevia_twitter);

		tSms.setText(phrases.getPhrase("btnSMS"));
		temail.setText(phrases.getPhrase("lblEmail"));
		tfbook.setText(phrases.getPhrase("lblFacebook"));
		tWats.setText(phrases.getPhrase("lblWhatsApp"));
		tInsta.setText(phrases.getPhrase("lblInstagram"));
		tTwitter.setText(phrases.getPhrase("lblTwitter"));

		// Only the SMS, email, Facebook and Twitter rows are routed to onClick; the WhatsApp and
		// Instagram rows only receive their labels.
		shareViaSmsTxt.setOnClickListener(this);
		shareViaEmailTxt.setOnClickListener(this);
		shareViaFbTxt.setOnClickListener(this);
		shareViaTwitTxt.setOnClickListener(this);


		// The underline span covers the whole phrase, from 0 to its length; property items later
		// replace this text with the lblMorepropertyinfo phrase, underlined the same way.
		String unrelinedText = phrases.getPhrase("lblViewfulldetails");
		SpannableString content = new SpannableString(unrelinedText);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		
		viewFullTxt.setText(content);

		// The pager sits inside the gallery view; the two arrow icons move it one page forward or
		// back in onClick.
		viewPager = (ViewPager) imageView.findViewById(R.id.viewPager);

		((ImageView) imageView.findViewById(R.id.details_rightimg_icon))
				.setOnClickListener(this);
		((ImageView) imageView.findViewById(R.id.details_leftimg_icon))
				.setOnClickListener(this);

		shareLyt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share Option
				final ArrayList<String> list = new ArrayList<String>();
				list.add(phrases.getPhrase("lblSharevia") + phrases.getPhrase("btnSMS"));
				list.add(phrases.getPhrase("lblSharevia") + phrases.getPhrase("lblEmail"));
				list.add(phrases.getPhrase("lblSharevia") + phrases.getPhrase("lblFacebook"));
				list.add(phrases.getPhrase("lblSharevia") + phrases.getPhrase("lblTwitter"));
				list.add(phrases.getPhrase("lblSharevia") + phrases.getPhrase("lblWhatsApp"));
				list.add(phrases.getPhrase("lblSharevia") + phrases.getPhrase("lblInstagram"));
			}
		});

		viewFullTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Switches the host's tab host to index 1 when the language is 0 and to index 3
				// otherwise.
				FragmentTabHost tabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
				if(Consts.CURRENTLANGUAGE==0)
					tabHost.setCurrentTab(1);
				else
					tabHost.setCurrentTab(3);
			}
		});
		
		watchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any state other than exactly 1, including null before initUI has run, is treated
				// as not watching.
				if(isWatching != null && isWatching==1){
					unWatch();
				}else{
					addToWatchList();
				}
			}
		});
		
		// The gallery is added to the holder only after its tablet-specific views are hidden.
		imageView.hideViewsForTablet();
		imageHolder.addView(imageView);
		// An exception while loading data is printed, and onCreateView still returns the inflated
		// view.
		try {
			onDataLoadedOnActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called from initialize and again from onAPIResponse after a detail refresh; it always reads
	 * the activity's fields, not the reply object, and only fills the UI through initUI when the
	 * activity's isCallFromDeepLink flag is set.
	 */
	public void onDataLoadedOnActivity() {

		((TabletDetailsView) getActivity()).dismissProgressDialog();
		
		if(auctionType == 4){
			
			Car carData = ((TabletDetailsView) getActivity()).carData;
			CarDetails carDetails = ((TabletDetailsView) getActivity()).carDetails;
			// For cars, the link and ids change only when the detail object exists; otherwise the
			// earlier values stay.
			if(carDetails != null){
				sharingLink = carDetails.getSharingLink();
				carId = carData.getCarID();
				shareId = carId;
			}
			
			if(((TabletDetailsView)getActivity()).isCallFromDeepLink ){
				if(carData != null & carDetails != null){
					initUI(carData.getAuctionInfo(), carDetails.getInfo(),carDetails.getSpecifications(), 
						   	auctionType,null, null, carDetails.getAuctionInfo());
				}
			}
			
		} else if (auctionType == 9 || auctionType == 8) {

			Property propertyData = ((TabletDetailsView) getActivity()).propertyData;
			PropertyDetails propertyDetails = ((TabletDetailsView) getActivity()).propertyDetails;

			// Property items get a different underlined label on the view-full-details link.
			String unrelinedText = phrases.getPhrase("lblMorepropertyinfo");
			
			propertyID = propertyData.getInfo().getPropertyId();
			shareId = propertyID;
			// A null or empty link from the property info leaves the previous sharingLink in
			// place.
			if(propertyData.getInfo().getSharingLink() != null && !propertyData.getInfo().getSharingLink().isEmpty()){
				sharingLink = propertyData.getInfo().getSharingLink();
			}
			
			
			SpannableString content = new SpannableString(unrelinedText);
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			
			viewFullTxt.setText(content);
			if(((TabletDetailsView)getActivity()).isCallFromDeepLink){
				if(propertyData != null & propertyDetails  != null){
					if(((TabletDetailsView)getActivity()).isCallFromDeepLink ){
						initUI(propertyData.getAuctionInfo(), propertyData.getInfo(), null,
								auctionType, propertyDetails.getAuctionVenue(), propertyDetails.getAuctionDate(),propertyDetails.getProperty().getAuctionInfo());
					}
				}
			}
		}else if(auctionType == 5) {
			
			Surplus surplusData = ((TabletDetailsView) getActivity()).surplusData;
			SurplusDetails surplusDetails = ((TabletDetailsView) getActivity()).surplusDetails;
			surplusId = surplusData.getSurplusId();
			shareId = surplusId;
			sharingLink = surplusData.getSharingLink();
			
			
			if (((TabletDetailsView) getActivity()).isCallFromDeepLink) {
				if (surplusData != null & surplusDetails != null) {
					initUI(surplusData.getAuctionInfo(),surplusDetails.getInfo(),null, auctionType, null,null,
								surplusDetails.getAuctionInfo());
				}
			}
			
			// The manifest button is shown for every surplus item, but it only gets a click
			// handler when the info has at least one document; the first document's link is passed
			// to TabletDocumentViewer as "data".
			manifestBtn.setVisibility(View.VISIBLE);
			if(surplusDetails.getInfo() != null && surplusDetails.getInfo().getDocuments().size() > 0){
				Document data = surplusDetails.getInfo().getDocuments().get(0);
				final String link = data.getLink();
				manifestBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						Intent i = new Intent(getActivity(), TabletDocumentViewer.class);
						i.putExtra("data", link);
						startActivity(i);

					}
				});
			}
			
			
		}else if(auctionType ==19){
			// Both special-auction objects are stored in fields before initUI runs, because initUI
			// reads them directly.
			this.speicalAuctionDetails = ((TabletDetailsView) getActivity()).specialAuctionData;
			this.detailsSpeical = ((TabletDetailsView) getActivity()).specialAuctionDetails;
			this.specialAuctionId = this.speicalAuctionDetails.getItemID();
			this.shareId = specialAuctionId;
			sharingLink = speicalAuctionDetails.getSharingLink(); 
			
			if (((TabletDetailsView) getActivity()).isCallFromDeepLink) {
				if (this.speicalAuctionDetails != null
						& this.detailsSpeical != null) {
					initUI(this.speicalAuctionDetails.getAuctionInfo(),
							this.speicalAuctionDetails.getInfo(), null,
							auctionType, null, null,
							this.detailsSpeical.getAuctionInfo());
				}
			}
		}
		
		// Scrolls back to the top after every load, including the reloads that follow a countdown
		// finish.
		mView.findViewById(R.id.scrollView).scrollTo(0, 0);
	}

	/**
	 * auctionData supplies the watch state, the bids gate and the final bottom bar;
	 * auctionInfoDetails supplies the price, bid status, winner banner and end time. Venue and
	 * date are only passed on to the activity's bottom bar. An ended item returns early from the
	 * timer section, which skips the year/mileage section and the final loadBottomBar call.
	 */
	public void initUI(AuctionInfo auctionData, Info infoData, CarSpecifications specifications,
					   int auctionType, AuctionVenue venue,
					   AuctionDate auctionDate, AuctionInfo auctionInfoDetails) {
		
		// Uses the current price if present, else the start price; e.g. current price null and
		// start price 15000 shows 15,000.
		long priceToDisplay = 0;
		imageView.setImages(((TabletDetailsView) getActivity()).im);
		if(auctionInfoDetails.getCurrentPrice() != null) {
			priceToDisplay = auctionInfoDetails.getCurrentPrice();
		} else {
			priceToDisplay = auctionInfoDetails.getStartPrice();
		}
		
		// The watch state comes from the list-level auction data, and the icon is left unchanged
		// when it is null.
		isWatching = auctionData.getIsWatching();
		
		if(isWatching != null){
			if(isWatching == 1){
				watchBtn.setImageResource(R.drawable.unwatch);
			}else{
				watchBtn.setImageResource(R.drawable.watch);
			}
		}
		
		// Only the combinations 1/1 (highest bidder) and 1/0 (outbid) show the banner, and 0/0
		// hides it; any other pair, such as 0/1, leaves the banner as it was.
		if (auctionInfoDetails.getHasBid()!=null && auctionInfoDetails.getIsHighest()!=null)
		{
			if (auctionInfoDetails.getHasBid()==1 && auctionInfoDetails.getIsHighest()==1)
			{
				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setText(phrases.getPhrase("lblYouarethehighestbidder"));
				statusTxt.setBackgroundColor(getActivity().getResources().getColor(R.color.status_highlit_green));
			}
			else if (auctionInfoDetails.getHasBid()==1 && auctionInfoDetails.getIsHighest()==0)
			{
				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setText(phrases.getPhrase("lblYouhavebeenoutbidded"));
				statusTxt.setBackgroundColor(getActivity().getResources().getColor(R.color.status_highlit_yellow));
			}
			else if (auctionInfoDetails.getHasBid()==0 && auctionInfoDetails.getIsHighest()==0)
			{
				statusTxt.setVisibility(View.GONE);
			}
		}
		// The winner banner overrides the bid status when a color and both titles exist; the color
		// is stored without '#', so "1A9E3F" becomes "#1A9E3F" for Color.parseColor.
		if (auctionInfoDetails.getWincolor()!=null && !auctionInfoDetails.getWincolor().isEmpty() && 
				auctionInfoDetails.getWintitleAr() != null && auctionInfoDetails.getWintitleEn() != null)
		{
			statusTxt.setVisibility(View.VISIBLE);
			if (Consts.CURRENTLANGUAGE==1)
				statusTxt.setText(auctionInfoDetails.getWintitleAr());
			else
				statusTxt.setText(auctionInfoDetails.getWintitleEn());
			statusTxt.setBackgroundColor(Color.parseColor("#"+auctionInfoDetails.getWincolor()));
		}
		
		// Type 19 takes its description from the special auction object, so it is rendered even
		// when infoData is null.
		if (infoData != null || auctionType ==19)
		{
			if (Consts.CURRENTLANGUAGE == 0) {
				// Locale.US grouping gives e.g. 1250000 as "1,250,000"; English puts the currency
				// text before the number, the other language puts it after.
				priceTxt.setText(auctionInfoDetails.getCurrencyEn()+ " " + NumberFormat.getNumberInstance(Locale.US).format(priceToDisplay));
				String data = (auctionType == 19) ? this.speicalAuctionDetails.getDetailsEn(): infoData.getDescriptionEn();
				// The text holds a literal backslash followed by n, not real newlines. The "-\n"
				// and "|\n" forms are replaced first so that their dash or pipe goes away with the
				// break; e.g. "Rooms: 3-\nBaths: 2" becomes "Rooms: 3<br/>Baths: 2". Reversing the
				// order would leave "3-<br/>".
				data = data.replace("-\\n", "<br/>").replace("|\\n","<br/>").replace("\\n", "<br/>");
				descpTxt.setText(Html.fromHtml(data));
			} else {
				priceTxt.setText(NumberFormat.getNumberInstance(Locale.US)
						.format(priceToDisplay)
						+ " " + auctionInfoDetails.getCurrencyAr());
				String data = (auctionType == 19) ? this.speicalAuctionDetails.getDetailsAr(): infoData.getDescriptionAr();
				data = data.replace("-\\n", "<br/>").replace("|\\n","<br/>").replace("\\n", "<br/>");
				descpTxt.setText(Html.fromHtml(data));
			}
		}
		
		// The gate is the list data's bid count, but the number shown comes from the details; when
		// there is no bid count the whole bids row is hidden, and both timer branches below also
		// require it.
		if (auctionData.getBids()!=null)
		{
			bidsTxt.setText(" : "+auctionInfoDetails.getBids());
		}else{
			bidsTxt.setVisibility(View.GONE);
			((LinearLayout)mView.findViewById(R.id.bids_layout)).setVisibility(View.GONE);
		}
		

		// The end time is seconds remaining. Both this branch and the endDate branch below show
		// the warning color at 300 seconds (five minutes) or less.
		if (auctionInfoDetails.getEndTime() != null && auctionData.getBids()!=null) {

			endTimeTxt.setText(phrases.getPhrase("lblEndTime")+" : "+((Consts.CURRENTLANGUAGE==0)?auctionInfoDetails.getEndDateEn():auctionInfoDetails.getEndDateAr()));

			((ImageView) mView.findViewById(R.id.imageView1)).setVisibility(View.VISIBLE);

			if (auctionInfoDetails.getEndTime() <= 300) {
				timeReamining.setTextColor(Color.parseColor("#FFE51937"));
			} else {
				timeReamining.setTextColor(Color.parseColor("#FF272727"));
			}

			timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
			timeReamining.setText("" + Util.getTimeFromSeconds(auctionInfoDetails.getEndTime()));

			// An ended item (0 or fewer seconds) disables sharing, watching and bidding, fills the
			// bottom bar from the details with their hasBid flag, shows the ended phrase and
			// returns without starting a timer.
			if (auctionInfoDetails.getEndTime() <= 0) {

				shareLyt.setEnabled(false);
				shareLyt.setOnClickListener(null);
				watchBtn.setEnabled(false);
				
				boolean hasBid = (auctionInfoDetails.getHasBid() != null && auctionInfoDetails.getHasBid() == 1) ? true : false;
				((TabletDetailsView) getActivity()).loadBottomBar(auctionInfoDetails, venue, auctionDate, hasBid);
				((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);
				
				timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
				timeReamining.setTextColor(Color.parseColor("#FFE51937"));
				timeReamining.setText(phrases.getPhrase("lblItemEnded"));
				return;
			} else {
				shareLyt.setEnabled(true);
				shareLyt.setOnClickListener(this);
				watchBtn.setEnabled(true);
				((TabletDetailsView) getActivity()).setBidNowBtnEnabled(true);
			}

			// Restarts only when the end time grew. E.g. old 120 s and new 400 s cancels the old
			// timer so a 400 s one is built; old 400 s and new 390 s keeps the running timer,
			// which is closer to the server anyway.
			if (tempEndTime != null && tempEndTime > 0) {
				if (tempEndTime < auctionInfoDetails.getEndTime() && countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
			}
			tempEndTime = auctionInfoDetails.getEndTime();
			if (countDownTimer == null) {

				// Multiplying by 1000L makes the product a long, so a large end time such as
				// 3,000,000 s (3e9 ms) does not overflow int. Ticks come once per second.
				countDownTimer = new CountDownTimer(
						auctionInfoDetails.getEndTime() * 1000L, 1000) {
					// Ticks can arrive after the fragment is detached, so the activity is checked
					// before using it; each tick also passes the remaining milliseconds to the
					// activity's setElapsedEndTime.
					@Override
					public void onTick(long millisUntilFinished) {
							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
						if(getActivity()!=null){
							// Same threshold as the first render: 300 s or less, e.g. a tick at
							// 299000 ms gives 299 s, switches to the warning color.
							if ((millisUntilFinished / 1000) <= 300) {
								timeReamining.setTextColor(Color.parseColor("#FFE51937"));
							} else {
								timeReamining.setTextColor(Color.parseColor("#FF272727"));
							}
						}

						timeReamining.setText("" + Util.getTimeFromSeconds(millisUntilFinished / 1000));
						if((TabletDetailsView) getActivity()!=null)
							((TabletDetailsView) getActivity()).setElapsedEndTime(millisUntilFinished);
					}

					// The reference is cleared before getUpdatedDetails so that the reloaded
					// initUI finds no timer and starts a fresh one; a null reference, after
					// onDestroyView, means nothing is done.
					@Override
					public void onFinish() {

						if (countDownTimer != null) {
							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
							
							if(getActivity() != null){
								timeReamining.setTextColor(Color.parseColor("#FFE51937"));
							}
							timeReamining.setText("0");
				            countDownTimer.cancel();
				            countDownTimer = null;
							
							getUpdatedDetails();
						}
					}
				};
				countDownTimer.start();
			}
			
		}else if (auctionInfoDetails.getEndDate() != null && auctionData.getBids()!=null) {

			endTimeTxt.setText(phrases.getPhrase("lblEndTime")+" : "+((Consts.CURRENTLANGUAGE==0)?auctionInfoDetails.getEndDateEn():auctionInfoDetails.getEndDateAr()));

			if (auctionInfoDetails.getEndDate() <= 300) {
				timeReamining.setTextColor(Color.parseColor("#FFE51937"));
			} else {
				timeReamining.setTextColor(Color.parseColor("#FF272727"));
			}

			timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
			timeReamining.setText("" + Util.getTimeFromSeconds(auctionInfoDetails.getEndDate()));

			if (auctionInfoDetails.getEndDate() <= 0) {

				shareLyt.setEnabled(false);
				shareLyt.setOnClickListener(null);
				watchBtn.setEnabled(false);
				
				boolean hasBid = (auctionInfoDetails.getHasBid() != null && auctionInfoDetails.getHasBid() == 1) ? true : false;
				((TabletDetailsView) getActivity()).loadBottomBar(auctionInfoDetails, venue, auctionDate, hasBid);
				((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);
				
				timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
				timeReamining.setTextColor(Color.parseColor("#FFE51937"));
				timeReamining.setText(phrases.getPhrase("lblItemEnded"));
				return;
			}

			if (tempEndTime != null && tempEndTime > 0) {
				if (tempEndTime < auctionInfoDetails.getEndDate() && countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
			}
			tempEndTime = auctionInfoDetails.getEndDate();
			if (countDownTimer == null) {

				countDownTimer = new CountDownTimer(
						auctionInfoDetails.getEndDate() * 1000L, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
						if(getActivity()!=null){
							if ((millisUntilFinished / 1000) <= 300) {
								timeReamining.setTextColor(Color.parseColor("#FFE51937"));
							} else {
								timeReamining.setTextColor(Color.parseColor("#FF272727"));
							}
						}

						timeReamining.setText("" + Util.getTimeFromSeconds(millisUntilFinished / 1000));
						if((TabletDetailsView) getActivity()!=null)
							((TabletDetailsView) getActivity()).setElapsedEndTime(millisUntilFinished);
					}

					@Override
					public void onFinish() {

						// Clears the timer reference before getUpdatedDetails so that the
						// refreshed initUI can create a new timer.
						if (countDownTimer != null) {
				            countDownTimer.cancel();
				            countDownTimer = null;
							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+" : ");
							timeReamining.setText("0");
							getUpdatedDetails();
						}
					}
				};
				countDownTimer.start();
			}

			((ImageView) mView.findViewById(R.id.imageView1)).setVisibility(View.VISIBLE);
		} else {
			// With no end time or no bid count, the whole time row is hidden.
			timeLyt.setVisibility(View.GONE);
		}

		// Year and mileage appear only for type 4 with specifications; any other case hides both
		// rows.
		if (auctionType == 4 && specifications != null) {
			yearTxt.setText(phrases.getPhrase("lblYear") + " : " + specifications.getYear());
			milTxt.setText(phrases.getPhrase("lblMil") + " : " + specifications.getMileage());
			
			yearTxt.setVisibility(View.VISIBLE);
			milTxt.setVisibility(View.VISIBLE);
		} else {
			yearTxt.setVisibility(View.GONE);
			milTxt.setVisibility(View.GONE);
		}

		// Unlike the ended branches, which use the details' hasBid, this call uses the list-level
		// auction data and its hasBid.
		boolean hasBid = (auctionData.getHasBid() != null && auctionData.getHasBid() == 1) ? true : false;
		((TabletDetailsView) getActivity()).loadBottomBar(auctionData, venue, auctionDate, hasBid);
	}
	
	/**
	 * Reloads the current item's details when the countdown ends; the reply enters the detail
	 * branch of onAPIResponse, which re-renders from the activity's data. E.g. a car with carId 42
	 * requests "cars/42".
	 */
	private void getUpdatedDetails() {
		showProgressDialog("");
		if(auctionType == 4) {
			HashMap<String, String> requestParamsPutCar = new HashMap<String, String>();
			placeRequest("cars" + "/" + carId, CarDetails.class, requestParamsPutCar, false);
		} else if(auctionType == 5) {
			HashMap<String, String> requestParamsPutSurplus = new HashMap<String, String>();
			placeRequest("surplusonline" + "/" + surplusId, SurplusDetails.class, requestParamsPutSurplus, false);
		}else if(auctionType == 8 || auctionType == 9) {
			HashMap<String, String> requestParamsProperty = new HashMap<String, String>();
			// Only the property requests add the user data; type 9 picks the online or physical
			// path from auctionAPIMethod, and type 8 always uses the sppropertybhronline path.
			setUserData(requestParamsProperty);
			if(auctionType == 9){
				if(auctionAPIMethod.equals("dxbpropertyonline"))
					placeRequest("dxbpropertyonline" + "/" + propertyID, PropertyDetails.class, requestParamsProperty, false);
				else
					placeRequest("dxbpropertyphysical" + "/" + propertyID, PropertyDetails.class, requestParamsProperty, false);
			}else{
				placeRequest("sppropertybhronline" + "/" + propertyID, PropertyDetails.class, requestParamsProperty, false);
			}
			
		}
		else if(auctionType ==19){
			HashMap<String, String> requestPramsPutSpecial = new HashMap<String, String>();
			// The path starts with auctionAPIMethod plus "/", which is the form the type 19 check
			// in onAPIResponse matches.
			placeRequest(auctionAPIMethod + "/" + specialAuctionId, SpecialAuctionDetails.class, requestPramsPutSpecial, false);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);

		// Handles the result of TwitterSignInActivity started by loginToTwitter; other result
		// codes are only logged.
		if (requestCode == Consts.TWITTER_TWEETS_CODE) {
			if (responseCode == Activity.RESULT_OK) {
				verifier = data.getExtras().getString("verifier");
				if (verifier!=null && verifier.equals("denied")) {
					Toast.makeText(getActivity(),"Permission Denied", Toast.LENGTH_SHORT).show();
				} else {
					// The token exchange needs the network, so it runs in GetTwitterAuthTask,
					// which then calls sendTweet.
					new GetTwitterAuthTask().execute();
				}
			} else
				Log.e("Some Error", ""+ responseCode);
		}
	}


	/**
	 * Runs on the background thread of GetTwitterAuthTask; it needs the requestToken from
	 * loginToTwitter and the verifier from onActivityResult. Failures are rethrown, and a null
	 * token or secret is turned into a TwitterException so nothing is saved.
	 */
	private void getNsaveTwitterAuth() throws TwitterException {
		AccessToken accessToken = null;

		try {
			accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
		} catch (TwitterException e) {
			e.printStackTrace();
			throw e;
		}

		String token = accessToken.getToken();
		String secret = accessToken.getTokenSecret();

		if (token == null || secret == null) {
			throw new TwitterException("error after OAuth");
		}
		Log.d("SAVING INFO", "SAVING INFO");
		saveLoginInfoNLogin(token, secret);

	}

	/**
	 * The keys "oauth_token" and "oauth_token_secret" must match the ones sendTweet reads back.
	 */
	private void saveLoginInfoNLogin(String token, String secret) {
		Log.d("SAVING", "INFO");
		SessionManager.setTwitterAuthTokenSecret(getActivity(),
				"oauth_token", token, "oauth_token_secret", secret, true);
	}


	/**
	 * Dispatches every view click that uses this fragment as listener by view id; ids that match
	 * no branch do nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.details_rightimg_icon) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		} else
			if (id == R.id.details_leftimg_icon) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}else
				if(id == R.id.sharevia_sms_txt) {
					// Opens the SMS composer through an sms: URI, with the sharing link as
					// "sms_body".
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setData(Uri.parse("sms:"));
					sendIntent.putExtra("sms_body", sharingLink); 
					sendIntent.putExtra("compose_mode", true); 
					startActivity(sendIntent);
				}else
					if(id == R.id.sharevia_email_txt){
						// Request code 105 asks for an email address; the entry comes back in
						// onIQDialogOk, which validates it and places the share request.
						ShareDetailEntryDialog	dialog = new ShareDetailEntryDialog();
						dialog.init(105, 
								phrases.getPhrase("lblEnterYourEmailId"), 
								false, phrases.getPhrase("btnShare"), true, phrases.getPhrase("btnCancel"));
						dialog.setiQDialogListener(this);
						dialog.show(getActivity().getSupportFragmentManager(), "");
					}else
						if(id == R.id.sharevia_fb_txt){
						}
						else
							if(id == R.id.sharevia_twitter_txt){
								// When no saved login exists, the request-token call needs the
								// network, so login starts on LoginToTweetTask's background
								// thread.
								if(isTwitterLoggedInAlready()){
									sendTweet();
								}else{
									LoginToTweetTask loginToTweetTask = new LoginToTweetTask();
									loginToTweetTask.execute();
								}
								
							}
	} 

	private void loginToTwitter() {

		if (!isTwitterLoggedInAlready()) {
			try {
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
				builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
				Configuration configuration = builder.build();

				TwitterFactory factory = new TwitterFactory(configuration);
				twitter = factory.getInstance();

				requestToken = twitter.getOAuthRequestToken("oauth://arabianauction");
				String authenticationStr = requestToken.getAuthenticationURL();
				Intent intent = new Intent(getActivity(), TwitterSignInActivity.class);
				intent.putExtra("urlToOAuth", authenticationStr);
				startActivityForResult(intent, Consts.TWITTER_TWEETS_CODE);
			} catch (TwitterException e) {
				e.printStackTrace();

			}
		} else {
			Log.d("TWITTER", "ALREADY LOGGED INTO TWITTER");
		}
	}

	private boolean isTwitterLoggedInAlready() {
		// Reads the stored flag under the key "isTwitterLogedIn".
		return SessionManager.isTwitterLoggedIn(getActivity(),"isTwitterLogedIn");
	}

	/**
	 * Posts sharingLink as a status off the main thread, using the client built in sendTweet; the
	 * result string is one of "success", "updateLimit" or "".
	 */
	class SendTweetTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onCancelled() {}

		@Override
		public void onPreExecute() {}

		@Override
		protected String doInBackground(Void... params) {
			// Update status
			try {
				StatusUpdate statusUpdate = new StatusUpdate(sharingLink);
				long status = twitter.updateStatus(statusUpdate).getId();
				Log.d("Replied","tweet ID of the tweet just updated: " + status);
				return "success";
			} catch (TwitterException e) {
				Log.e("Twitter Update", "" + e.getMessage());
				// HTTP 403 from Twitter maps to "updateLimit", which onPostExecute reports as a
				// limit or duplicate failure; any other error gives the generic failure toast.
				if (e.getStatusCode() == 403)
					return "updateLimit";
				else
					return "";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("updateLimit")) {
				Toast.makeText(
						getActivity(),
						"Status update failed due to update limitations. is it a duplicate?",
						Toast.LENGTH_LONG).show();
			} else if (result.equals("success"))
				Toast.makeText(getActivity(), "Status Updated",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getActivity(), "Status update failed",
						Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Rebuilds the client from the saved access token and secret and then posts in SendTweetTask.
	 * A missing token or secret throws a TwitterException, which is only logged, so no tweet is
	 * sent.
	 */
	public void sendTweet() {

		try {
			boolean loggedIn = isTwitterLoggedInAlready();

			if (!loggedIn) {
				Log.d("NOT LOGGED IN", "NOT LOGGED IN");
				Toast.makeText(getActivity(),
						"You'll have to login to perform this action. press menu to login and try again",
						Toast.LENGTH_LONG).show();
			} else {
				String token = SessionManager.getSharedPrefString(getActivity(),
						"oauth_token");
				String secret = SessionManager.getSharedPrefString(
						getActivity(), "oauth_token_secret");

				if (token == null || secret == null) {
					throw new TwitterException(
							"token and secret were found to be null");
				}

				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setDebugEnabled(true);
				builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
				builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
				builder.setOAuthAccessToken(token);
				builder.setOAuthAccessTokenSecret(secret);
				TwitterFactory factory = new TwitterFactory(builder.build());
				twitter = factory.getInstance();
				new SendTweetTask().execute();
			}

		} catch (TwitterException e) {
			Log.e("Twitter Update", "" + e.getMessage());
		}

	}

	/**
	 * Exchanges the request token for an access token in the background, then calls sendTweet on
	 * the main thread even if the exchange failed; sendTweet then rechecks the saved login itself.
	 */
	class GetTwitterAuthTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onCancelled() {}

		@Override
		protected void onPreExecute() {}

		@Override
		protected String doInBackground(Void... params) {
			try {
				getNsaveTwitterAuth();
			} catch (TwitterException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			sendTweet();
		}

	}
	/**
	 * Only carries loginToTwitter onto a background thread; the sign-in activity it opens delivers
	 * its result to onActivityResult.
	 */
	class LoginToTweetTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			loginToTwitter();
			return "";
		}

		@Override
		protected void onCancelled() {}

		@Override
		protected void onPostExecute(String result) {}

		@Override
		protected void onPreExecute() {}
		
	}

	/**
	 * Requires a valid session, otherwise asks the user to log in. Sends authtoken and itemid to
	 * the type-specific watch/add path, e.g. type 8 with property 7 posts itemid "7" to
	 * "sppropertybhronline/watch/add"; the reply is handled in onAPIResponse.
	 */
	protected void addToWatchList() {
		if (!SessionManager.isUserSessionValid(getActivity())) {
			promptUserToLogin();
			return;
		}
		
		String WATCH_ADD_API = "";
		HashMap<String, String> requestParams= new HashMap<String, String>();
		requestParams.put("authtoken", SessionManager.getSessionToken(getActivity()));
		
		if(auctionType == 4) {
			Car carData = ((TabletDetailsView) getActivity()).carData;
			requestParams.put("itemid", carData.getCarID()+"");
			Log.v("MyLog", "carData.getCarID()"+carData.getCarID());
			WATCH_ADD_API = "carsonline/watch/add";
		} else if(auctionType == 5) {
			requestParams.put("itemid", ((TabletDetailsView) getActivity()).surplusData.getSurplusId()+"");
			WATCH_ADD_API = "surplusonline/watch/add";
		}else if(auctionType == 8) {
			requestParams.put("itemid", ((TabletDetailsView) getActivity()).propertyData.getInfo().getPropertyId()+"");
			WATCH_ADD_API = "sppropertybhronline/watch/add";
		}else if(auctionType == 9) {
			requestParams.put("itemid", ((TabletDetailsView) getActivity()).propertyData.getInfo().getPropertyId()+"");
			WATCH_ADD_API = "dxbpropertyonline/watch/add";
		}
		isWatchReq = true;
		placeRequest(WATCH_ADD_API, BaseVO.class, requestParams,false);
	}
	
	/**
	 * Mirror of addToWatchList with the watch/remove paths; it does not check the session first.
	 */
	protected void unWatch() {
		String UNWATCH_API = "";
		HashMap<String, String> requestParams= new HashMap<String, String>();
		requestParams.put("authtoken", SessionManager.getSessionToken(getActivity()));
		
		if(auctionType == 4) {
			requestParams.put("itemid", ((TabletDetailsView) getActivity()).carData.getCarID()+"");
			UNWATCH_API = "carsonline/watch/remove";
		} else if(auctionType == 5) {
			requestParams.put("itemid", ((TabletDetailsView) getActivity()).surplusData.getSurplusId()+"");
			UNWATCH_API = "surplusonline/watch/remove";
		}else if(auctionType == 8) {
			requestParams.put("itemid", ((TabletDetailsView) getActivity()).propertyData.getInfo().getPropertyId()+"");
			UNWATCH_API = "sppropertybhronline/watch/remove";
		}else if(auctionType == 9) {
			requestParams.put("itemid", ((TabletDetailsView) getActivity()).propertyData.getInfo().getPropertyId()+"");
			UNWATCH_API = "dxbpropertyonline/watch/remove";
		}
		isUnWatchReq = true;
		placeRequest(UNWATCH_API, BaseVO.class, requestParams,false);
	}
	
	
	/**
	 * Routes each reply by its API path. Watch add and remove are matched first, so
	 * "surplusonline/watch/add" never reaches the detail branch through its "surplusonline"
	 * prefix. Share paths are excluded from the detail branch because they contain the same
	 * prefixes. E.g. "cars/42" is a detail reload, while "carsonline/share/email" falls to the
	 * share branch at the end.
	 */
	@Override
	public void onAPIResponse(Object response, String APIMethod) {
		super.onAPIResponse(response, APIMethod);
		
		dismissProgressDialog();
		
		if(APIMethod.equals("surplusonline/watch/add") || APIMethod.equals("carsonline/watch/add") ||
		   APIMethod.equals("dxbpropertyonline/watch/add") || APIMethod.equals("sppropertybhronline/watch/add")){
			isWatchReq = false;
			BaseVO baseVO= (BaseVO) response;
			// A non-null English error text marks failure, and the error is shown in the current
			// language; otherwise the stored watch count goes up by one and the icon switches to
			// unwatch.
			if(baseVO.getError().getEn() != null){
				if(Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			}else{
				int count = SessionManager.getWatchCount(getActivity());
				int watchingCount = count+1;
				SessionManager.setWatchCount(getActivity(),watchingCount);
				showToast(phrases.getPhrase("msgStartedWatching"));
				this.isWatching = 1;
				watchBtn.setImageResource(R.drawable.unwatch);
			}
		
		}else if(APIMethod.equals("surplusonline/watch/remove") || APIMethod.equals("carsonline/watch/remove") ||
				 APIMethod.equals("dxbpropertyonline/watch/remove") || APIMethod.equals("sppropertybhronline/watch/remove")){
			BaseVO baseVO= (BaseVO) response;
			if(baseVO.getError().getEn() != null) {
				if(Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast(phrases.getPhrase("msgUnwatched"));
				// A successful remove lowers the stored watch count by one, e.g. 3 becomes 2, and
				// resets the icon and isWatching to the unwatched state.
				int count = SessionManager.getWatchCount(getActivity());
				int watchingCount = count-1;
				SessionManager.setWatchCount(getActivity(),watchingCount);
				this.isWatching = 0;
				watchBtn.setImageResource(R.drawable.watch);
			}
		}else if(!APIMethod.contains("/share/") && (APIMethod.contains("dxbpropertyonline/") || APIMethod.contains("sppropertybhronline/") || 
				 APIMethod.contains("dxbpropertyphysical/") || APIMethod.contains("cars/") || 
				 APIMethod.contains("surplusonline") || APIMethod.contains("bhrphysical/requirements") ||
				 (auctionType == 19 && APIMethod.startsWith(auctionAPIMethod + "/")))) {
			// The reply objects are cast and read, but the UI is refreshed from the activity's
			// fields through onDataLoadedOnActivity.
			if(auctionType == 4) {
				CarDetails details = (CarDetails) response;
				AuctionInfo auctionInfo = details.getAuctionInfo();
				onDataLoadedOnActivity();
			}else if(auctionType == 5) {
				SurplusDetails details = (SurplusDetails) response;
				AuctionInfo auctionInfo = details.getAuctionInfo();
				onDataLoadedOnActivity();
			}else if(auctionType == 8 || auctionType == 9) {
				PropertyDetails details = new PropertyDetails();
				AuctionInfo object = ((PropertyDetails) response).getProperty().getAuctionInfo();
				onDataLoadedOnActivity();
			}else if(auctionType == 19){
				SpecialAuctionDetails specialDetails =(SpecialAuctionDetails) response;
				AuctionInfo object = specialDetails.getAuctionInfo();
				onDataLoadedOnActivity();
			}
		}else{
			
			// Every other reply is treated as a share result; on success the share panel is
			// hidden.
			BaseVO baseVO= (BaseVO) response;
			if(baseVO.getError().getEn() != null) {
				if(Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast("Shared");
				shareLayout.setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String APIMethod) {
		super.onErrorResponse(error, APIMethod);
		dismissProgressDialog();
		if (error instanceof NoConnectionError) {
			statusTxt.setVisibility(View.VISIBLE);
			statusTxt.setText(phrases.getPhrase("msgNoInternetConnection"));
			statusTxt.setTextColor(Color.BLACK);
			statusTxt.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transclucentwhite)); 
		}
		showToast(phrases.getPhrase("errServerError"));
		
	}
	
	boolean isEmailValid(CharSequence email) {
	    // Uses Android's EMAIL_ADDRESS pattern and requires the whole input to match.
	    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@Override
	public void onIQDialogSelection(int requestCode, Object selectedValue) {
		
	}

	/**
	 * Request code 106 carries a mobile number and 105 an email address; both pick the share
	 * endpoint from auctionAPIMethod and send the matching id as itemid. adpropertyphysical maps
	 * to the adphysical paths, and xonline and xphysical both use the specialauctiononline paths.
	 */
	@Override
	public void onIQDialogOk(int requestCode, Object selectedValue) {

		if (requestCode == 106) {
			if ((selectedValue != null)) {
				showProgressDialog(phrases.getPhrase("lblLoading"));
				HashMap<String, String> params= new HashMap<String, String>();
				params.put("mobile", selectedValue.toString());
				if(auctionAPIMethod.equals("carsonline")){
					 params.put("itemid", carId+"");
					 placeRequest("carsonline/share/sms", BaseVO.class, params, false);
				}else if(auctionAPIMethod.equals("surplusonline")){
					 params.put("itemid", surplusId+"");
					 placeRequest("surplusonline/share/sms", BaseVO.class, params, false);
				}else if(auctionAPIMethod.equals("adpropertyphysical") || 
						 auctionAPIMethod.equals("dxbpropertyphysical") || 
						 auctionAPIMethod.equals("dxbpropertyonline")){
					 params.put("itemid", propertyID+"");
					 if(auctionAPIMethod.equals("adpropertyphysical")){
						 placeRequest("adphysical/share/sms", BaseVO.class, params, false);
					 }else if(auctionAPIMethod.equals("dxbpropertyphysical")){
						 placeRequest("dxbpropertyphysical/share/sms", BaseVO.class, params, false);
					 }else if(auctionAPIMethod.equals("dxbpropertyonline")){
						 placeRequest("dxbpropertyonline/share/sms", BaseVO.class, params, false);
					 }
				}else if(auctionAPIMethod.equals("xphysical") || auctionAPIMethod.equals("xonline")){	
					 params.put("itemid", specialAuctionId+"");
					if(auctionAPIMethod.equals("xonline")){
						placeRequest("specialauctiononline/share/sms", BaseVO.class, params, false);
					}else if(auctionAPIMethod.equals("xphysical")){
						
						placeRequest("specialauctiononline/share/sms", BaseVO.class, params, false);
						
					}
					
				}
			} else {
				// A null entry shows a prompt and reruns the SMS click, which opens the SMS
				// composer.
				showToast(phrases.getPhrase("lblEnterMobileNumber"));
				onClick(shareViaSmsTxt);
			}
		} else if(requestCode == 105){
			// A null or invalid email shows a message and reopens the email dialog through
			// onClick, so the user can try again.
			if ((selectedValue != null)) {
				if(isEmailValid((CharSequence) selectedValue)){
					showProgressDialog(phrases.getPhrase("lblLoading"));
					HashMap<String, String> params= new HashMap<String, String>();
					params.put("email", selectedValue.toString());
					if(auctionAPIMethod.equals("carsonline")){	
						 params.put("itemid", carId+"");
						 placeRequest("carsonline/share/email", BaseVO.class, params, false);
					}else if(auctionAPIMethod.equals("surplusonline")){
						 params.put("itemid", surplusId+"");
						 placeRequest("surplusonline/share/email", BaseVO.class, params, false);
					}else if(auctionAPIMethod.equals("adpropertyphysical") || 
							 auctionAPIMethod.equals("dxbpropertyphysical") || 
							 auctionAPIMethod.equals("dxbpropertyonline")){
						 params.put("itemid", propertyID+"");
						 if(auctionAPIMethod.equals("adpropertyphysical")){
							 placeRequest("adphysical/share/email", BaseVO.class, params, false);
						 }else if(auctionAPIMethod.equals("dxbpropertyphysical")){
							 placeRequest("dxbpropertyphysical/share/email", BaseVO.class, params, false);
						 }else if(auctionAPIMethod.equals("dxbpropertyonline")){
							 placeRequest("dxbpropertyonline/share/email", BaseVO.class, params, false);
							 }
					}else if(auctionAPIMethod.equals("xphysical") || auctionAPIMethod.equals("xonline")){	
						 params.put("itemid", specialAuctionId+"");
						 if(auctionAPIMethod.equals("xonline")){
							placeRequest("specialauctiononline/share/email", BaseVO.class, params, false);
						}else if(auctionAPIMethod.equals("xphysical")){
							
							placeRequest("specialauctiononline/share/email", BaseVO.class, params, false);
							
						}
					}
				}else{
					showToast(phrases.getPhrase("lblInvalidemail"));
					onClick(shareViaEmailTxt);
				}
			} else {
				showToast(phrases.getPhrase("lblEnterEmailID"));
				onClick(shareViaEmailTxt);
			}
		}
	}
	
	/**
	 * Cancel, close and reset from the share dialogs need no action here.
	 */
	@Override
	public void onIQDialogCancel(int requestCode, boolean backPressedCancel) {
		
	}

	@Override
	public void onIQDialogClose(int requestCode, boolean backPressedCancel) {
		
	}

	@Override
	public void onIQDialogReset(int requestCode, Object valueToSend) {
		
	}


}
