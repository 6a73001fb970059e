/*
 * Shows the summary tab of an auction item: price, description, bid count, winner badge and a live
 * countdown, with watch-list toggling and sharing by messaging app, email request or tweet. The
 * data comes from the hosting TabletDetailsView, whose fields are read in initialize and
 * onDataLoadedOnActivity and then handed to initUI, which fills the views and starts a
 * CountDownTimer. When the timer finishes, getUpdatedDetails requests the item again, and
 * onAPIResponse routes each reply by its request tag before redrawing. Tweeting chains
 * LoginToTweetTask, the sign-in activity result, GetTwitterAuthTask and SendTweetTask, with the
 * twitter, requestToken and verifier fields carrying state between these steps.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.activity.TwitterSignInActivity;
import com.ea.arabianauction.dialogs.ShareDetailEntryDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileDetails;
import com.ea.arabianauction.util.Util;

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
 * Implements IQDialogListener so the email entry dialog reports back through onIQDialogOk. The
 * share text views register this fragment as their click listener, so their taps arrive in onClick
 * below.
 */
public class EtisalatSummaryFragment extends BaseFragment implements IQDialogListener {

	private TextView priceTxt, descpTxt, viewFullTxt, shareTxt, timeReaminingTxt;
	private TextView bidsTxt, endTimeTxt, timeRemaining;

	/**
	 * Star image resource and category label from the last onDataLoadedOnActivity call, kept so a
	 * refreshed item is redrawn with the same values. A value of 0 means no image is applied.
	 */
	public int drawableID;
	public String categoryName;
	public int position;
	/**
	 * At most one countdown runs at a time. initUI builds a new one only while this is null, and
	 * both onFinish and onDestroyView cancel it and then null it.
	 */
	private CountDownTimer countDownTimer;
	private LinearLayout timeLyt;

	private MobileDetails mobileDetails;

	private PhrasesManager phrases;
	private TextView details_mobileno_txt;
	private TextView details_mobileStd_txt;
	private TextView details_mobileno_categorytxt;
	private ImageView details_mobileno_imgStar;
	private TextView currentPriceTxt;
	private LinearLayout shareLyt;
	private ImageButton watchBtn;
	/**
	 * Copied from the activity. It decides which item endpoint getUpdatedDetails calls and whether
	 * the watch button is shown; the physical auction value hides the button.
	 */
	private String apiMethod;
	private Mobile mobileData;
	private boolean isBidNow;
	/**
	 * Null until initUI reads the server flag. A value of 1 means watched, so a tap removes the
	 * item; any other value, null included, adds it. A successful add or remove reply updates it
	 * locally.
	 */
	private Integer isWatching;
	public TextView statusTxt;
	protected boolean isPostSuccess;
	/**
	 * Remaining seconds from the latest timed redraw, compared with each new value to decide
	 * whether the running timer has to be replaced.
	 */
	private Integer tempEndTime;

	private boolean isWatchReq;
	private boolean isUnWatchReq;
	private TextView shareViaSmsTxt, shareViaEmailTxt, shareViaFbTxt, shareViaTwitTxt;
	private LinearLayout shareLayout;

