/*
 * Shows one plate item hosted by TabletDetailsView: its price, bid count, plate code and number,
 * watch state, end time with a live countdown, and share actions. onCreateView picks a layout from
 * the activity's auctionType and calls initialize, which binds views and listeners and then calls
 * onDataLoadedOnActivity to read the activity's plateDetails and plateData into initUI. When the
 * countdown finishes, getUpdatedDetails asks for fresh details, and onAPIResponse sorts every
 * reply by its apiMethod into watch add, watch remove, detail refresh or share result. Tweeting is
 * a chain: LoginToTweetTask opens TwitterSignInActivity, onActivityResult runs GetTwitterAuthTask,
 * and that calls sendTweet, which posts through SendTweetTask; the chain shares the twitter,
 * requestToken and verifier fields.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.activity.TwitterSignInActivity;
import com.ea.arabianauction.dialogs.ShareDetailEntryDialog;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionInfo;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlateDetails;
import com.ea.arabianauction.modal.PlatesListingVO;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Registers itself as the click listener for the share text views and as the listener for
 * ShareDetailEntryDialog. Requests go out through the inherited placeRequest, and their results
 * come back through the onAPIResponse and onErrorResponse overrides.
 */
public class PlateInfoFragment extends BaseFragment {

	/**
	 * Holds the client built in loginToTwitter to get the request token. sendTweet replaces it
	 * with one that carries the stored access token, and SendTweetTask posts with whichever client
	 * was assigned last.
	 */
	private Twitter twitter;

	/**
	 * Set by loginToTwitter and used by getNsaveTwitterAuth together with verifier. Both must run
	 * on the same fragment instance, or the token exchange has nothing to work with.
	 */
	private RequestToken requestToken;

	private ViewPager viewPager;

	private TextView priceTxt, currentPriceTxt, shareTxt, shareViaSmsTxt, shareViaEmailTxt, shareViaFbTxt, shareViaTwitTxt,
			txtPlateCode, txtPlateNumber, bidsTxt, viewoncarTxt, timeReamining, endTimeTxt, timeReaminingTxt, details_txtSmallPlateCode, details_txtSmallPlateNumber,directSaleTxt;

	private LinearLayout shareLayout, viewOnCarLyt, timeLyt, shareLyt;

	private ImageButton watchBtn;

	/**
	 * Copied from plateDetails in onDataLoadedOnActivity and joined into refresh and share URLs.
	 * For example, 42 turns "adonline/" into "adonline/42".
	 */
	private Integer plateId;

	/**
	 * Holds 1 when the item is watched and any other value when it is not. It stays null until
	 * details load, and the watch response handlers update it.
	 */
	private Integer isWatching;

	private CountDownTimer countDownTimer;

	private PhrasesManager phrases;

	/**
	 * Text placed in the SMS body and posted as the tweet; set from plateDetails in
	 * onDataLoadedOnActivity.
	 */
	private String sharingLink;

	private boolean isWatchReq;

	private boolean isUnWatchReq;

	/**
	 * End-time seconds that the running countdown was started from. initUI compares each new value
	 * against it to decide whether to restart the timer, and onDestroyView resets it so a
	 * recreated view starts fresh.
	 */
	private Integer tempEndTime;

	/**
	 * Share endpoint chosen in onIQDialogOk. It keeps its previous value when auctionApiMethod
	 * matches none of the listed methods.
	 */
	private String apiMethod;

	/**
	 * Copied from the activity in onCreateView. It selects the refresh and share endpoints and
	 * decides whether the watch button is shown.
	 */
	private String auctionApiMethod;

	/**
	 * Overwritten from the activity in onCreateView. It selects the layout, the watch endpoints
	 * and the listing cache entry in AuctionsManager.
	 */
	int auctionType = 1;
	/**
	 * Built from auctionType. Its getEndPointUrl() is the substring by which onAPIResponse
	 * recognises a detail refresh reply.
	 */
	AuctionNode auctionNode;
	/**
	 * Auction info from the latest refresh reply; it is also written into the cached listing item
	 * at position.
	 */
	private AuctionInfo auctionInfo;

	private Integer refreshInterval;
	public TextView statusTxt;

	/**
	 * Index of this item in the cached PlatesListingVO.getPlates(). Watch and refresh replies
	 * write into that entry, so it must match the item being shown.
	 */
	public int position;

	protected boolean isPostSuccess;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * OAuth verifier returned by TwitterSignInActivity. The value "denied" means permission was
	 * refused.
	 */
	private String verifier;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		try {
			// Both casts require the host activity to be TabletDetailsView; any other host throws
			// ClassCastException here.
			auctionType = ((TabletDetailsView) getActivity()).auctionType;
			auctionApiMethod = ((TabletDetailsView) getActivity()).auctionAPIMethod;

			auctionNode = new AuctionNode(auctionType);

			// Types 1 and 21 share fragment_plate_info, 12 and 15 have their own layouts, and
			// every other value falls to the uaq layout, so a type of 7 inflates
			// fragment_uaq_plate_info.
			if (auctionType == 1) {
				mView = inflater.inflate(R.layout.fragment_plate_info, null);
			} else if (auctionType == 12) {
				mView = inflater.inflate(R.layout.fragment_fuj_plate_info, null);
			} else if (auctionType == 15) {
				mView = inflater.inflate(R.layout.fragment_rak_plate_info, null);
			} else if (auctionType == 21) {
				mView = inflater.inflate(R.layout.fragment_plate_info,null);
			} else {
				mView = inflater.inflate(R.layout.fragment_uaq_plate_info, null);
			}
		} catch (InflateException e) {
		}

