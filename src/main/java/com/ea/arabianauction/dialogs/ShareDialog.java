/*
 * Lets the user share an auction item's message and link by SMS, email, Facebook, Twitter,
 * WhatsApp or Instagram from a dialog sized for tablet or phone. Every row click goes through
 * onClick: SMS, WhatsApp and Instagram hand the text to other apps by intent, while email opens an
 * entry dialog whose OK callback picks a server endpoint from auctionAPIMethod and posts through
 * EARequestManager, with the answer arriving in onAPIResponse or onErrorResponse. Facebook logs in
 * first, and the login listener then publishes a feed. Twitter runs an OAuth flow across
 * background tasks and the sign-in activity, with the twitter, requestToken and verifier fields
 * carrying state from one step to the next, so the steps must run in order: request token,
 * sign-in, verifier, access token, tweet.
 */
package com.ea.arabianauction.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TwitterSignInActivity;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.Util;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class ShareDialog extends DialogFragment implements View.OnClickListener,ServerCallback,IQDialogListener {
	
	/**
	 * Root of the inflated layout, set in onCreateView and used to find the clickable rows.
	 */
	private View mView;
	private LinearLayout shareLayout;
	private PhrasesManager phrases;
	/**
	 * The "share via" labels are filled from the phrase table; the SMS and email labels are also
	 * passed back into onClick after a rejected entry.
	 */
	private TextView shareViaSmsTxt,shareViaEmailTxt,shareViaFbTxt,shareViaTwitTxt, shareViaWhatsAppTxt,shareViaInstagram;

	/**
	 * Kept as a field so onIQDialogOk can dismiss it after a valid email and onIQDialogCancel can
	 * close it.
	 */
	ShareDetailEntryDialog emailDialog;
	/**
	 * Set to true only by onPublishListener when a Facebook post completes.
	 */
	protected boolean isPostSuccess;
	
	private ArrayList<String> shareList;
	/**
	 * Key that onIQDialogOk maps to an endpoint prefix such as "carsonline"; it is saved and
	 * restored with the instance state.
	 */
	private String auctionAPIMethod;
	/**
	 * Sent to the server as the "itemid" parameter, as text built by string concatenation.
	 */
	private Integer shareItemID,plateId;
	
	/**
	 * When the no-argument constructor is used, this is null until onCreate fetches the
	 * SimpleFacebook singleton.
	 */
	private SimpleFacebook mSimpleFacebook;
	/**
	 * Points at the onLoginListener field; field initializers run before any constructor body, so
	 * the value copied here is never null.
	 */
	private OnLoginListener fbLoginListener;
	private OnPublishListener publishListener;
	/**
	 * sharingMsg starts as "" so the shared text "sharingMsg + ' ' + sharingLink" never begins
	 * with the word null; with no message the text is a space followed by the link.
	 */
	private String sharingLink,sharingMsg="";
	
	/**
	 * Android re-creates fragments through this no-argument constructor; onCreate then takes the
	 * item back from the saved state, and Facebook and its login listener from the app.
	 */
	public ShareDialog() {
		
	}
	
	/**
	 * Builds a dialog with no share message, so sharingMsg keeps its "" default.
	 */
	public ShareDialog(ArrayList<String> shareList, String auctionAPIMethod,
			Integer shareItemID, SimpleFacebook mSimpleFacebook,
			String sharingLink) {
		
		this.shareList = shareList;
		this.auctionAPIMethod = auctionAPIMethod;
		this.shareItemID = shareItemID;
		
		this.mSimpleFacebook = mSimpleFacebook;
		this.fbLoginListener = onLoginListener;
		this.publishListener = onPublishListener;
		
		this.sharingLink = sharingLink;
	}
	
	/**
	 * Same as the constructor above, and also sets the share message.
	 */
	public ShareDialog(ArrayList<String> shareList, String auctionAPIMethod,
			Integer shareItemID, SimpleFacebook mSimpleFacebook,
			String sharingLink,String sharingMsg) {
		
		this.shareList = shareList;
		this.auctionAPIMethod = auctionAPIMethod;
		this.shareItemID = shareItemID;
		
		this.mSimpleFacebook = mSimpleFacebook;
		this.fbLoginListener = onLoginListener;
		this.publishListener = onPublishListener;
		
		this.sharingLink = sharingLink;
		// A null message becomes "", giving the same text as the constructor that takes no
		// message.
		this.sharingMsg  = sharingMsg==null?"":sharingMsg;
	}
	
	/**
	 * Restores the values written by onSaveInstanceState and rewires Facebook when the fragment
	 * was re-created, then picks the EAShareDialog theme on tablets and a translucent full-screen
	 * theme on phones.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			auctionAPIMethod = savedInstanceState.getString("auctionAPIMethod");
			// The item id was stored with putSerializable so a null Integer survives the round
			// trip, and it is cast back here.
			shareItemID = (Integer) savedInstanceState.getSerializable("shareItemID");
			sharingLink = savedInstanceState.getString("sharingLink");
			sharingMsg = savedInstanceState.getString("sharingMsg");
		}
		// After re-creation the constructors have not run, so the Facebook client and login
		// listener have to be taken from the singleton and the field.
		if (mSimpleFacebook == null) {
			mSimpleFacebook = SimpleFacebook.getInstance();
			fbLoginListener = onLoginListener;
		}
		setStyle(STYLE_NO_TITLE, 
				Util.isTablet(getActivity()) ? 
						R.style.EAShareDialog:android.R.style.Theme_Translucent_NoTitleBar);	
	}
	
	/**
	 * The keys written here must match the ones read back in onCreate; shareList and plateId are
	 * not saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("auctionAPIMethod", auctionAPIMethod);
		outState.putSerializable("shareItemID", shareItemID);
		outState.putString("sharingLink", sharingLink);
		outState.putString("sharingMsg", sharingMsg);
	}
	
	/**
	 * On tablets it sizes the window in pixels from dp values; on phones it only lets the window
	 * resize for the soft keyboard.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		float dip = 0.0f;
		if (Util.isTablet(getActivity())) {

			// The dim flag is set here, but dimAmount 0 below keeps the backdrop from being
			// darkened.
			getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			dip = 820.0f;
			float scale = getResources().getDisplayMetrics().density;
			// Converts dp to pixels, and the +0.5f rounds instead of truncating; at density 2.0
			// this gives 820*2+0.5 = 1640 px.
			int dpAsPixels = (int) (dip * scale + 0.5f);
			params.width = dpAsPixels;

			// Screens below xhigh density replace the width computed above; at density 1.5 the
			// width is 870*1.5+0.5 = 1305 px and the height is 500*1.5+0.5 = 750 px.
			if (getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_XHIGH) {
				dip = 870f;
				params.width = (int) (dip * scale + 0.5f);
				dip = 500f;
				params.height = (int) (dip * scale + 0.5f);
			} else if (getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
				dip = 580.0f;
				params.height = (int) (dip * scale + 0.5f);
			}
			
			params.alpha = 1.0f;
			params.dimAmount = 0f;

			getDialog().getWindow().setAttributes(params);
		}
		else {
			// On phones the dialog window shrinks when the keyboard opens instead of being covered
			// by it.
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.share_dialog_layout, container);
		// Every visible label comes from PhrasesManager, so the dialog's text follows the app's
		// phrase table rather than layout strings.
		phrases = PhrasesManager.getInstance();
		
		shareLayout = (LinearLayout) mView.findViewById( R.id.share_layout);
		shareViaSmsTxt= (TextView) shareLayout.findViewById(R.id.sharevia_sms_txt);
		shareViaEmailTxt= (TextView) shareLayout.findViewById(R.id.sharevia_email_txt);
		shareViaFbTxt= (TextView) shareLayout.findViewById(R.id.sharevia_fb_txt);
		shareViaTwitTxt = (TextView) shareLayout.findViewById(R.id.sharevia_twitter_txt);
		
		shareViaSmsTxt.setText(phrases.getPhrase("lblSharevia"));
		((TextView)shareLayout.findViewById(R.id.sharevia_sms)).setText(phrases.getPhrase("btnSMS"));
		shareViaEmailTxt.setText(phrases.getPhrase("lblSharevia"));
		((TextView)shareLayout.findViewById(R.id.sharevia_email)).setText(phrases.getPhrase("lblEmail"));
		shareViaFbTxt.setText(phrases.getPhrase("lblSharevia"));
		((TextView)shareLayout.findViewById(R.id.sharevia_fb)).setText(phrases.getPhrase("lblFacebook"));
		shareViaTwitTxt.setText(phrases.getPhrase("lblSharevia"));
		shareViaWhatsAppTxt= (TextView) shareLayout.findViewById(R.id.sharevia_whatsapp_txt);
		shareViaWhatsAppTxt.setText(phrases.getPhrase("lblSharevia"));
		((TextView)shareLayout.findViewById(R.id.sharevia_whatsapp)).setText(phrases.getPhrase("lblWhatsApp"));
		
		shareViaInstagram= (TextView) shareLayout.findViewById(R.id.sharevia_instagram_txt);
		shareViaInstagram.setText(phrases.getPhrase("lblSharevia"));
		((TextView)shareLayout.findViewById(R.id.sharevia_instagram)).setText(phrases.getPhrase("lblInstagram"));
		((TextView)shareLayout.findViewById(R.id.sharevia_twitter)).setText(phrases.getPhrase("lblTwitter"));
		
		((LinearLayout)mView.findViewById(R.id.sharevia_sms_layout)).setOnClickListener(this);
		((LinearLayout)mView.findViewById(R.id.sharevia_email_layout)).setOnClickListener(this);
		((LinearLayout)mView.findViewById(R.id.sharevia_fb_layout)).setOnClickListener(this);
		((LinearLayout)mView.findViewById(R.id.sharevia_twiter_layout)).setOnClickListener(this);
		((LinearLayout)mView.findViewById(R.id.sharevia_whatsapp_layout)).setOnClickListener(this);
		((LinearLayout)mView.findViewById(R.id.sharevia_instagram_layout)).setOnClickListener(this);
		
		((RelativeLayout)mView.findViewById(R.id.basedialog_outerview)).setOnClickListener(this);
		
		// The up arrow is kept only on tablets.
		if(!Util.isTablet(getActivity()))
			((ImageView)mView.findViewById(R.id.share_uparrow)).setVisibility(View.GONE);
		
		return mView;
	}
	
	/**
	 * Dispatches on the clicked view's id; the row layouts and the outer backdrop are registered
	 * here, and any other id falls through to default and does nothing.
	 */
	@Override
	public void onClick(View view) {
	
		switch (view.getId()) {
		
		case R.id.sharevia_sms_layout:
			
			// ACTION_VIEW on a bare "sms:" URI opens a messaging app with no recipient; the body
			// arrives in the "sms_body" extra, for example message "New lot" with link L gives
			// "New lot L".
			Intent smsMsgAppVar = new Intent(Intent.ACTION_VIEW);
	        smsMsgAppVar.setData(Uri.parse("sms:"));
	        smsMsgAppVar.putExtra("sms_body", sharingMsg+" "+sharingLink);
	        smsMsgAppVar.putExtra("compose_mode", true);
	        
	        startActivity(smsMsgAppVar);
			
			break;
			
		case R.id.sharevia_email_layout:
			// A new entry dialog is built on each click, with this fragment as its listener, so
			// its OK arrives in onIQDialogOk with type 105.
			emailDialog = new ShareDetailEntryDialog();
			String placeHolderTxt = phrases.getPhrase("lblEnterYourEmailId");
			
			// 105 identifies the email entry dialog
			this.emailDialog.init(105,placeHolderTxt,false,phrases.getPhrase("btnShare"), 
					true, phrases.getPhrase("btnCancel"));
			emailDialog.setiQDialogListener(this);
			
			emailDialog.show(getActivity().getSupportFragmentManager(), "");
			break;
			
		case R.id.sharevia_fb_layout:
				
			// Only login starts here; the feed is published later from onLoginListener.onLogin.
			mSimpleFacebook.login(fbLoginListener);
			
			break;

		case R.id.sharevia_instagram_layout:
			
			try {
				// The image goes out as an android.resource URI of this package together with the
				// same text used for SMS.
				Uri uri = Uri.parse("android.resource://com.ea.arabianauction/drawable/2131231391");
				Intent shareMsgAppVar = new Intent(Intent.ACTION_SEND);
				shareMsgAppVar.setType("image/*");
				shareMsgAppVar.putExtra(Intent.EXTRA_STREAM, uri);
				shareMsgAppVar.putExtra(Intent.EXTRA_TEXT, sharingMsg+" "+sharingLink);
	        	// Limiting the intent to the Instagram package makes startActivity throw when no
	        	// such app can take it, and the catch below turns that into a phrase-table toast.
	        	shareMsgAppVar.setPackage("com.instagram.android");
	        	startActivity(shareMsgAppVar);
				
			}
			catch (Exception e) {
				
				Toast.makeText(getActivity(), phrases.getPhrase("instagramalert"), Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		case R.id.sharevia_whatsapp_layout:
			try {
				 
				Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
				whatsappIntent.setType("text/plain");
				String text = sharingMsg+" "+sharingLink;
				 
				getActivity().getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA); 
				//Check if package exists or not. If not then code 
				//in catch block will be called 
				whatsappIntent.setPackage("com.whatsapp");
				 
				whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
				// The chooser wraps an intent already bound to the WhatsApp package, so only that
				// app is offered.
				startActivity(Intent.createChooser(whatsappIntent, "Share with"));
				 
				} catch (PackageManager.NameNotFoundException e) {
					Toast.makeText(getActivity(), phrases.getPhrase("lblWhatsappNoInstalled"), 
							Toast.LENGTH_SHORT).show();
				}
			
			
			break;
			
		case R.id.sharevia_twiter_layout:
					
			// Stored credentials lead straight to a tweet; otherwise login runs in an AsyncTask
			// because fetching the request token is a network call.
			if (isTwitterLoggedInAlready()) {
				sendTweet();
			} else {
				new LoginToTweetTask().execute();
			}
			break;
		
		case R.id.basedialog_outerview:
			
			// A tap on the outer backdrop closes the dialog.
			dismiss();
			break;
			
		default:
			break;
		}
		
	}
	
	
	/**
	 * These Twitter fields connect the OAuth steps: the client and request token from
	 * loginToTwitter are reused with the verifier from onActivityResult in getNsaveTwitterAuth.
	 * They are held only in memory and are not part of the saved state.
	 */
	private Twitter twitter;
	protected RequestToken requestToken;
	private String verifier;
	public User user;
	public ProgressDialog pDialog;
	public AccessToken accessToken;
	
	private boolean isTwitterLoggedInAlready() {
		// return twitter login status from Shared Preferences
		return SessionManager.isTwitterLoggedIn(getActivity(), "isTwitterLogedIn");
	}

	/**
	 * Rebuilds a Twitter client from the token pair saved in preferences and posts through
	 * SendTweetTask; a null token or secret is raised as a TwitterException and only logged, and
	 * with no login flag set the user gets a toast instead.
	 */
	public void sendTweet() {
		try {
			if (isTwitterLoggedInAlready()) {
				String oauthToken = SessionManager.
						getSharedPrefString(getActivity(), "oauth_token");
				String oauth_secret = SessionManager.
						getSharedPrefString(getActivity(),"oauth_token_secret");

				if (oauthToken != null && oauth_secret != null) {
					// The app's consumer key pair is combined with the user's saved access token
					// and secret so that the post is made as that user.
					ConfigurationBuilder builder = new ConfigurationBuilder()
							.setDebugEnabled(true)
							.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY")
							.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET")
							.setOAuthAccessToken(oauthToken)
							.setOAuthAccessTokenSecret(oauth_secret);

					TwitterFactory factory = new TwitterFactory(builder.build());
					twitter = factory.getInstance();

					new SendTweetTask().execute();
				} else {
					throw new TwitterException("token and secret were found to be null");
				}
			} else {
				Log.d("NOT LOGGED IN", "NOT LOGGED IN");
				Toast.makeText(getActivity(), "You'll have to login to perform this action."
						+ " press menu to login and try again", Toast.LENGTH_LONG)
						.show();
			}

		} catch (TwitterException te) {
			Log.e("Update Status;Update", "" + te.getMessage());

		}
	}

	

	/**
	 * Only results for TWITTER_TWEETS_CODE are handled; the sign-in activity returns a "verifier"
	 * extra, where "denied" means the user refused and any other value starts the token exchange.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == Consts.TWITTER_TWEETS_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// data is read without a null check, so a RESULT_OK reply must carry the extras.
				verifier = data.getExtras().getString("verifier");
				if ("denied".equals(verifier)) {
					Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
				} else {
					new GetTwitterAuthTask().execute();
				}
			} else {
				Log.e("Some Error", "" + resultCode);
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

				// Keeps the request token in its field, because getNsaveTwitterAuth needs the same
				// token together with the verifier.
				requestToken = twitter.getOAuthRequestToken("oauth://arabianauction");

				String AUTH_URL = requestToken.getAuthenticationURL();
				Intent authIntent = new Intent(getActivity(), TwitterSignInActivity.class);
				authIntent.putExtra("urlToOAuth", AUTH_URL);

				startActivityForResult(authIntent, Consts.TWITTER_TWEETS_CODE);

			} catch (TwitterException e) {
				e.printStackTrace();
			}
		} else {
			Log.d("TWITTER", "ALREADY LOGGED INTO TWITTER");
		}

	}

	/**
	 * Exchanges requestToken and verifier for an access token; a failed exchange is only printed
	 * and leaves the token null, which then becomes a TwitterException, as does a null token or
	 * secret, so credentials are saved only when both values exist.
	 */
	private void getNsaveTwitterAuth() throws TwitterException {
		AccessToken accessToken = null;
		String oauth_token = null;
		String oauth_token_secret = null;

		try {
			accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
		} catch (TwitterException e) {
			e.printStackTrace();
		}
		if (accessToken == null) {
			throw new TwitterException("error after OAuth");
		}
		oauth_token = accessToken.getToken();
		oauth_token_secret = accessToken.getTokenSecret();
		if (oauth_token != null && oauth_token_secret != null) {
			Log.d("SAVING INFO", "SAVING INFO");
			saveLoginInfoNLogin(oauth_token, oauth_token_secret);
		} else {
			throw new TwitterException("error after OAuth");
		}
	}

	/**
	 * Writes the token and secret under the keys that sendTweet reads back, and passes true as the
	 * last argument.
	 */
	private void saveLoginInfoNLogin(String oauth_token,
			String oauth_token_secret) {
		Log.d("SAVING", "INFO");
		SessionManager.setTwitterAuthTokenSecret(getActivity(),
					"oauth_token",
					oauth_token,
					"oauth_token_secret",
					oauth_token_secret,
					true);
	}
	
		
	/**
	 * Posts only sharingLink as the status text, without sharingMsg. The result string tells
	 * onPostExecute what happened: "success", "updateLimit" for HTTP 403, or "" for any other
	 * failure.
	 */
	class SendTweetTask extends AsyncTask<Void, Void, String> {

		public SendTweetTask() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				StatusUpdate status = new StatusUpdate(sharingLink);
				twitter4j.Status stat = twitter.updateStatus(status);

				Log.d("Replied","tweet ID of the tweet just updated: "
						+ stat.getId());
				return "success";
			} catch (TwitterException te) {
				Log.e("Update Status;Update", "" + te.getMessage());
				// Twitter answers 403 to refused updates, duplicate statuses among them, which is
				// why this code has its own message.
				if (te.getStatusCode() == 403) {
					return "updateLimit";
				}
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog may have been closed while the tweet was being sent.
			if (getActivity() == null) {
				return;
			}
			if (result.equals("updateLimit")) {
				Toast.makeText(getActivity(), "Status update failed due to update limitations. is it a duplicate?", Toast.LENGTH_LONG).show();
			} else if (result.equals("success")) {
				Toast.makeText(getActivity(), "Status Updated", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), "Status update failed", Toast.LENGTH_LONG).show();
				dismiss();
			}
		}

		@Override
		protected void onCancelled() {
		}
	}

	
	/**
	 * Does the token exchange off the main thread, then calls sendTweet on the main thread. That
	 * call happens whether or not the exchange worked, and sendTweet's own login check shows a
	 * toast when nothing was saved.
	 */
	class GetTwitterAuthTask extends AsyncTask<Void, Void, String> {

		public GetTwitterAuthTask() {
			
		}

		@Override
		protected void onPreExecute() {
			
		}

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

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Only moves loginToTwitter off the main thread; the rest of the flow continues in
	 * onActivityResult.
	 */
	class LoginToTweetTask extends AsyncTask<Void, Void, String> {

		public LoginToTweetTask() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			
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
	/**
	 * Server reply for the email or SMS share; the response is cast to BaseVO. A non-null getEn()
	 * error means failure: it shows getEn() when CURRENTLANGUAGE is 0, otherwise getAr(), and
	 * keeps the dialog open. A reply without that error shows "Shared" and dismisses.
	 */
	@Override
	public void onAPIResponse(Object response, String apiMethodName) {
		
		BaseVO vo =(BaseVO) response;
		if(vo.getError().getEn() != null){
			if(Consts.CURRENTLANGUAGE==0){
				Toast.makeText(getActivity(), vo.getError().getEn(), Toast.LENGTH_SHORT).show();
			}else
			Toast.makeText(getActivity(), vo.getError().getAr(), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getActivity(), "Shared", Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}

	/**
	 * A network or HTTP failure shows the Volley message and closes the dialog.
	 */
	@Override
	public void onErrorResponse(VolleyError errorResponse, String apiMethodName) {
		Toast.makeText(getActivity(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
		
		dismiss();
	}
	
	
	/**
	 * After a Facebook login, builds a feed whose name and caption come from the phrase table and
	 * whose link is sharingLink, then publishes it through the singleton. The inline publish
	 * listener ignores every outcome, so this path never sets isPostSuccess.
	 */
	OnLoginListener onLoginListener = new OnLoginListener() {

		@Override
		public void onLogin(String accessToken, List<Permission> acceptedPermissions,
				List<Permission> declinedPermissions) {
			Log.i("EA_FBPOST", "Logged in");
			
			Feed feed = new Feed.Builder()
					.setName(phrases.getPhrase("lblArabianAuction"))
					.setCaption(phrases.getPhrase("lblArabianAuction"))
					.setLink(sharingLink).build();

			SimpleFacebook.getInstance().publish(feed, true, new OnPublishListener() {

				@Override
				public void onComplete(String response) {
					
			}
				@Override
				public void onException(Throwable throwable) {
					
				}

				@Override
			public void onFail(String reason) {
			
			}
			});
			
		}

		@Override
		public void onCancel() {
			Log.i("EA_FBPOST", "USer cancelled");
		}

		@Override
		public void onException(Throwable throwable) {
			Log.i("EA_FBPOST", "Exception thrown");
		}

		@Override
		public void onFail(String reason) {
			Log.i("EA_FBPOST", reason);
		}
	};
	
	/**
	 * Logs publish failures and marks isPostSuccess when a post completes with its new id.
	 */
	OnPublishListener onPublishListener = new OnPublishListener() {
		
		@Override
		public void onThinking() {

		}

		@Override
		public void onFail(String reason) {
			Log.i("EA_FBPOST", reason);
		}

		@Override
		public void onException(Throwable throwable) {
		}

		@Override
		public void onComplete(String postId) {
			Log.i("EA_FBPOST","Published successfully. The new "
					+ "post id = " + postId);

			isPostSuccess = true;
		}
	};


	/**
	 * Maps auctionAPIMethod to an endpoint "<prefix>/share/sms" or "<prefix>/share/email" and
	 * sends the entered value with itemid. Some keys share a prefix: "bhrphysical" uses
	 * "adphysical" and "etisalatphysical" uses "etisalatonline", so an email share for
	 * "bhrphysical" goes to "adphysical/share/email". A key that matches no branch sends nothing.
	 */
	@Override
	public void onIQDialogOk(int type, Object value) {
		
		// 106: mobile number entry dialog
		if (type==106) {
			
			if (value!=null) {
				
				HashMap<String, String> param= new HashMap<String, String>();
				// The mobile value is sent as entered, with no format check.
				param.put("mobile", value.toString());
				
				if (auctionAPIMethod.equals("carsonline")) {
					param.put("itemid", shareItemID + "");
					EARequestManager.getInstance(getActivity()).
						placeRequest("carsonline/share/sms", BaseVO.class, this, param, false);
				}
				else if  (auctionAPIMethod.equals("surplusonline")) {
					param.put("itemid", shareItemID + "");
					EARequestManager.getInstance(getActivity()).
						placeRequest("surplusonline/share/sms", BaseVO.class, this, param, false);
				}
				else if (auctionAPIMethod.equals("adpropertyphysical")
						|| auctionAPIMethod.equals("dxbpropertyphysical")
						|| auctionAPIMethod.equals("dxbpropertyonline")) {
					
					param.put("itemid", shareItemID+"");
					
					if (auctionAPIMethod.equals("adpropertyphysical")) {
						EARequestManager.getInstance(getActivity()).
						placeRequest("adphysical/share/sms", BaseVO.class, this, param, false);
					}
					else if (auctionAPIMethod.equals("dxbpropertyphysical")) {
						EARequestManager.getInstance(getActivity()).
							placeRequest("dxbpropertyphysical/share/sms", BaseVO.class, this, param, false);
					}
					else if (auctionAPIMethod.equals("dxbpropertyonline")) {
						EARequestManager.getInstance(getActivity()).
							placeRequest("dxbpropertyonline/share/sms", BaseVO.class, this, param, false);
					}
					
					
				}
				else if (auctionAPIMethod.equals("etisalatonline") || auctionAPIMethod.equals("etisalatphysical")) {
					param.put("itemid", shareItemID+"");
					EARequestManager.getInstance(getActivity()).
						placeRequest("etisalatonline/share/sms", BaseVO.class, this, param, false);
				} else if (auctionAPIMethod.equals("adonline")|| auctionAPIMethod.equals("bhrphysical") 
						|| auctionAPIMethod.equals("uqonline") || auctionAPIMethod.equals("shjonline")) {
					param.put("itemid", shareItemID+"");
					// Starts empty and is set by the matching branch below; each key that gets
					// into this block matches one of those branches.
					String methodName = "";
					if (auctionAPIMethod.equals("adonline")) {
						methodName = "adonline/share/sms";
					}
					else if (auctionAPIMethod.equals("bhrphysical")) {
						methodName = "adphysical/share/sms";
					}
					else if (auctionAPIMethod.equals("shjonline")) {
						methodName = "shjonline/share/sms";
					}	
					
					else if (auctionAPIMethod.equals("uqonline")) {
						methodName = "uqonline/share/sms";
					}
					
					else if (auctionAPIMethod.equals("xphysical")) {
						methodName = "specialauctiononline/share/sms";
					}
					EARequestManager.getInstance(getActivity()).
						placeRequest(methodName, BaseVO.class, this, param, false);
					
				}	
					
			}
			else {
			
				Toast.makeText(getActivity(), phrases.getPhrase("lblEnterMobileNumber"), Toast.LENGTH_SHORT).show();
				onClick(shareViaSmsTxt);
			}
		}
		
		// 105: email entry dialog
		else if (type==105) {
			
			if (value!=null) {
				
				// The address is trimmed before both the check and the request, so surrounding
				// spaces do not make it fail.
				if (isEmailValid(value.toString().trim())){
					
					HashMap<String, String> param= new HashMap<String, String>();
					param.put("email", value.toString().trim());
					
					if (auctionAPIMethod.equals("carsonline")) {
						param.put("itemid", shareItemID+"");
						EARequestManager.getInstance(getActivity()).
							placeRequest("carsonline/share/email", BaseVO.class, this, param, false);
					}
					else if (auctionAPIMethod.equals("surplusonline")) {
						param.put("itemid", shareItemID+"");
						EARequestManager.getInstance(getActivity()).
							placeRequest("surplusonline/share/email", BaseVO.class, this, param, false);
					}
					else if (auctionAPIMethod.equals("adpropertyphysical")
							|| auctionAPIMethod.equals("dxbpropertyphysical")
							|| auctionAPIMethod.equals("dxbpropertyonline")) {
						
						param.put("itemid", shareItemID+"");
						
						if (auctionAPIMethod.equals("adpropertyphysical")) {
							EARequestManager.getInstance(getActivity()).
							placeRequest("adphysical/share/email", BaseVO.class, this, param, false);
						}
						else if (auctionAPIMethod.equals("dxbpropertyphysical")) {
							EARequestManager.getInstance(getActivity()).
								placeRequest("dxbpropertyphysical/share/email", BaseVO.class, this, param, false);
						}
						else if (auctionAPIMethod.equals("dxbpropertyonline")) {
							EARequestManager.getInstance(getActivity()).
								placeRequest("dxbpropertyonline/share/email", BaseVO.class, this, param, false);
						}
						
					}
					else if (auctionAPIMethod.equals("etisalatonline") || auctionAPIMethod.equals("etisalatphysical")) {
						param.put("itemid", shareItemID+"");
						EARequestManager.getInstance(getActivity()).
							placeRequest("etisalatonline/share/email", BaseVO.class, this, param, false);
					} 
									
					else if (auctionAPIMethod.equals("adonline")|| auctionAPIMethod.equals("bhrphysical") 
							|| auctionAPIMethod.equals("uqonline") |auctionAPIMethod.equals("shjonline") ) {
						
						param.put("itemid", shareItemID+"");
						String methodName = "";
						if (auctionAPIMethod.equals("adonline")) {
							methodName = "adonline/share/email";
						}
						else if (auctionAPIMethod.equals("bhrphysical")) {
							methodName = "adphysical/share/email";
						}
						else if (auctionAPIMethod.equals("uqonline")) {
							methodName = "uqonline/share/email";
						}
						else if (auctionAPIMethod.equals("shjonline")) {
							methodName = "shjonline/share/email";
						}
						EARequestManager.getInstance(getActivity()).
							placeRequest(methodName, BaseVO.class, this, param, false);
						
					}
					
					// Closes the entry dialog only after a valid address, even when no endpoint
					// matched; an invalid or empty entry leaves it open and shows a toast.
					emailDialog.dismiss();
				}
				else  {
					Toast.makeText(getActivity(), phrases.getPhrase("lblInvalidemail"), Toast.LENGTH_SHORT).show();
					onClick(shareViaEmailTxt);
				}
				
 			}
			else {
			
				Toast.makeText(getActivity(), phrases.getPhrase("lblEnterEmailID"), Toast.LENGTH_SHORT).show();
				onClick(shareViaEmailTxt);
			}
		}
		
	}
	
	/**
	 * Requires the whole string to match Android's EMAIL_ADDRESS pattern, not just a part of it.
	 */
	boolean isEmailValid(CharSequence email) {
	    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * IQDialogListener callbacks that this dialog does not need are left empty.
	 */
	@Override
	public void complete(int type) {
		
	}

	/**
	 * Closes the email entry dialog on cancel, but only if it exists and is still showing.
	 */
	@Override
	public void onIQDialogCancel(int type, boolean onBackPressed) {
		if (emailDialog!=null && emailDialog.isVisible()) {
			emailDialog.dismiss();
		}
		
	}

	@Override
	public void onIQDialogClose(int type, boolean onBackPressed) {
		
	}

	@Override
	public void onIQDialogReset(int type, Object value) {
		
	}

	@Override
	public void onIQDialogSelection(int type, Object value) {
		
	}
	
	
}