	/**
	 * OAuth state shared by the login steps: loginToTwitter fills twitter and requestToken,
	 * onActivityResult stores verifier, and getNsaveTwitterAuth uses all three. sendTweet replaces
	 * twitter with a client built from the saved token pair.
	 */
	private Twitter twitter;
	/**
	 * Body text for the SMS and the tweet; it stays null until the activity supplies item details.
	 */
	private String sharingLink;
	private RequestToken requestToken;
	private String verifier;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		mView = inflater.inflate(R.layout.fragment_etisalat_summary, null);
		initialize();
		return mView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Cancelling stops onTick from writing to views that are being torn down. Nulling the
		// field lets initUI start a fresh timer if the view is created again.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroyView();
	}

	private void initialize() {

		phrases = PhrasesManager.getInstance();

		// The cast requires the host to be a TabletDetailsView, and it has to be attached here,
		// which holds during onCreateView.
		apiMethod = ((TabletDetailsView) getActivity()).auctionAPIMethod;

		priceTxt = (TextView) mView.findViewById(R.id.priceTxt);
		currentPriceTxt = (TextView) mView.findViewById(R.id.currentPriceTxt);
		details_mobileno_txt = (TextView) mView.findViewById(R.id.details_mobileno_txt);
		details_mobileStd_txt = (TextView) mView.findViewById(R.id.details_mobilestd_txt);
		details_mobileno_categorytxt = (TextView) mView.findViewById(R.id.details_mobileno_categorytxt);
		details_mobileno_imgStar = (ImageView) mView.findViewById(R.id.details_mobileno_imgStar);
		descpTxt = (TextView) mView.findViewById(R.id.descpTxt);
		viewFullTxt = (TextView) mView.findViewById(R.id.viewFullTxt);
		// Hidden from the start, although its underlined text and tab-switch listener are still
		// set below.
		viewFullTxt.setVisibility(View.GONE);
		shareTxt = (TextView) mView.findViewById(R.id.shareTxt);

		shareLyt = (LinearLayout) mView.findViewById(R.id.shareLyt);

		bidsTxt = (TextView) mView.findViewById(R.id.bidsTxt);
		endTimeTxt = (TextView) mView.findViewById(R.id.endTimeTxt);
		timeReaminingTxt = (TextView) mView.findViewById(R.id.timeReaminingTxt);
		timeRemaining = (TextView) mView.findViewById(R.id.timeReamining);
		timeLyt = (LinearLayout) mView.findViewById(R.id.timeLyt);
		watchBtn = (ImageButton) mView.findViewById(R.id.watchBtn);
		statusTxt = (TextView) mView.findViewById(R.id.statusTxt);
		// SHARE TEXTVIEWS
		shareLayout = (LinearLayout) mView.findViewById(R.id.share_layout);
		shareViaSmsTxt = (TextView) shareLayout.findViewById(R.id.sharevia_sms_txt);
		shareViaEmailTxt = (TextView) shareLayout.findViewById(R.id.sharevia_email_txt);
		shareViaFbTxt = (TextView) shareLayout.findViewById(R.id.sharevia_fb_txt);
		shareViaTwitTxt = (TextView) shareLayout.findViewById(R.id.sharevia_twitter_txt);

		shareViaSmsTxt.setText(phrases.getPhrase("lblSharevia")+" "+phrases.getPhrase("btnSMS"));
		shareViaEmailTxt.setText(phrases.getPhrase("lblSharevia")+" "+phrases.getPhrase("lblEmail"));
		shareViaFbTxt.setText(phrases.getPhrase("lblSharevia")+" "+phrases.getPhrase("lblFacebook"));
		shareViaTwitTxt.setText(phrases.getPhrase("lblSharevia")+" "+phrases.getPhrase("lblTwitter"));

		shareViaSmsTxt.setOnClickListener(this);
		shareViaEmailTxt.setOnClickListener(this);
		shareViaFbTxt.setOnClickListener(this);
		shareViaTwitTxt.setOnClickListener(this);

		// SHARE TEXTVIEWS END

		String title = phrases.getPhrase("lblViewfulldetails");

		// Underlines the whole phrase, from index 0 to its length. onDataLoadedOnActivity later
		// sets the same phrase as plain text.
		SpannableString content = new SpannableString(title);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		viewFullTxt.setText(content);

		viewFullTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the activity's tab host to index 1, the second tab. The activity layout
				// has to contain android.R.id.tabhost.
				FragmentTabHost tabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
				tabHost.setCurrentTab(1);
			}
		});

		shareLyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> sharelist = new ArrayList<String>();
				sharelist.add(phrases.getPhrase("lblSharevia")+" "+ phrases.getPhrase("btnSMS"));
				sharelist.add(phrases.getPhrase("lblSharevia")+" "+ phrases.getPhrase("lblEmail"));
				sharelist.add(phrases.getPhrase("lblSharevia")+" "+ phrases.getPhrase("lblFacebook"));
				sharelist.add(phrases.getPhrase("lblSharevia")+" "+ phrases.getPhrase("lblTwitter"));
				sharelist.add(phrases.getPhrase("lblSharevia")+" "+ phrases.getPhrase("lblWhatsApp"));
				sharelist.add(phrases.getPhrase("lblSharevia")+" "+ phrases.getPhrase("lblInstagram"));
			}
		});

		watchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null flag counts as not watching, so the first tap on an item that has no flag
				// adds it.
				if (isWatching != null && isWatching == 1) {
					unWatch();
				} else {
					addToWatchList();
				}
			}
		});

		// apiMethod must be non-null here, or equals throws. For the physical auction the watch
		// button is removed and the share block's left margin is set to zero, so it does not keep
		// the gap the button leaves.
		if (!apiMethod.equals("etisalatphysical")) {
			watchBtn.setVisibility(View.VISIBLE);
		} else {
			watchBtn.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareLyt.getLayoutParams();
			layoutParams.leftMargin = 0;
			shareLyt.setLayoutParams(layoutParams);
		}

		// Language 1 is the one whose texts come from the Ar getters in initUI, so the price row
		// is right-aligned for it.
		if (Consts.CURRENTLANGUAGE == 1) {
			LinearLayout priceLyt = (LinearLayout) mView.findViewById(R.id.pricelayout);
			priceLyt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		// Draws whatever the activity already holds. A failure is only printed and leaves the
		// layout defaults on screen; the method is public and can be called again to redraw.
		try {
			onDataLoadedOnActivity(drawableID, categoryName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Handles the share text views that initialize registered; any other view id falls through
		// to default.
		switch (v.getId()) {

		case R.id.sharevia_sms_txt :
			// Opens the default messaging app with an empty recipient and sharingLink prefilled as
			// the body. Nothing is sent from this fragment.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setData(Uri.parse("sms:"));
			smsIntent.putExtra("sms_body", sharingLink);
			smsIntent.putExtra("compose_mode", true);
			startActivity(smsIntent);
			break;
		case R.id.sharevia_email_txt :

			// Request code 105 marks email entry. onIQDialogOk checks the typed address and posts
			// it to the share/email endpoint.
			ShareDetailEntryDialog shareDetailDialog = new ShareDetailEntryDialog();
			shareDetailDialog.init(105, phrases.getPhrase("lblEnterYourEmailId"), false, phrases.getPhrase("btnShare"),
					true, phrases.getPhrase("btnCancel"));
			shareDetailDialog.setiQDialogListener(EtisalatSummaryFragment.this);
			shareDetailDialog.show(getActivity().getSupportFragmentManager(), "");
			break;

		case R.id.sharevia_fb_txt :

			break;
		case R.id.sharevia_twitter_txt :
			// With a saved login the tweet goes out at once. Otherwise LoginToTweetTask fetches a
			// request token off the main thread, because that call goes over the network.
			if (isTwitterLoggedInAlready()) {
				sendTweet();
			} else {
				new LoginToTweetTask().execute();
			}
			break;

		default :
			break;
		}
	}

	private void loginToTwitter() {
		// Check if already logged in
		if (!isTwitterLoggedInAlready()) {
			try {

				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
				builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");

				Configuration configuration = builder.build();

				TwitterFactory factory = new TwitterFactory(configuration);
				twitter = factory.getInstance();

				requestToken = twitter.getOAuthRequestToken("oauth://arabianauction");
				String url = requestToken.getAuthenticationURL();

				Intent twitSigninIntent = new Intent(getActivity(), TwitterSignInActivity.class);
				twitSigninIntent.putExtra("urlToOAuth", url);
				startActivityForResult(twitSigninIntent, Consts.TWITTER_TWEETS_CODE);

			} catch (TwitterException e) {
				e.printStackTrace();
			}
		} else {
			Log.d("TWITTER", "ALREADY LOGGED INTO TWITTER");
		}

	}

	/**
	 * Exchanges the request token and verifier for an access token and stores it. A failed
	 * exchange is printed and then raised as a TwitterException because accessToken stays null. A
	 * token missing either part throws the same way, so nothing is saved unless both strings are
	 * present.
	 */
	private void getNsaveTwitterAuth() throws TwitterException {
		AccessToken accessToken = null;
		try {
			accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
		} catch (TwitterException e) {
			e.printStackTrace();
		}

		if (accessToken == null) {
			throw new TwitterException("error after OAuth");
		}

		String accessTokeN = accessToken.getToken();
		String accessTokenSecret = accessToken.getTokenSecret();

		if (accessTokeN != null && accessTokenSecret != null) {
			Log.d("SAVING INFO", "SAVING INFO");
			saveLoginInfoNLogin(accessTokeN, accessTokenSecret);
		} else {
			throw new TwitterException("error after OAuth");
		}

	}

	/**
	 * The keys must match the ones sendTweet reads back: oauth_token and oauth_token_secret.
	 */
	private void saveLoginInfoNLogin(String accessToken, String accessTokenSecret) {
		Log.d("SAVING", "INFO");
		SessionManager.setTwitterAuthTokenSecret(getActivity(), "oauth_token", accessToken,
				"oauth_token_secret", accessTokenSecret, true);

	}

	/**
	 * Reads the flag that SessionManager keeps under the key isTwitterLogedIn.
	 */
	private boolean isTwitterLoggedInAlready() {
		// return twitter login status
		return SessionManager.isTwitterLoggedIn(getActivity(), "isTwitterLogedIn");
	}

	/**
	 * Builds an authorised client from the saved token pair and posts sharingLink through
	 * SendTweetTask. It runs on the main thread when called from onClick or GetTwitterAuthTask, so
	 * only client setup happens here and the network call stays in the task. A missing token is
	 * thrown and caught locally, so that case only writes a log line.
	 */
	public void sendTweet() {
		try {
			if (!isTwitterLoggedInAlready()) {
				Log.d("NOT LOGGED IN", "NOT LOGGED IN");
				Toast.makeText(getActivity(), "You'll have to login to perform this action. press menu to login and try again", Toast.LENGTH_LONG).show();
			} else {
				String oauth_token = SessionManager.getSharedPrefString(getActivity(), "oauth_token");
				String oauth_token_secret = SessionManager.getSharedPrefString(getActivity(), "oauth_token_secret");
				if (oauth_token != null && oauth_token_secret != null) {

					ConfigurationBuilder builder = new ConfigurationBuilder();
					builder.setDebugEnabled(true);
					builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
					builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
					builder.setOAuthAccessToken(oauth_token);
					builder.setOAuthAccessTokenSecret(oauth_token_secret);

					Configuration configuration = builder.build();

					TwitterFactory factory = new TwitterFactory(configuration);
					twitter = factory.getInstance();
					// Update status
					new SendTweetTask().execute();
				} else {
					throw new TwitterException("token and secret were found to be null");
				}
			}

		} catch (TwitterException e) {
			Log.e("Update Status;", "" + e.getMessage());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Twitter sign-in result is handled. On RESULT_OK the intent has to carry extras
		// with a verifier. A verifier of "denied" means the user refused, so no token exchange
		// starts.
		if (requestCode == Consts.TWITTER_TWEETS_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				verifier = data.getExtras().getString("verifier");
				if (!"denied".equals(verifier)) {
					new GetTwitterAuthTask().execute();
				} else {
					Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
				}
			} else {
				Log.e("Some Error", "" + resultCode);
			}
		}
	}

	/**
	 * Runs the token exchange in the background and then calls sendTweet on the main thread.
	 * onPostExecute runs even when the exchange failed, and sendTweet's own login check decides
	 * whether anything is posted.
	 */
	class GetTwitterAuthTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... arg0) {

			try {
				getNsaveTwitterAuth();
			} catch (TwitterException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String str) {

			sendTweet();
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Posts sharingLink as a status. The result goes to onPostExecute as "success", as
	 * "updateLimit" for an HTTP 403 reply, or as an empty string for any other failure.
	 */
	class SendTweetTask extends AsyncTask<Void, Void, String> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... arg0) {

			try {
				// Update status
				StatusUpdate statusUpdate = new StatusUpdate(sharingLink);
				twitter4j.Status response = twitter.updateStatus(statusUpdate);
				Log.d("Replied", "tweet ID of the tweet just updated: " + response.getId());

				return "success";
			} catch (TwitterException e) {
				Log.e("Update Status;Tiwtter", "" + e.getMessage());
				// Status 403 is the code the toast below reports as an update limit or a duplicate
				// status.
				if (e.getStatusCode() == 403) {

					return "updateLimit";
				}
				return "";
			}
		}

		@Override
		protected void onPostExecute(String str) {

			if (str.equals("updateLimit")) {
				Toast.makeText(getActivity(),
						"Status update failed due to update limitations. " + "is it a duplicate?", Toast.LENGTH_LONG)
						.show();
			} else if (str.equals("success")) {
				Toast.makeText(getActivity(), "Status Updated", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), "Status update failed", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {

		}

	}

	/**
	 * Moves loginToTwitter off the main thread because fetching the request token is a network
	 * call. onPostExecute does nothing, since the flow continues in onActivityResult.
	 */
	class LoginToTweetTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... arg0) {

			loginToTwitter();
			return "";
		}

		@Override
		protected void onPostExecute(String str) {

		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Sends a remove request with the session token and item id. The reply is matched in
	 * onAPIResponse by the same path string. mobileDetails must already be loaded to read the id.
	 */
	protected void unWatch() {
		showProgressDialog("");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("authtoken", SessionManager.getSessionToken(getActivity()));
		params.put("itemid", "" + mobileDetails.getMobileId());
		isUnWatchReq = true;
		placeRequest("etisalatonline/watch/remove", BaseVO.class, params, false);
	}

	/**
	 * Redraw entry point, called by initialize and after each item reply. It stores the image and
	 * category, pulls the latest models from the activity, refreshes sharingLink, lets initUI fill
	 * the views, then applies the star, category and fixed labels and scrolls back to the top. A
	 * resId of 0 or a null catName leaves the previous star or category on screen.
	 */
	public void onDataLoadedOnActivity(int resId, String catName) {

		this.drawableID = resId;
		this.categoryName = catName;
		((TabletDetailsView) getActivity()).dismissProgressDialog();

		int auctionType = ((TabletDetailsView) getActivity()).auctionType;
		this.mobileDetails = ((TabletDetailsView) getActivity()).mobileDetails;
		mobileData = ((TabletDetailsView) getActivity()).mobileData;

		if (mobileDetails != null) {
			sharingLink = mobileDetails.getSharingLink();
		}
		initUI(mobileDetails, auctionType, mobileData);

		if (resId != 0) {
			details_mobileno_imgStar.setImageResource(resId);
		}

		if (catName != null) {
			details_mobileno_categorytxt.setText(catName);
		}

		shareTxt.setText(phrases.getPhrase("btnShare"));
		viewFullTxt.setText(phrases.getPhrase("lblViewfulldetails"));
		shareTxt.setText(phrases.getPhrase("btnShare"));
		currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));

		View summaryScrollView = mView.findViewById(R.id.scrollView);
		summaryScrollView.scrollTo(0, 0);

	}

	/**
	 * Fills the views only when both models are present; otherwise nothing changes and the
	 * progress dialog stays as it is. Price, badges and bid count come from mobileVO's auction
	 * info, while the countdown reads endTime or endDate from mobileData. An item with zero or
	 * fewer seconds left disables bidding, sharing and watching and returns early.
	 */
	public void initUI(MobileDetails mobileVO, int status, Mobile mobileData) {

		long price = 0;

		if (null != mobileVO && null != mobileData) {
			// Falls back to the start price when there is no current price yet. At least one of
			// the two has to be set, because the result is unboxed into a long.
			price = (mobileVO.getAuctionInfo().getCurrentPrice() != null) ? mobileVO.getAuctionInfo().getCurrentPrice()
					: mobileVO.getAuctionInfo().getStartPrice();

			isWatching = mobileVO.getAuctionInfo().getIsWatching();

			if (isWatching != null) {
				if (isWatching.intValue() == 1) {
					watchBtn.setImageResource(R.drawable.unwatch);
				} else {
					watchBtn.setImageResource(R.drawable.watch);
				}
			}

			if (mobileVO.getAuctionInfo().getHasBid() != null && mobileVO.getAuctionInfo().getIsHighest() != null) {

				// Badge cases: bid and highest shows the highest-bidder phrase, bid but not
				// highest shows the outbid phrase, and neither hides the badge. No bid but highest
				// matches no branch and leaves the badge unchanged.
				if (mobileVO.getAuctionInfo().getHasBid().intValue() == 1
						&& mobileVO.getAuctionInfo().getIsHighest().intValue() == 1) {
					statusTxt.setVisibility(View.VISIBLE);
					statusTxt.setText(phrases.getPhrase("lblYouarethehighestbidder"));
					statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_green));

				} else if (mobileVO.getAuctionInfo().getHasBid().intValue() == 1
						&& mobileVO.getAuctionInfo().getIsHighest().intValue() == 0) {

					statusTxt.setVisibility(View.VISIBLE);
					statusTxt.setText(phrases.getPhrase("lblYouhavebeenoutbidded"));
					statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_yellow));

				} else if (mobileVO.getAuctionInfo().getHasBid().intValue() == 0
						&& mobileVO.getAuctionInfo().getIsHighest().intValue() == 0) {

					statusTxt.setVisibility(View.GONE);

				}

			}

			// A winner colour with both titles overrides the bid badge. The colour is stored
			// without the leading hash, so it is prefixed before parsing; six hex digits become
			// #RRGGBB.
			if (null != mobileVO.getAuctionInfo().getWincolor() && !mobileVO.getAuctionInfo().getWincolor().isEmpty()
					&& mobileVO.getAuctionInfo().getWintitleAr() != null
					&& mobileVO.getAuctionInfo().getWintitleEn() != null) {

				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setText(
						(Consts.CURRENTLANGUAGE == 0) ? mobileVO.getAuctionInfo().getWintitleEn()
								: mobileVO.getAuctionInfo().getWintitleAr());
				statusTxt.setBackgroundColor(Color.parseColor("#" + mobileVO.getAuctionInfo().getWincolor()));
			}

			if (Consts.CURRENTLANGUAGE == 0) {
				// Locale.US grouping formats 1250000 as 1,250,000 in both languages. Only the
				// currency position changes: before the number for language 0 and after it
				// otherwise.
				priceTxt.setText(
						mobileVO.getAuctionInfo().getCurrencyEn() + " " + NumberFormat
								.getNumberInstance(Locale.US).format(price));
				descpTxt.setText(mobileVO.getDescriptionEn());
				mobileVO.getAuctionInfo().getCurrencyEn();
			} else {
				priceTxt.setText(
						NumberFormat.getNumberInstance(Locale.US).format(price) + " " + mobileVO
								.getAuctionInfo().getCurrencyAr());
				descpTxt.setText(mobileVO.getDescriptionAr());
				mobileVO.getAuctionInfo().getCurrencyAr();

			}
			// Without a bid count the bid text and its hammer icon are hidden. Both countdown
			// branches below also need a bid count, so such items lose the time block too.
			if (mobileVO.getAuctionInfo().getBids() != null) {
				bidsTxt.setText(" : " + mobileVO.getAuctionInfo().getBids());
			} else {
				bidsTxt.setVisibility(View.GONE);
				ImageView hammerIcon = (ImageView) mView.findViewById(R.id.bid_hammer_icon);
				hammerIcon.setVisibility(View.GONE);
			}

			// The first three characters show as the prefix and the rest as the number, so
			// "0501234567" splits into "050" and "1234567". The number needs at least three
			// characters.
			details_mobileno_txt
					.setText(mobileVO.getMobileNumber().substring(3, mobileVO.getMobileNumber().length()));
			details_mobileStd_txt.setText(mobileVO.getMobileNumber().substring(0, 3));

			// endTime and endDate are both read as seconds remaining. endTime is used when present
			// and endDate is the fallback, and each path needs a bid count.
			if (mobileData.getAuctionInfo().getEndTime() != null
					&& mobileVO.getAuctionInfo().getBids() != null) {
				endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : "
						+ ((Consts.CURRENTLANGUAGE == 0) ? mobileData.getAuctionInfo().getEndDateEn()
								: mobileData.getAuctionInfo().getEndDateAr()));
				timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
				timeRemaining.setText(Util.getTimeFromSeconds(mobileData.getAuctionInfo().getEndTime().intValue()));

				// Zero or below means the auction has closed. The bottom bar is rebuilt for
				// deep-link launches, bidding is switched off, share and watch are disabled, and
				// the return skips the timer and the final dialog dismissal.
				if (mobileData.getAuctionInfo().getEndTime() <= 0) {

					boolean isBidNow = mobileVO.getAuctionInfo().getHasBid() != null
							&& mobileVO.getAuctionInfo().getHasBid().intValue() == 1;

					if (((TabletDetailsView) getActivity()).isCallFromDeepLink) {
						((TabletDetailsView) getActivity()).loadBottomBar(mobileData.getAuctionInfo(),
								mobileVO.getAuctionVenue(), mobileVO.getAuctionDate(), isBidNow);
					}

					((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);

					shareLyt.setEnabled(false);
					watchBtn.setEnabled(false);
					timeReaminingTxt.setText(
							phrases.getPhrase("lblTimeremaining") + " : " + phrases
									.getPhrase("lblItemEnded"));
					timeRemaining.setText("");
					return;
				}

				// At or below 300 seconds the first colour is used, above it the second; onTick
				// repeats this check every second.
				if (mobileData.getAuctionInfo().getEndTime() <= 300) {
					timeRemaining.setTextColor(Color.parseColor("#FFE51937"));
				} else {
					timeRemaining.setTextColor(Color.parseColor("#FF272727"));
				}

				// A running timer is replaced only when the new time is longer than the one it
				// started from. A tempEndTime of 120 and a refresh of 400 restarts it at 400,
				// while an equal or shorter value keeps the current timer running.
				if (countDownTimer != null && tempEndTime != null && tempEndTime > 0 &&
						tempEndTime < mobileData.getAuctionInfo().getEndTime()) {

					countDownTimer.cancel();
					countDownTimer = null;
				}

				tempEndTime = mobileData.getAuctionInfo().getEndTime();

				if (countDownTimer != null) {

				} else {
					// Counts down from endTime seconds in one-second ticks. The 1000L keeps the
					// product in long arithmetic, so large second counts do not overflow int.
					countDownTimer = new CountDownTimer(mobileData.getAuctionInfo().getEndTime() * 1000L, 1000) {

						@Override
						public void onTick(long millis) {

							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");

							// The text colour changes only while attached to an activity; the time
							// text updates either way.
							if (getActivity() != null) {

								if (millis / 1000 <= 300) {
									timeRemaining.setTextColor(Color.parseColor("#FFE51937"));
								} else {
									timeRemaining.setTextColor(Color.parseColor("#FF272727"));
								}
							}

							timeRemaining.setText("" + Util.getTimeFromSeconds((millis / 1000)));

						}

						public void onFinish() {

							// The null check stops a second refresh if the timer was already
							// cleared. getUpdatedDetails asks for the final item state, and its
							// reply redraws through onAPIResponse.
							if (countDownTimer != null) {
								timeReaminingTxt
										.setText(phrases.getPhrase("lblTimeremaining") + " : 0");
								getUpdatedDetails();
								countDownTimer.cancel();
								countDownTimer = null;
							}

						}
					}.start();
				}

			} else if (mobileData.getAuctionInfo().getEndDate() != null
					&& mobileVO.getAuctionInfo().getBids() != null) {
				// Same flow as the endTime branch, driven by endDate; here the ended phrase goes
				// into timeRemaining instead of the label.
				endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : "
						+ ((Consts.CURRENTLANGUAGE == 0) ? mobileData.getAuctionInfo().getEndDateEn()
								: mobileData.getAuctionInfo().getEndDateAr()));
				timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
				timeRemaining.setText(Util.getTimeFromSeconds(mobileData.getAuctionInfo().getEndDate().intValue()));

				if (mobileData.getAuctionInfo().getEndDate() <= 0) {

					boolean isBidNow = mobileVO.getAuctionInfo().getHasBid() != null
							&& mobileVO.getAuctionInfo().getHasBid().intValue() == 1;

					if (((TabletDetailsView) getActivity()).isCallFromDeepLink) {
						((TabletDetailsView) getActivity()).loadBottomBar(mobileData.getAuctionInfo(),
								mobileVO.getAuctionVenue(), mobileVO.getAuctionDate(), isBidNow);
					}

					((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);

					shareLyt.setEnabled(false);
					watchBtn.setEnabled(false);

					timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
					timeRemaining.setText(phrases.getPhrase("lblItemEnded"));
					return;
				}

				if (mobileData.getAuctionInfo().getEndDate() <= 300) {
					timeRemaining.setTextColor(Color.parseColor("#FFE51937"));
				} else {
					timeRemaining.setTextColor(Color.parseColor("#FF272727"));
				}

				// Same restart rule as above, applied to endDate values.
				if (countDownTimer != null && tempEndTime != null && tempEndTime > 0 && tempEndTime < mobileData.getAuctionInfo()
						.getEndDate()) {
					countDownTimer.cancel();
					countDownTimer = null;
				}

				tempEndTime = mobileData.getAuctionInfo().getEndDate();

				if (countDownTimer != null) {

				} else {
					countDownTimer = new CountDownTimer(mobileData.getAuctionInfo().getEndDate() * 1000L,
							1000) {

						@Override
						public void onTick(long millis) {

							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");

							if (getActivity() != null) {

								if (millis / 1000 <= 300) {
									timeRemaining.setTextColor(Color.parseColor("#FFE51937"));
								} else {
									timeRemaining.setTextColor(Color.parseColor("#FF272727"));
								}
							}

							timeRemaining.setText("" + Util.getTimeFromSeconds((millis / 1000)));

						}

						public void onFinish() {

							if (countDownTimer != null) {
								timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : 0");
								getUpdatedDetails();
								countDownTimer.cancel();
								countDownTimer = null;
							}
						}
					}.start();
				}

			} else {
				// No usable end value with a bid count: the whole time block is hidden and no
				// timer starts.
				timeLyt.setVisibility(View.GONE);
			}

			// Stored in the field, unlike the local copies in the ended branches, and passed to
			// the bottom bar for deep-link launches.
			isBidNow = mobileVO.getAuctionInfo().getHasBid() != null
					&& mobileVO.getAuctionInfo().getHasBid().intValue() == 1;

			if (((TabletDetailsView) getActivity()).isCallFromDeepLink) {
				((TabletDetailsView) getActivity())
						.loadBottomBar(mobileData.getAuctionInfo(), mobileVO.getAuctionVenue(), mobileVO
								.getAuctionDate(), isBidNow);
			}
			// Reached only for items still running or without timing, because the ended branches
			// return earlier.
			dismissProgressDialog();
		}

	}

	/**
	 * Requests fresh item details by id with no parameters. The path, used as the reply tag,
	 * matches none of the watch or share tags, so the reply lands in onAPIResponse's item branch.
	 */
	protected void getUpdatedDetails() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (apiMethod.equals("etisalatonline")) {
			placeRequest("etisalatonline/" + mobileData.getMobileId(), MobileDetails.class, params, false);
		} else {
			placeRequest("etisalatphysical/" + mobileData.getMobileId(), MobileDetails.class, params, false);
		}
	}

	protected void addToWatchList() {

		// Guests are sent to login and no request is placed.
		if (!SessionManager.isUserSessionValid(getActivity())) {
			promptUserToLogin();
			return;
		}
		showProgressDialog("");
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("authtoken", SessionManager.getSessionToken(getActivity()));
		params.put("itemid", "" + mobileDetails.getMobileId());

		placeRequest("etisalatonline/watch/add", BaseVO.class, params, false);
		isWatchReq = true;
	}

	/**
	 * Dispatches on the tag. Watch add and remove update the toggle and the stored watch count,
	 * the two share tags hide the share panel and toast, and any other tag is read as a
	 * MobileDetails reply. For BaseVO replies a non-null English error marks failure, and the
	 * message in the current language is shown; the error object must be present because it is
	 * read unconditionally.
	 */
	public void onAPIResponse(Object resObject, String tag) {
		super.onAPIResponse(resObject, tag);

		dismissProgressDialog();
		if (tag.equals("etisalatonline/watch/add")) {
			isWatchReq = false;
			BaseVO baseVO = (BaseVO) resObject;
			if (baseVO.getError().getEn() != null) {

				if (Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast(phrases.getPhrase("msgStartedWatching"));
				// The stored count moves by one for each successful add or remove, so 3 becomes 4
				// here and goes back to 3 on remove.
				SessionManager.setWatchCount(getActivity(), SessionManager.getWatchCount(getActivity()) + 1);
				isWatching = 1;
				watchBtn.setImageResource(R.drawable.unwatch);
			}
		} else if (tag.equals("etisalatonline/watch/remove")) {
			isUnWatchReq = false;
			BaseVO baseVO = (BaseVO) resObject;

			if (baseVO.getError().getEn() != null) {

				if (Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast(phrases.getPhrase("msgUnwatched"));
				SessionManager.setWatchCount(getActivity(), SessionManager.getWatchCount(getActivity()) - 1);
				isWatching = 0;
				watchBtn.setImageResource(R.drawable.watch);
			}

		} else if (tag.equals("etisalatonline/share/email")) {
			shareLayout.setVisibility(View.GONE);
			BaseVO baseVO = (BaseVO) resObject;

			if (baseVO.getError().getEn() != null) {

				if (Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast(phrases.getPhrase("lblsharedsuccessfully"));
			}
		} else if (tag.equals("etisalatonline/share/sms")) {
			shareLayout.setVisibility(View.GONE);
			BaseVO baseVO = (BaseVO) resObject;

			if (baseVO.getError().getEn() != null) {

				if (Consts.CURRENTLANGUAGE == 0) {
					showToast(baseVO.getError().getEn());
				} else {
					showToast(baseVO.getError().getAr());
				}
			} else {
				showToast(phrases.getPhrase("msgSMSAlreadySent"));
			}
		} else {
			// Item reply. An error shows the ended text and the server message, and an end time or
			// end date of exactly 0 shows the ended text as well. The redraw below then applies
			// initUI's timer rules to whatever models the activity holds.
			mobileDetails = (MobileDetails) resObject;
			if (mobileDetails.getError() != null) {
				timeReaminingTxt
						.setText(phrases.getPhrase("lblTimeremaining") + " : " + phrases
								.getPhrase("lblItemEnded"));
				timeRemaining.setText("");
				showToast((Consts.CURRENTLANGUAGE == 1) ? mobileDetails.getError().getAr()
						: mobileDetails.getError().getEn());
			} else if (mobileDetails.getAuctionInfo() != null && ((mobileDetails.getAuctionInfo()
					.getEndDate() != null && mobileDetails.getAuctionInfo().getEndDate() == 0)
					|| (mobileDetails.getAuctionInfo().getEndTime() != null
					&& mobileDetails.getAuctionInfo().getEndTime() == 0))) {

				timeReaminingTxt
						.setText(phrases.getPhrase("lblTimeremaining") + " : " + phrases
								.getPhrase("lblItemEnded"));
				timeRemaining.setText("");
			}
			// The redraw reads the activity's models, so a reply with auction info replaces them.
			if (mobileDetails.getAuctionInfo() != null) {
				((TabletDetailsView) getActivity()).mobileDetails = mobileDetails;
				((TabletDetailsView) getActivity()).mobileData.setAuctionInfo(mobileDetails.getAuctionInfo());
			}
			onDataLoadedOnActivity(drawableID, categoryName);
		}
	}

	/**
	 * Any failed request, whatever its tag, only closes the dialog and shows the generic server
	 * error; the watch state and views stay as they were.
	 */
	public void onErrorResponse(VolleyError error, String tag) {
		super.onErrorResponse(error, tag);
		dismissProgressDialog();
		showToast(phrases.getPhrase("errServerError"));
	}

	/**
	 * Uses Android's built-in EMAIL_ADDRESS pattern, and the whole input has to match.
	 */
	boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Request code 106 carries a mobile number for the share/sms endpoint, and 105 carries an
	 * email for share/email. Missing or invalid input shows a toast and calls onClick with the
	 * matching share view, which reopens that flow: a fresh entry dialog for email, the messaging
	 * app for SMS.
	 */
	@Override
	public void onIQDialogOk(int reqcode, Object selectedObject) {
		if (reqcode == 106) {
			if (selectedObject != null) {
				showProgressDialog(phrases.getPhrase("lblLoading"));
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mobile", selectedObject.toString());
				params.put("itemid", "" + mobileDetails.getMobileId());

				placeRequest("etisalatonline/share/sms", BaseVO.class, params, false);
			} else {
				showToast(phrases.getPhrase("lblEnterMobileNumber"));
				onClick(shareViaSmsTxt);
			}
		} else if (reqcode == 105) {

			if (selectedObject != null) {

				// The dialog result is cast, so it has to be a CharSequence such as a String.
				if (isEmailValid((CharSequence) selectedObject)) {
					showProgressDialog(phrases.getPhrase("lblLoading"));
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("email", selectedObject.toString());
					params.put("itemid", "" + mobileDetails.getMobileId());

					placeRequest("etisalatonline/share/email", BaseVO.class, params, false);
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

	/**
	 * No action on cancel, close, reset or selection; among the dialog callbacks only onIQDialogOk
	 * starts a request.
	 */
	@Override
	public void onIQDialogCancel(int reqcode, boolean isSkipRequest) {

	}

	@Override
	public void onIQDialogClose(int reqcode, boolean isCancelClked) {

	}

	@Override
	public void onIQDialogReset(int reqcode, Object selectedObject) {

	}

	@Override
	public void onIQDialogSelection(int reqcode, Object selectedObject) {
	}

}