		// initialize looks up views in mView, so it must run after inflation.
		initialize();

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDestroyView() {
		// Cancelling stops ticks that would otherwise write to views that no longer exist. Nulling
		// the field and tempEndTime lets the next initUI build a new timer instead of comparing
		// against the old one.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		tempEndTime = null;
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Answers the startActivityForResult call made in loginToTwitter under the same request
		// code.
		if (requestCode == Consts.TWITTER_TWEETS_CODE) {

			if (resultCode == Activity.RESULT_OK) {
				verifier = data.getExtras().getString("verifier");

				if ("denied".equals(verifier)) {
					Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
				} else {
					// The verifier-for-token exchange goes over the network, so it runs in
					// GetTwitterAuthTask rather than on the main thread; that task then calls
					// sendTweet.
					new GetTwitterAuthTask().execute();

				}
			} else {
				Log.e("Some Error", resultCode + "");
			}
		}
	}

	private void initialize() {

		phrases = PhrasesManager.getInstance();

		// Every id looked up here must exist in whichever layout onCreateView inflated, because
		// the views are used later without null checks.
		priceTxt = (TextView) mView.findViewById(R.id.priceTxt);
		currentPriceTxt = (TextView)mView.findViewById(R.id.currentPriceTxt);
		shareTxt = (TextView) mView.findViewById(R.id.shareTxt);
		shareLyt =   (LinearLayout) mView.findViewById(R.id.shareLyt);
		txtPlateCode = (TextView) mView.findViewById(R.id.txtPlateCode);
		txtPlateNumber = (TextView) mView.findViewById(R.id.txtPlateNumber);
		details_txtSmallPlateCode = (TextView) mView.findViewById(R.id.details_txtSmallPlateCode);
		details_txtSmallPlateNumber = (TextView) mView.findViewById(R.id.details_txtSmallPlateNumber);
		bidsTxt = (TextView) mView.findViewById(R.id.txtBids);
		endTimeTxt = (TextView) mView.findViewById(R.id.endTimeTxt);
		timeReaminingTxt = (TextView) mView.findViewById(R.id.timeReaminingTxt);
		timeReamining = (TextView) mView.findViewById(R.id.timeReamining);
		viewOnCarLyt = (LinearLayout) mView.findViewById(R.id.viewOnCarLyt);
		timeLyt = (LinearLayout) mView.findViewById(R.id.timeLyt);
		viewoncarTxt = (TextView) mView.findViewById(R.id.viewoncarTxt);
		watchBtn = (ImageButton) mView.findViewById(R.id.watchBtn);
		statusTxt = (TextView) mView.findViewById(R.id.statusTxt);

		// Only type 1 raises plateLyt above its siblings.
		if (auctionType == 1) {
			RelativeLayout plateLyt = (RelativeLayout) mView .findViewById(R.id.plateLyt);
			plateLyt.bringToFront();
		}

		shareTxt.setText(phrases.getPhrase("btnShare"));
		currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));

		// For auctions that Util does not treat as online, the watch button is hidden and the
		// share block's left margin is cleared so the block moves into the freed space.
		if (!Util.isOnlineAuction(auctionApiMethod)) {
			watchBtn.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareLyt
					.getLayoutParams();
			params.leftMargin = 0;
			shareLyt.setLayoutParams(params);
			if(Util.isDirectAuction(auctionApiMethod)){
				directSaleTxt = (TextView) mView.findViewById(R.id.directSaleTxt);
				// Checks for null because directSaleTxt is only present in some of the layouts.
				if(directSaleTxt != null ) {
					directSaleTxt.setText(phrases.getPhrase("checkOutDescription"));
					mView.findViewById(R.id.info_icon).setVisibility(View.VISIBLE);
				}
			}
		}

		shareLayout = (LinearLayout) mView.findViewById(R.id.share_layout);

		// Only these four rows get this fragment as their listener; onClick handles them by view
		// id. The WhatsApp and Instagram rows only get labels here.
		shareViaSmsTxt = (TextView) shareLayout.findViewById(R.id.sharevia_sms_txt);
		shareViaEmailTxt = (TextView) shareLayout.findViewById( R.id.sharevia_email_txt);
		shareViaFbTxt = (TextView) shareLayout.findViewById(R.id.sharevia_fb_txt);
		shareViaTwitTxt = (TextView) shareLayout.findViewById(R.id.sharevia_twitter_txt);

		shareViaSmsTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaEmailTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaFbTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaTwitTxt.setText(phrases.getPhrase("lblSharevia"));

		((TextView) shareLayout.findViewById(R.id.sharevia_whatsapp_txt))
				.setText(phrases.getPhrase("lblSharevia"));
		((TextView) shareLayout.findViewById(R.id.sharevia_instagram_txt))
				.setText(phrases.getPhrase("lblSharevia"));

		((TextView) shareLayout.findViewById(R.id.sharevia_sms))
				.setText(phrases.getPhrase("btnSMS"));
		((TextView) shareLayout.findViewById(R.id.sharevia_email))
				.setText(phrases.getPhrase("lblEmail"));
		((TextView) shareLayout.findViewById(R.id.sharevia_fb))
				.setText(phrases.getPhrase("lblFacebook"));
		((TextView) shareLayout.findViewById(R.id.sharevia_whatsapp))
				.setText(phrases.getPhrase("lblWhatsApp"));
		((TextView) shareLayout.findViewById(R.id.sharevia_instagram))
				.setText(phrases.getPhrase("lblInstagram"));
		((TextView) shareLayout.findViewById(R.id.sharevia_twitter))
				.setText(phrases.getPhrase("lblTwitter"));

		shareViaSmsTxt.setOnClickListener(this);
		shareViaEmailTxt.setOnClickListener(this);
		shareViaFbTxt.setOnClickListener(this);
		shareViaTwitTxt.setOnClickListener(this);

		viewoncarTxt.setText(phrases.getPhrase("btnViewonCar"));

		viewOnCarLyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tab index depends on Consts.CURRENTLANGUAGE: tab 0 is selected when it is 1,
				// and tab 1 for any other value.
				FragmentTabHost tabHost = (FragmentTabHost) getActivity()
						.findViewById(android.R.id.tabhost);
				if (Consts.CURRENTLANGUAGE == 1) {
					tabHost.setCurrentTab(0);
				} else {
					tabHost.setCurrentTab(1);
				}
			}
		});

		watchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isWatching is an Integer set in initUI. It may be null before details load.
				if (isWatching != null && isWatching == 1) {
					unWatch();
				} else {
					addToWatchList();
				}
			}
		});

		shareLyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> options = new ArrayList<String>();

				options.add(phrases.getPhrase("lblSharevia") + " "
						+ phrases.getPhrase("btnSMS"));
				options.add(phrases.getPhrase("lblSharevia") + " "
						+ phrases.getPhrase("lblEmail"));
				options.add(phrases.getPhrase("lblSharevia") + " "
						+ phrases.getPhrase("lblFacebook"));
				options.add(phrases.getPhrase("lblSharevia") + " "
						+ phrases.getPhrase("lblTwitter"));
				options.add(phrases.getPhrase("lblSharevia") + " "
						+ phrases.getPhrase("lblWhatsApp"));
				options.add(phrases.getPhrase("lblSharevia") + " "
						+ phrases.getPhrase("lblInstagram"));
			}
		});
		// Details may not be loaded on the activity yet. Exceptions are logged so that
		// onCreateView still returns the view.
		try {
			onDataLoadedOnActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When CURRENTLANGUAGE is 1, the time block is aligned to the right.
		if (Consts.CURRENTLANGUAGE == 1) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) timeLyt.getLayoutParams();
			params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			timeLyt.setLayoutParams(params);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sharevia_sms_txt:
			// Opens the SMS composer with an empty recipient ("sms:") and sharingLink prefilled as
			// the body.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setData(Uri.parse("sms:"));
			sendIntent.putExtra("sms_body", sharingLink);
			sendIntent.putExtra("compose_mode", true);
			startActivity(sendIntent);
			break;

		case R.id.sharevia_email_txt:
			// Dialog id 105 is what onIQDialogOk matches to validate the entered address and send
			// the email share request.
			ShareDetailEntryDialog emailDailog = new ShareDetailEntryDialog();
			emailDailog.init(105, phrases.getPhrase("lblEnterYourEmailId"),
					false, phrases.getPhrase("btnShare"), true,
					phrases.getPhrase("btnCancel"));
			emailDailog.setiQDialogListener(this);
			emailDailog.show(getActivity().getSupportFragmentManager(), "");
			break;
		case R.id.sharevia_fb_txt:

			break;
		case R.id.sharevia_twitter_txt:
			// A stored login goes straight to sendTweet. Otherwise LoginToTweetTask runs
			// loginToTwitter in the background, because fetching the request token is a network
			// call.
			if (isTwitterLoggedInAlready()) {
				sendTweet();
			} else {
				LoginToTweetTask getTwitterTask = new LoginToTweetTask();
				getTwitterTask.execute();
			}
			break;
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
				requestToken = twitter
						.getOAuthRequestToken("oauth://arabianauction");
				String authUrl = requestToken.getAuthenticationURL();

				Intent myIntent = new Intent(getActivity(),
						TwitterSignInActivity.class);
				myIntent.putExtra("urlToOAuth", authUrl);
				startActivityForResult(myIntent, Consts.TWITTER_TWEETS_CODE);
			} catch (TwitterException e1) {
				e1.printStackTrace();
			}

		} else {

			Log.d("TWITTER", "ALREADY LOGGED INTO TWITTER");

		}
	}

	// after returning from the twitter login screen, exchange the verifier
	// for the access token and save it in preferences

	private void getNsaveTwitterAuth() throws TwitterException {
		String oauth_token;
		String oauth_token_secret;
		AccessToken accessToken = null;
		try {
			// Needs the twitter and requestToken values set by loginToTwitter on this instance. A
			// failed exchange is printed here and then reported by the null check below as a
			// thrown TwitterException.
			accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
		} catch (TwitterException e1) {
			e1.printStackTrace();
		}

		if (accessToken == null) {
			throw new TwitterException("error after OAuth");
		}

		oauth_token = accessToken.getToken();
		oauth_token_secret = accessToken.getTokenSecret();

		// Both parts of the token are needed to sign later posts, so a missing part fails the
		// whole exchange.
		if (oauth_token == null || oauth_token_secret == null) {

			throw new TwitterException("error after OAuth");

		} else {
			Log.d("SAVING INFO", "SAVING INFO");
			saveLoginInfoNLogin(oauth_token, oauth_token_secret);
		}
	}

	private void saveLoginInfoNLogin(String oauth_token,
									 String oauth_token_secret) {

		// The keys "oauth_token" and "oauth_token_secret" must match the keys that sendTweet reads
		// back.
		Log.d("SAVING", "INFO");
		// store the access token and secret in preferences
		SessionManager.setTwitterAuthTokenSecret(getActivity(),
				"oauth_token", oauth_token,
				"oauth_token_secret", oauth_token_secret,
				true);

	}

	private boolean isTwitterLoggedInAlready() {
		// Delegates to SessionManager with the key "isTwitterLogedIn". Both onClick and sendTweet
		// branch on the result.
		return SessionManager.isTwitterLoggedIn(getActivity(),
				"isTwitterLogedIn");
	}

	/* method to update the twitter status */
	public void sendTweet() {
		// When not logged in, only a toast is shown. Otherwise a fresh client is built from the
		// consumer credentials plus the stored access token, and the post itself runs in
		// SendTweetTask. A missing stored token throws, is caught below and is only logged, so
		// nothing is posted.
		try {
			if (!isTwitterLoggedInAlready()) {
				Log.d("NOT LOGGED IN", "NOT LOGGED IN");
				Toast.makeText(
						getActivity(),
						"You'll have to login to perform this action. press menu to login and try again",
						Toast.LENGTH_LONG).show();
			} else {
				String oauth_token = SessionManager.getSharedPrefString(
						getActivity(), "oauth_token");
				String oauth_token_secret = SessionManager.getSharedPrefString(
						getActivity(), "oauth_token_secret");
				if (oauth_token == null || oauth_token_secret == null) {
					throw new TwitterException("token and secret were found to be null");
				}
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setDebugEnabled(true);

				builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
				builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");

				builder.setOAuthAccessToken(oauth_token);
				builder.setOAuthAccessTokenSecret(oauth_token_secret);

				TwitterFactory factory = new TwitterFactory(builder.build());
				twitter = factory.getInstance();
				new SendTweetTask().execute();
			}
		} catch (TwitterException e) {
			Log.e("Update Status Update", ("" + e.getMessage()));
		}

	}

	class SendTweetTask extends AsyncTask<Void, Void, String> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Update status
				StatusUpdate statusUpdate = new StatusUpdate(sharingLink);

				twitter4j.Status response = twitter.updateStatus(statusUpdate);

				Log.d("Replied", "tweet ID of the tweet just updated: "
								+ response.getId());
				return "success";
			} catch (TwitterException e) {
				Log.e("Update Status;Update", ("" + e.getMessage()));
				if (e.getStatusCode() == 403) {
					return "updateLimit";
				}
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result shows no toast, so failures other than 403 stay silent apart from
			// the log.
			if (result.equals("updateLimit")) {
				Toast.makeText(
						getActivity(),
						"Status update failed due to update limitations. is it a duplicate?",
						Toast.LENGTH_LONG).show();
			} else if ("success".equals(result)) {
				Toast.makeText(getActivity(), "Status Updated",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {

		}

	}

	class GetTwitterAuthTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			// A failed exchange is printed here, and onPostExecute still calls sendTweet. That
			// method then finds no stored login and shows its toast instead of posting.
			try {
				getNsaveTwitterAuth();
			} catch (TwitterException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// after fetching the auth we'll tweet!
			sendTweet();
		}

		@Override
		protected void onCancelled() {

		}

	}

	class LoginToTweetTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			// Runs loginToTwitter off the main thread, because getOAuthRequestToken makes a
			// network call.
			loginToTwitter();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
		}

		@Override
		protected void onCancelled() {

		}

	}

	public void onDataLoadedOnActivity() {
		// Reads the data the activity loaded. While plateDetails is null, nothing is bound and the
		// layout keeps its defaults.
		final PlateDetails plateDetails = ((TabletDetailsView) getActivity()).plateDetails;
		final Plate plate = ((TabletDetailsView) getActivity()).plateData;

		if (plateDetails != null) {
			plateId = plateDetails.getPlateId();
			sharingLink = plateDetails.getSharingLink();

			initUI(plateDetails, plate);

			// Scrolls back to the top, because this method also runs again after a refresh reply.
			mView.findViewById(R.id.scrollView).scrollTo(0, 0);
		}
	}

	public void initUI(PlateDetails plateDetails, final Plate plate) {
		boolean isBidNowButtonHidden = false;

		// Falls back to the start price when there is no current price yet. For example, a null
		// current price and a start price of 5000 show "5,000", grouped in US style.
		long curentPrice = plateDetails.getAuctionInfo() .getCurrentPrice() != null ? plateDetails.getAuctionInfo() .getCurrentPrice() : plateDetails.getAuctionInfo() .getStartPrice();
		isWatching = plateDetails.getAuctionInfo().getIsWatching();
		if (isWatching != null) {
			if (isWatching == 1) {
				watchBtn.setImageResource(R.drawable.unwatch);
			} else {
				watchBtn.setImageResource(R.drawable.watch);
			}
		}
		// Watching is hidden for these physical auction methods even when initialize left the
		// button visible.
		if (auctionApiMethod.equals("adpropertyphysical")
				|| auctionApiMethod.equals("bhrphysical")
				|| auctionApiMethod.equals("dxbpropertyphysical")
				|| auctionApiMethod.equals("etisalatphysical")
				|| auctionApiMethod.equals("xphysical")) {
			watchBtn.setVisibility(View.GONE);
		}

		/**
		 * if bidded and is highest update status bar
		 */
		if (plateDetails.getAuctionInfo().getHasBid() != null
				&& plateDetails.getAuctionInfo().getIsHighest() != null) {
			// Bid flags 1/1 show a green "highest bidder" banner, 1/0 a yellow "outbid" banner,
			// and 0/0 hide the banner. Any other combination leaves the banner as it was.
			if (plateDetails.getAuctionInfo().getHasBid() == 1
					&& plateDetails.getAuctionInfo().getIsHighest() == 1) {
				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setText(phrases.getPhrase("lblYouarethehighestbidder"));
				statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_green));
			} else if (plateDetails.getAuctionInfo().getHasBid() == 1
					&& plateDetails.getAuctionInfo().getIsHighest() == 0) {
				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setText(phrases.getPhrase("lblYouhavebeenoutbidded"));
				statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_yellow));
			} else if (plateDetails.getAuctionInfo().getHasBid() == 0
					&& plateDetails.getAuctionInfo().getIsHighest() == 0) {
                statusTxt.setVisibility(View.GONE);
			}
		}
			// With language 0 the English currency comes before the number, for example
			// "<currencyEn> 12,500". Otherwise the number comes first, followed by the Arabic
			// currency.
			if (Consts.CURRENTLANGUAGE == 0) {
				priceTxt.setText(plateDetails.getAuctionInfo().getCurrencyEn()
						+ " "
						+ NumberFormat.getNumberInstance(Locale.US).format(
						curentPrice));
			} else {
				priceTxt.setText(NumberFormat.getNumberInstance(Locale.US)
						.format(curentPrice)
						+ " "
						+ plateDetails.getAuctionInfo().getCurrencyAr());
			}
		/**
		 * if auction is ended update status bar
		 * 
		 */
		 if (plateDetails.getAuctionInfo().getWincolor() != null
		 && !plateDetails.getAuctionInfo().getWincolor().isEmpty()
		 && plateDetails.getAuctionInfo().getWintitleEn() != null
		 && plateDetails.getAuctionInfo().getWintitleAr() != null) {
			 // Runs after the bid banner, so a result banner replaces it. The color comes without
			 // '#', so for example "00FF00" is parsed as "#00FF00".
			 statusTxt.setVisibility(View.VISIBLE);
			 statusTxt.setText( (Consts.CURRENTLANGUAGE == 0)?plateDetails.getAuctionInfo().getWintitleEn() :plateDetails.getAuctionInfo().getWintitleAr());
			 statusTxt.setBackgroundColor(Color.parseColor("#" + plateDetails.getAuctionInfo().getWincolor()));
		 }

		if (plateDetails.getAuctionInfo().getBids() != null) {
			bidsTxt.setText(" : " + plateDetails.getAuctionInfo().getBids());
		} else {
			// With no bid count at all, the whole bids row is hidden, not just the number.
			bidsTxt.setVisibility(View.GONE);
			LinearLayout bidsLayout = (LinearLayout) mView.findViewById(R.id.bids_layout);
			bidsLayout.setVisibility(View.GONE);
		}

		txtPlateCode.setText(plateDetails.getPlateCode());
		details_txtSmallPlateCode.setText(plateDetails.getPlateCode());
		// getPlateNumber() must not be null, because toString() is called on it directly.
		txtPlateNumber.setText(plateDetails.getPlateNumber().toString());
		details_txtSmallPlateNumber.setText(plateDetails.getPlateNumber().toString());

		// Two timing sources are tried: endTime first, then endDate, and both require a non-null
		// bid count. The countdown length is taken from the listing's plate, while the ended test
		// reads plateDetails. If neither source is present, the time block is hidden.
		if (plate.getAuctionInfo().getEndTime() != null && plateDetails.getAuctionInfo().getBids() != null) {
			endTimeTxt.setText(phrases.getPhrase("lblEndTime")+ " : "+ ((Consts.CURRENTLANGUAGE == 0) ? plateDetails .getAuctionInfo().getEndDateEn() : plateDetails.getAuctionInfo().getEndDateAr()));
			timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
			timeReamining.setText(Util.getTimeFromSeconds(plate.getAuctionInfo().getEndTime().intValue()));
			// An ended item hides the bid-now button only if the user has bid. The bottom bar gets
			// venue and date from the cached listing, or from plateDetails when opened by deep
			// link. Share, watch and bid-now are then disabled, and the early return skips the
			// countdown and the final deep-link bottom-bar call.
			if (plateDetails.getAuctionInfo().getEndTime() <= 0) {
				isBidNowButtonHidden = (plateDetails.getAuctionInfo().getHasBid() != null && plateDetails.getAuctionInfo().getHasBid() == 1);
				if (!((TabletDetailsView)getActivity()).isCallFromDeepLink) {

					ListingDataVO listingData = AuctionsManager.getInstance().getAuctionListingData(auctionType);
					PlatesListingVO platesListingData = (PlatesListingVO) listingData;

					//update in bottombar
					((TabletDetailsView)getActivity()).loadBottomBar(plateDetails.getAuctionInfo(),listingData.getAuctionVenue(),platesListingData.getAuctionDate(),isBidNowButtonHidden);

				} else {
					//update in bottombar
					((TabletDetailsView)getActivity()).loadBottomBar(plateDetails.getAuctionInfo(),plateDetails.getAuctionVenue(),plateDetails.getAuctionDate(),isBidNowButtonHidden);
				}

				//updating in plate details itself
					((TabletDetailsView)getActivity()).setBidNowBtnEnabled(false);
					shareLyt.setEnabled(false);
					watchBtn.setEnabled(false);
					timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
					timeReamining.setTextColor(Color.parseColor("#FFE51937"));
					timeReamining.setText(phrases.getPhrase("lblItemEnded"));
				return;

			} else if (plate.getAuctionInfo().getEndTime() <= 300) {
				timeReamining.setTextColor(Color.parseColor("#FFE51937"));
			} else {
				timeReamining.setTextColor(Color.parseColor("#FF272727"));
			}

			// restart the countdown when the remaining time has grown
			if (tempEndTime != null && tempEndTime > 0 && tempEndTime < plate.getAuctionInfo().getEndTime()) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			this.tempEndTime = plate.getAuctionInfo().getEndTime();
			if (countDownTimer == null) {

				// The seconds are multiplied by 1000 in long arithmetic, e.g. 3600 gives 3,600,000
				// ms with a tick each second.
				countDownTimer = new CountDownTimer(plate.getAuctionInfo().getEndTime() * 1000L, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

						timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");

						// Integer division drops partial seconds. For example, 300,900 ms gives
						// 300, which is already red.
						long seconds = millisUntilFinished / 1000;
						if (seconds <= 300) {
							// getActivity() is null once the fragment is detached.
							if (getActivity() != null) {
								timeReamining.setTextColor(Color.parseColor("#FFE51937"));
							}
						} else {
							if (getActivity() != null) {
								timeReamining.setTextColor(Color.parseColor("#FF272727"));
							}
						}

						timeReamining.setText("" + Util.getTimeFromSeconds(seconds));

					}

					@Override
					public void onFinish() {
						// The null check skips the refresh once onDestroyView has cleared the
						// field. Otherwise the item is shown as ended, and getUpdatedDetails
						// fetches its final state from the server.
						if (countDownTimer != null) {

							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
							if (getActivity() != null) {
								timeReamining.setTextColor(Color.parseColor("#FFE51937"));
							}
							timeReamining.setText(phrases.getPhrase("lblItemEnded") + "");

							getUpdatedDetails();
							countDownTimer.cancel();
						}
					}
				}.start();
			}

		} else if (plate.getAuctionInfo().getEndDate() != null && plateDetails.getAuctionInfo().getBids() != null) {
			endTimeTxt.setText(phrases.getPhrase("lblEndTime")+ " : "+ ((Consts.CURRENTLANGUAGE == 0) ? plateDetails .getAuctionInfo().getEndDateEn() : plateDetails.getAuctionInfo().getEndDateAr()));
			timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
			timeReamining.setText(Util.getTimeFromSeconds(plate.getAuctionInfo().getEndDate().intValue()) + "");
			if (plateDetails.getAuctionInfo().getEndDate() <= 0) {
				isBidNowButtonHidden = (plateDetails.getAuctionInfo().getHasBid() != null && plateDetails.getAuctionInfo().getHasBid() == 1);
				if (!((TabletDetailsView)getActivity()).isCallFromDeepLink) {
					ListingDataVO listingData = AuctionsManager.getInstance().getAuctionListingData(auctionType);
					PlatesListingVO platesListingData = (PlatesListingVO) listingData;
					//update in bottombar
					((TabletDetailsView)getActivity()).loadBottomBar(plateDetails.getAuctionInfo(),platesListingData.getAuctionVenue(),platesListingData.getAuctionDate(),isBidNowButtonHidden);
				} else {
					//update in bottombar
					((TabletDetailsView)getActivity()).loadBottomBar(plateDetails.getAuctionInfo(),plateDetails.getAuctionVenue(),plateDetails.getAuctionDate(),isBidNowButtonHidden);

				}
					((TabletDetailsView)getActivity()).setBidNowBtnEnabled(false);
					shareLyt.setEnabled(false);
					watchBtn.setEnabled(false);
					timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
					timeReamining.setTextColor(Color.parseColor("#FFE51937"));
					timeReamining.setText(phrases.getPhrase("lblItemEnded") + "");
				return;
			} else if (plate.getAuctionInfo().getEndDate() <= 300) {
				timeReamining.setTextColor(Color.parseColor("#FFE51937"));
			} else {
				timeReamining.setTextColor(Color.parseColor("#FF272727"));
			}
			// restart the countdown when the remaining time has grown
			if (tempEndTime != null && tempEndTime > 0 && tempEndTime < plate.getAuctionInfo().getEndDate()) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			this.tempEndTime = plate.getAuctionInfo().getEndDate();
			if (countDownTimer == null) {
				// intValue() is multiplied by 1000L, so the product is computed as a long and does
				// not overflow int.
				countDownTimer = new CountDownTimer( plate.getAuctionInfo().getEndDate().intValue() * 1000L, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

						timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
						if (getActivity() != null) {
							if (millisUntilFinished / 1000 <= 300) {
								timeReamining.setTextColor(Color.parseColor("#FFE51937"));
							} else {
								timeReamining.setTextColor(Color .parseColor("#FF272727"));
							}
						}
						timeReamining.setText(""+ Util.getTimeFromSeconds(millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						if (countDownTimer != null) {

							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
							timeReamining.setTextColor(Color.parseColor("#FFE51937"));
							// Unlike the endTime branch, this one shows "0" and cancels the timer
							// before requesting the refresh.
							timeReamining.setText("0");
							countDownTimer.cancel();
							getUpdatedDetails();
						}
					}

				};

				// Started separately from construction; the endTime branch chains start() instead.
				countDownTimer.start();
			}

		} else {
			timeLyt.setVisibility(View.GONE);
		}

		// Reached only while the auction is running. Deep-link opens load the bottom bar here,
		// while other opens leave it to the activity.
		isBidNowButtonHidden = (plateDetails.getAuctionInfo().getHasBid() != null && plateDetails.getAuctionInfo().getHasBid() == 1);
		if (((TabletDetailsView)getActivity()).isCallFromDeepLink) {
			//update in Bottombar
			((TabletDetailsView)getActivity()).loadBottomBar(plateDetails.getAuctionInfo(),plateDetails.getAuctionVenue(),plateDetails.getAuctionDate(),isBidNowButtonHidden);
		}
	}

	protected void addToWatchList() {
		// Without a valid session, the user is prompted to log in and no request is sent.
		if (!SessionManager.isUserSessionValid(getActivity())) {
			promptUserToLogin();
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("authtoken", SessionManager.getSessionToken(getActivity()));
		String endPointUrl = "", itemIdKey = "itemid";
		Plate plate = ((TabletDetailsView) getActivity()).plateData;

		// For example, type 12 with plate id 345 gives "fujonline/watch/add" with itemid "345". A
		// type other than 1, 12, 15, 7 or 21 leaves the endpoint empty and sends no itemid.
		switch (auctionType) {
			case 1:
				endPointUrl = "adonline/watch/add";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 12:
				endPointUrl = "fujonline/watch/add";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 15:
				endPointUrl = "rakonline/watch/add";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 7:
				endPointUrl = "uqonline/watch/add";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 21:
				endPointUrl = "shjonline/watch/add";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
		}

		// The reply is recognised in onAPIResponse by the "/watch/add" substring of the endpoint.
		isWatchReq = true;
		placeRequest(endPointUrl, BaseVO.class, params, false);
	}

	protected void unWatch() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("authtoken", SessionManager.getSessionToken(getActivity()));
		Plate plate = ((TabletDetailsView) getActivity()).plateData;

		String endPointUrl = "";
		String itemIdKey = "itemid";

		// Uses the same type-to-endpoint table as addToWatchList, with "/watch/remove", which
		// onAPIResponse matches on.
		switch (auctionType) {
			case 1:
				endPointUrl = "adonline/watch/remove";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 12:
				endPointUrl = "fujonline/watch/remove";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 15:
				endPointUrl = "rakonline/watch/remove";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 7:
				endPointUrl = "uqonline/watch/remove";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
			case 21:
				endPointUrl = "shjonline/watch/remove";
				params.put(itemIdKey, "" + plate.getPlateId());
				break;
		}

		isUnWatchReq = true;
		placeRequest(endPointUrl, BaseVO.class, params, false);
	}

	private void getUpdatedDetails() {
		// The refresh endpoint is "<method>/<plateId>". For example, "rakonline/buynow/list" with
		// plateId 88 requests "rakonline/buynow/list/88". A method not listed sends no request and
		// shows no progress dialog.
		if (auctionApiMethod.equals("adonline")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("adonline/" + plateId, PlateDetails.class,
					params, false);
		} else if (auctionApiMethod.equals("bhrphysical")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("bhrphysical/" + plateId, PlateDetails.class, params,
					false);
		} else if (auctionApiMethod.equals("uqonline")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("uqonline/" + plateId, PlateDetails.class, params,
					false);
		} else if (auctionApiMethod.equals("fujonline")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("fujonline/" + plateId, PlateDetails.class, params,
					false);
		} else if (auctionApiMethod.equals("fujonline/buynow/list")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("fujonline/buynow/list/" + plateId, PlateDetails.class,
					params, false);
		} else if (auctionApiMethod.equals("rakonline")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("rakonline/" + plateId, PlateDetails.class, params,
					false);
		} else if (auctionApiMethod.equals("rakonline/buynow/list")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("rakonline/buynow/list/" + plateId,
					PlateDetails.class, params, false);
		} else if (auctionApiMethod.equals("adonline")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("adonline/" + plateId, PlateDetails.class, params,
					false);
		} else if (auctionApiMethod.equals("shjonline/buynow/list")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("shjonline/buynow/list/" + plateId,
					PlateDetails.class, params, false);
		} else if (auctionApiMethod.equals("bhrphysical")) {
			showProgressDialog(phrases.getPhrase("lblLoading"));
			HashMap<String, String> params = new HashMap<String, String>();
			placeRequest("bhrphysical/" + plateId, PlateDetails.class, params,
					false);
		}
	}

	@Override
	public void onAPIResponse(Object response, String apiMethod) {
		super.onAPIResponse(response, apiMethod);
		// The order of these checks matters. Watch replies are matched first by substring, a
		// refresh reply needs both the auctionNode endpoint and a PlateDetails object, and
		// anything else is treated as a share result.
		if(apiMethod.contains("/watch/add")) {
			BaseVO baseVo = (BaseVO)response;
			// A non-null English error marks a failure, and the message is shown in the current
			// language. On success the watch count in the session and the cached listing item at
			// position are both updated, so the list matches this screen.
			if(baseVo.getError().getEn() != null){
				if (Consts.CURRENTLANGUAGE == 0)
					showToast(((BaseVO) response).getError().getEn());
				else
					showToast(((BaseVO) response).getError().getAr());
			}else {
				showToast(phrases.getPhrase("msgStartedWatching"));
				int count = SessionManager.getWatchCount(getActivity());
				SessionManager.setWatchCount(getActivity(), ++count);
				isWatching = 1;
				watchBtn.setImageResource(R.drawable.unwatch);
				ListingDataVO listingData = AuctionsManager.getInstance().getAuctionListingData(auctionType);
				PlatesListingVO platesListingData = (PlatesListingVO) listingData;
				platesListingData.getPlates().get(position).getAuctionInfo().setIsWatching(1);
			}
		} else if (apiMethod.contains("/watch/remove")) {
			isUnWatchReq = false;
			BaseVO baseVo = (BaseVO)response;
			if(baseVo.getError().getEn() != null){
				if (Consts.CURRENTLANGUAGE == 0)
					showToast(((BaseVO) response).getError().getEn());
				else
					showToast(((BaseVO) response).getError().getAr());
			}else {
				showToast(phrases.getPhrase("msgUnwatched"));
				int count = SessionManager.getWatchCount(getActivity());
				SessionManager.setWatchCount(getActivity(), --count);
				isWatching = 0;
				watchBtn.setImageResource(R.drawable.watch);
				ListingDataVO listingData = AuctionsManager.getInstance().getAuctionListingData(auctionType);
				PlatesListingVO platesListingData = (PlatesListingVO) listingData;
				platesListingData.getPlates().get(position).getAuctionInfo().setIsWatching(0);
			}
		} else if (apiMethod.contains(auctionNode.getEndPointUrl()) && response instanceof PlateDetails) {
			dismissProgressDialog();
			PlateDetails detailsVO = (PlateDetails) response;
			refreshInterval = detailsVO.getRefreshInterval();
			auctionInfo = detailsVO.getAuctionInfo();
			// && binds tighter than ||, so this reads as (endDate not null and 0) or (endTime not
			// null and 0). Either zero marks the item ended.
			if (auctionInfo.getEndDate() != null
					&& auctionInfo.getEndDate() == 0
					|| (auctionInfo.getEndTime() != null && auctionInfo
					.getEndTime() == 0)) {

				timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")+ " : ");
				timeReamining.setTextColor(Color.parseColor("#FFE51937"));
				timeReamining.setText(phrases.getPhrase("lblItemEnded"));
			}
			try {

				ListingDataVO listingData = AuctionsManager.getInstance() .getAuctionListingData(auctionType);

				PlatesListingVO platesListingData = (PlatesListingVO) listingData;
				//for now updating just the items in listing;
				platesListingData.getPlates().get(position).setAuctionInfo(auctionInfo);
				// A zero endTime also removes the share click listener, while a zero endDate only
				// disables it. Any other value re-binds the screen through onDataLoadedOnActivity,
				// which reads the activity's plateDetails and plateData.
				if ((detailsVO.getAuctionInfo().getEndTime() != null && detailsVO .getAuctionInfo().getEndTime() == 0)) {
					shareLyt.setEnabled(false);
					shareLyt.setOnClickListener(null);
					watchBtn.setEnabled(false);
					((TabletDetailsView)getActivity()).setBidNowBtnEnabled(false);

				} else if (detailsVO.getAuctionInfo().getEndDate() != null &&
						detailsVO.getAuctionInfo().getEndDate() == 0) {
					shareLyt.setEnabled(false);
					watchBtn.setEnabled(false);
					((TabletDetailsView)getActivity()).setBidNowBtnEnabled(false);

				}
				else {
					//update other views like current price, bids whatever is exposed in the response
					onDataLoadedOnActivity();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Share requests end up here. A non-null English error is shown in the current
			// language; otherwise a success toast is shown.
			BaseVO baseVo = (BaseVO)response;
			if(baseVo.getError().getEn() != null){
				if (Consts.CURRENTLANGUAGE == 0)
					showToast(((BaseVO) response).getError().getEn());
				else
					showToast(((BaseVO) response).getError().getAr());
			}else {
				showToast(phrases.getPhrase("lblsharedsuccessfully"));
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String apiMethod) {
		super.onErrorResponse(error, apiMethod);
		// Every failed request, whatever its endpoint, gets the same server-error toast, and any
		// progress dialog is closed.
		showToast(phrases.getPhrase("errServerError"));
		dismissProgressDialog();
	}

	@Override
	public void onIQDialogOk(int dialogId, Object data) {
		// Id 106 carries a mobile number and id 105 an email address. The share endpoint is mapped
		// from auctionApiMethod; for example, "fujonline/buynow/list" maps to
		// "fujonline/share/sms".
		if (dialogId == 106) {
			if (data != null) {
				showProgressDialog(phrases.getPhrase("lblLoading"));
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mobile", data.toString());
				params.put("itemid", plateId + "");
				if (auctionApiMethod.equals("adonline")) {
					apiMethod = "adonline/share/sms";
				} else if (auctionApiMethod.equals("bhrphysical")) {
					apiMethod = "adphysical/share/sms";
				} else if (auctionApiMethod.equals("uqonline")) {
					apiMethod = "uqonline/share/sms";
				} else if (auctionApiMethod.equals("fujonline")) {
					apiMethod = "fujonline/share/sms";
				} else if (auctionApiMethod.equals("fujonline/buynow/list")) {
					apiMethod = "fujonline/share/sms";
				} else if (auctionApiMethod.equals("rakonline")) {
					apiMethod = "rakonline/share/sms";
				} else if (auctionApiMethod.equals("rakonline/buynow/list")) {
					apiMethod = "rakonline/share/sms";
				} else if (auctionApiMethod.equals("adonline")) {
					apiMethod = "shjonline/share/sms";
				} else if (auctionApiMethod.equals("shjonline/buynow/list")) {
					apiMethod = "shjonline/share/sms";
				} else if (auctionApiMethod.equals("bhrphysical")) {
					apiMethod = "shjonline/share/sms";
				}

				placeRequest(apiMethod, BaseVO.class, params, false);
			} else {
				// With no number entered, onClick(shareViaSmsTxt) runs, which opens the SMS
				// composer.
				showToast(phrases.getPhrase("lblEnterMobileNumber"));
				onClick(shareViaSmsTxt);
			}
		} else if (dialogId == 105) {
			if (data != null) {
				// data must be a CharSequence for this cast. An invalid or missing address shows a
				// toast and reopens the email dialog through onClick.
				if (isEmailValid((CharSequence) data)) {
					showProgressDialog(phrases.getPhrase("lblLoading"));
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("email", data.toString());
					params.put("itemid", plateId + "");
					if (auctionApiMethod.equals("adonline")) {
						apiMethod = "adonline/share/email";
					} else if (auctionApiMethod .equals("bhrphysical")) {
						apiMethod = "adphysical/share/email";
					} else if (auctionApiMethod.equals("uqonline")) {
						apiMethod = "uqonline/share/email";
					} else if (auctionApiMethod.equals("fujonline")) {
						apiMethod = "fujonline/share/email";
					} else if (auctionApiMethod.equals("fujonline/buynow/list")) {
						apiMethod = "fujonline/share/email";
					} else if (auctionApiMethod.equals("rakonline")) {
						apiMethod = "rakonline/share/email";
					} else if (auctionApiMethod .equals("rakonline/buynow/list")) {
						apiMethod = "rakonline/share/email";
					} else if (auctionApiMethod.equals("adonline")) {
						apiMethod = "shjonline/share/email";
					} else if (auctionApiMethod .equals("shjonline/buynow/list")) {
						apiMethod = "shjonline/share/email";
					} else if (auctionApiMethod
							.equals("bhrphysical")) {
						apiMethod = "shjonline/share/email";
					}

					placeRequest(apiMethod, BaseVO.class, params, false);
				} else {
					showToast(phrases.getPhrase("lblInvalidemail"));
					onClick(shareViaEmailTxt);
				}
			} else {
				showToast(phrases.getPhrase("lblEnterEmailID"));
				onClick(shareViaEmailTxt);
			}
		}
	}

	boolean isEmailValid(CharSequence email) {
		// matches() requires the whole string to fit the address pattern, so trailing text makes
		// it fail.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Cancel, close, selection and reset events from the share dialogs are ignored.
	 */
	@Override
	public void onIQDialogCancel(int dialogId, boolean isFromOption) {

	}

	@Override
	public void onIQDialogClose(int dialogId, boolean isFromOption) {

	}

	@Override
	public void onIQDialogSelection(int dialogId, Object data) {

	}

	@Override
	public void onIQDialogReset(int dialogId, Object data) {

	}
}
