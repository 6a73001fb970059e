/*
 * Builds and maintains the home screen. It shows up to five category tabs for running auctions, a
 * grid of auction tiles with live countdowns and badges, a banner, and a bottom bar for account
 * shortcuts, login and sign-up. onCreateView filters the auctions passed in the arguments through
 * getRunningAuctions and fills the tabs. onResume places an "auctions" request, or replays a
 * response cached by setSplashAuctionResponse, and starts two timers: a one-second countdown
 * through updateTime and a periodic reload on the activity's scheduler. Each response passes
 * through onAPIResponse, which stores it in AuctionsManager, updates SessionManager counters and
 * deposit info, and rebuilds the grid with SetAuctionOrder. The grid relies on tile i in
 * auctionsViewList matching auction i in AuctionsManager's list, and isPaused stops loadData from
 * firing while the fragment is in the background.
 */
package com.ea.arabianauction.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MessageListingActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.PartnershipActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Auction;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.AuctionsVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.DepositLimit;
import com.ea.arabianauction.purchases.CommonMyPurchasesActivity;
import com.ea.arabianauction.util.Util;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Rows of auction tiles live here. SetAuctionOrder clears and refills it on every rebuild, and
	 * updateUserLoggedInStatus adds or removes a rule that keeps it above the bottom bar.
	 */
	private LinearLayout listingLayout;
	/**
	 * Shown only on a NoConnectionError. While it is visible, onClick treats every click as a
	 * retry, whatever view was tapped.
	 */
	private LinearLayout noInternetLayout;
	private LayoutInflater inflater;
	/**
	 * Running total of the counts of type 8 and type 9 auctions, added up in getAuctionView.
	 * SetAuctionOrder writes it to the badge of the type 500 tile and then resets it to 0.
	 */
	private Integer totalPropertyCount = 0;
	/**
	 * Tile index of the type 500 auction, used to build the "500,<index>" tag that SetAuctionOrder
	 * looks up. It stays -1 until such a tile is built.
	 */
	private int propertyTagNum = -1;
	private ImageView propertyImg;
	private TextView propertyTxt;
	private TextView topBarInfo;
	private GestureDetectorCompat mGestureDetector;

	private View bottom_bar, topbar, bottomBarMobileLayout;
	private RelativeLayout myAccLayout, watching_layout, mybids_layout,
			myCheckoutLayout, bahrainHomeLayout;
	private NoAuctionFragment noAuctionFragment;
	private TextView mybidsBadge, watchingBadge, myBidsWonBadge;
	/**
	 * Handle to the repeating reload scheduled by startPingTimerIfNeeded. A non-null, uncancelled
	 * future stops a second schedule from being created, and onDestroyView cancels it.
	 */
	private ScheduledFuture<?> future;
	private ImageButton bottomBarSwipeBtn;
	private boolean isBottomBarAnimating, isAnyOneAuctionEnded,
			isAnyoneAucitonTimeisZero, isBottomBarUp = true,
			isNoAuction, isFirstCall;
	/**
	 * isPaused is set in onPause and cleared late in onResume, and loadData does nothing while it
	 * is true. navigate is set by the login and sign-up buttons so that the next onResume rebuilds
	 * the grid.
	 */
	private boolean isPaused, isBottomBarDownFast, navigate;
	private Button loginBtn, signUpBtn;
	private ImageView topbarBankNote, topbarArrowIcon;
	private DepositLimit platesDepositLimit, propertiesDepositLimit,
			othersDepositLimit;
	private RelativeLayout topNoDepositLayout;
	/**
	 * Recomputed by updateTopDepositBarFlag. In the end it is true only when SessionManager
	 * reports a deposit and the session is valid.
	 */
	private boolean toShowTopDepositBar;
	/**
	 * Copies of the SessionManager counters. The my-bids tap uses bidsCount and wonCount to choose
	 * between the bids list and the won list.
	 */
	private int watchCount, bidsCount, wonCount;
	private View firstTab,secondTab,thirdTab,fourthTab,fifthTab;
	/**
	 * Static, so it outlives a single fragment instance and keeps the last filtered list of
	 * running auctions. The tabs and startAuction both index into it by tab position.
	 */
	private static ArrayList<Auction> auctions;
	/**
	 * Last response cast in onAPIResponse. The banner code in SetAuctionOrder and
	 * updateViewOnLocaleChagned reads the banner from it.
	 */
	AuctionsVO auctionsVO;

	TextView localeTextView,marhabaTextView,welcomeTextView,dontMissoutTextView;
	TextView prefferedTextViewArabic;
	TextView prefferedTextViewEnglish;
	Button arabicButton;
	Button englishButton;

	RelativeLayout bottomLanguageLLyt;

	/**
	 * The handler and its runnable drive updateTime once a second on the main thread. onResume
	 * posts the runnable, and onPause or a forced-update response removes it.
	 */
	private Handler timerHandler;
	private Runnable timerRunnable;

	View newTopBar;

	View arabianAboutItem;

	TextView learnAboutTextView,arabianAuctionTextView;


	ImageView aboutImageView,sideMenuImageView,bannerImageView,aboutImageViewArabic;

	View bannerCardView;

	/**
	 * Top paddings of the login and sign-up buttons as first inflated. doLocalization adds its
	 * Arabic offset to these base values, so repeated calls do not keep adding to the padding.
	 */
	int topLoginPadding, topSignupPadding;

	/**
	 * Auction tiles in the order SetAuctionOrder built them. The about tile is left out, so index
	 * i always lines up with auction i of the list the grid was built from.
	 */
	private List<View> auctionsViewList;
	TextView newBadgeCount,homeNewBadgeCountArabic;

	/**
	 * Inflates the layout, finds and wires the views, and fills the tabs from the "auctions"
	 * argument. It then runs the first localization pass, creates the countdown runnable without
	 * starting it, and may show the language picker.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/* SETTING LOCALE AS PER LANGUAGE SELECTION */
		if (Consts.CURRENTLANGUAGE == 0) {
			// The locale is set before inflating so that the layout's resources resolve in the
			// language chosen in Consts.CURRENTLANGUAGE.
			Util.setLocale(getActivity(), "en");
		} else {
			Util.setLocale(getActivity(), "ar");
		}


		// Inflated with no parent, so the layout's root layout params are not applied until the
		// fragment's container attaches the view.
		mView = inflater.inflate(R.layout.home_layout, null);
		Log.i(LOG_TAG, "HomeFragment called");

		/* found all views here */

		newTopBar = mView.findViewById(R.id.newTopBar);

		bahrainHomeLayout = mView.findViewById(R.id.home_bahrainlayout);

		localeTextView = mView.findViewById(R.id.localeTextView);

		localeTextView.setTypeface(localeTextView.getTypeface(), Typeface.BOLD);

		localeTextView.setText(phrases.getPhrase("lblArabic"));

		bannerCardView = mView.findViewById(R.id.bannerCardView);

		prefferedTextViewArabic = mView.findViewById(R.id.prefferedTextViewArabic);
		prefferedTextViewEnglish = mView.findViewById(R.id.prefferedTextViewEnglish);
		arabicButton = mView.findViewById(R.id.arabicButton);
		englishButton = mView.findViewById(R.id.englishButton);

		arabicButton.setText(phrases.getPhrase("lblArabic",0));
		englishButton.setText(phrases.getPhrase("lblEnglish",0));

		arabicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Consts.CURRENTLANGUAGE = 0;
				((MainActivity)getActivity()).switchLocalization();
				bottomLanguageLLyt.setVisibility(View.GONE);
			}
		});

		englishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Consts.CURRENTLANGUAGE = 1;
				((MainActivity)getActivity()).switchLocalization();
				bottomLanguageLLyt.setVisibility(View.GONE);
			}
		});

		prefferedTextViewArabic.setTypeface(prefferedTextViewArabic.getTypeface(), Typeface.BOLD);
		prefferedTextViewEnglish.setTypeface(prefferedTextViewEnglish.getTypeface(), Typeface.BOLD);

		prefferedTextViewArabic.setText(phrases.getPhrase("txtSelectLanguageMessage",1));
		prefferedTextViewEnglish.setText(phrases.getPhrase("txtSelectLanguageMessage",0));

		// Found after the two button listeners are created. That works because they read the field
		// only when clicked, by which time it has been assigned.
		bottomLanguageLLyt = mView.findViewById(R.id.bottomLanguageLLyt);

		// Toggles the language through MainActivity and then reloads the label text from the
		// phrases for the newly active language.
		localeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).switchLocalization();

				localeTextView.setText(phrases.getPhrase("lblArabic"));
			}
		});

		sideMenuImageView = mView.findViewById(R.id.sideMenuImageView);
		sideMenuImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).toggleSideMenu();
			}
		});

		marhabaTextView = mView.findViewById(R.id.marhabaTextView);
		marhabaTextView.setTypeface(marhabaTextView.getTypeface(), Typeface.BOLD);
		welcomeTextView = mView.findViewById(R.id.welcomeTextView);
		dontMissoutTextView = mView.findViewById(R.id.dontMissoutTextView);
		dontMissoutTextView.setTypeface(dontMissoutTextView.getTypeface(), Typeface.BOLD);

		bannerImageView = mView.findViewById(R.id.bannerImageView);

		// The banner gets 18 % of the screen height, for example (2000 * 18) / 100 = 360 px on a
		// 2000 px screen. requestLayout is needed because editing the params in place does not
		// trigger a new layout pass.
		bannerImageView.getLayoutParams().height = (Util.getScreenHeightInPixels(getActivity()) * 18) / 100;
		bannerImageView.requestLayout();


		/* getRunningAuctions() called to filter auctions running auctions that removed auctions which has no count 0 */

		firstTab = mView.findViewById(R.id.firstTab);
		secondTab = mView.findViewById(R.id.secondTab);
		thirdTab = mView.findViewById(R.id.thirdTab);
		fourthTab = mView.findViewById(R.id.fourthTab);
		fifthTab = mView.findViewById(R.id.fifthTab);

		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
		fifthTab.setOnClickListener(this);

		// A null bundle throws on containsKey and lands in the catch, leaving the static list as
		// it was. A bundle without the key reuses the static list, and if that list is null the
		// filter throws and is caught too.
		Bundle bundle = getArguments();

		try {
			if (bundle.containsKey("auctions")) {
				auctions = (ArrayList<Auction>) bundle.getSerializable("auctions");
				// The filter only removes entries, so running it again inside setAuctionsTabs
				// returns the same list.
				auctions = getRunningAuctions(auctions);
			}
			setAuctionsTabs(auctions);
		}
		catch(Exception e) {
			e.printStackTrace();
		}


		ScrollView scrollView = mView.findViewById(R.id.home_scrollview);

		listingLayout = (LinearLayout) mView
				.findViewById(R.id.home_auctionlistinglayout);
		// The tile grid is shown and the scroll view is hidden for the whole life of this view.
		listingLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);

		noInternetLayout = (LinearLayout) mView
				.findViewById(R.id.nointernet_layout);

		TextView tapToRetryTxt = noInternetLayout
				.findViewById(R.id.nonet_txt);
		tapToRetryTxt.setText(phrases.getPhrase("msgNoInternetConnection")
				+ ", " + phrases.getPhrase("msgTapToRetry"));
		// Routes taps on the no-connection panel to onClick, which reissues the auctions request.
		noInternetLayout.setOnClickListener(this);

		propertyImg = (ImageView) mView.findViewById(R.id.home_property_img);
		propertyTxt = (TextView) mView.findViewById(R.id.home_property_name);

		bottom_bar = mView.findViewById(R.id.bottom_bar);

		topbar = mView.findViewById(R.id.top_bar);

		bottomBarSwipeBtn = (ImageButton) mView
				.findViewById(R.id.homescreen_bottombutton);


		// Layouts without a top bar skip this wiring, which leaves topBarInfo and the two top bar
		// icons null.
		if (topbar != null) {
			topBarInfo = (TextView) topbar
					.findViewById(R.id.myacc_topbar_info_tv);
			topBarInfo.setText(phrases
					.getPhrase("lblViewIncreaseyourbiddinglimitdeposit"));
			topbarBankNote = (ImageView) topbar
					.findViewById(R.id.myacc_topbar_icon);
			topbarArrowIcon = (ImageView) topbar
					.findViewById(R.id.myacc_topbar_right_icon);
			topbar.setOnClickListener(this);

		}

		if (bottomBarSwipeBtn != null) {
			bottomBarSwipeBtn.setOnClickListener(this);

		}

		bottomBarMobileLayout = mView.findViewById(R.id.bottom_bar);

		// On phones only, the top bar slide-in runs once per process. The static
		// isHomeScreenAnimationDone flag, set a little further down, stops later view creations
		// from repeating it.
		if (!Util.isTablet(getActivity())) {

			if (!ArabianAuction.isHomeScreenAnimationDone) {
				topbar.setOnClickListener(this);
				Animation slideDownAnimation = AnimationUtils.loadAnimation(
						getActivity(), R.anim.slide_in_from_top);
				slideDownAnimation.setDuration(2000);
				slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						if (!toShowTopDepositBar) {
							topbar.setVisibility(View.GONE);
						} else {
							topbar.setVisibility(View.GONE);
						}

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});

				// The slide starts only for a logged-in user whose deposit flag is false. Its
				// start callback hides the top bar either way.
				if (SessionManager.isUserSessionValid(getActivity())) {
					if (!toShowTopDepositBar) {
						topbar.startAnimation(slideDownAnimation);
					}
				}
			}
		}
		// With no session, the deposit flag and auction check run straight away. With a valid
		// session they are posted to run 100 ms later on the swipe button's queue.
		if (mView.findViewById(R.id.bottom_bar) != null) {

			if (!SessionManager.isUserSessionValid(getActivity())) {
				bottomBarSwipeBtn.setVisibility(View.GONE);
				updateTopDepositBarFlag();
				postBottomBarAnimation();
			} else {
				bottomBarSwipeBtn.setVisibility(View.GONE);
				bottomBarSwipeBtn.postDelayed(new Runnable() {
					public void run() {
						updateTopDepositBarFlag();
						postBottomBarAnimation();
					}
				}, 100);
			}

			ArabianAuction.isHomeScreenAnimationDone = true;

		}

		watching_layout = (RelativeLayout) mView
				.findViewById(R.id.watching_layout);
		watching_layout.setOnClickListener(this);
		if (mView.findViewById(R.id.myacc_layout) != null) {
			myAccLayout = (RelativeLayout) mView
					.findViewById(R.id.myacc_layout);
			myAccLayout.setOnClickListener(this);
		}
		// Phones wire the my-bids item. Tablets wire the bid-limit and messages panels instead,
		// which do not exist in the phone layout.
		if (!Util.isTablet(getActivity())) {
			mybids_layout = (RelativeLayout) mView
					.findViewById(R.id.mybids_layout);
			mybids_layout.setOnClickListener(this);
		} else {
			RelativeLayout bidLimitLayout = (RelativeLayout) mView
					.findViewById(R.id.home_bidlimit_layout);
			bidLimitLayout.setOnClickListener(this);

			RelativeLayout msgsLayout = (RelativeLayout) mView
					.findViewById(R.id.home_msgs_layout);
			msgsLayout.setOnClickListener(this);

		}

		updateCheckoutCount();
		loginBtn = (Button) mView.findViewById(R.id.bottom_loginbtn);
		signUpBtn = (Button) mView.findViewById(R.id.bottom_signupbtn);
		// Captured before doLocalization changes the padding, so these hold the layout's own
		// values.
		topLoginPadding = loginBtn.getPaddingTop();
		topSignupPadding = signUpBtn.getPaddingTop();
		// doLocalization rebuilds the grid when data is cached and refreshes the login state. It
		// needs listingLayout, the bottom bar and the login buttons, which is why it runs only
		// after they have all been found.
		doLocalization();
		navigate = false;


		// The runnable posts itself again after each tick, so once onResume starts it, updateTime
		// runs about once a second until its callbacks are removed.
		timerHandler = new Handler();
		timerRunnable = new Runnable() {
			@Override
			public void run() {

				updateTime();

				timerHandler.postDelayed(this, 1000);
			}
		};

		updateHomeItems();


		// The runtime notification permission only exists on Android 13 (API 33) and later, so
		// older versions skip the request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Util.checkAndRequestPushNotificationPermissions(getActivity(), 1);
		}


		showChangeLanguageIfNeeded();

		return mView;
	}


	/**
	 * Saves the chosen language under DEFAULT_LANGUAGE, the same key showChangeLanguageIfNeeded
	 * checks, so the picker stays hidden afterwards. It then hides the picker and lets
	 * MainActivity redraw for the new locale.
	 */
	private void setLocale(int language) {
		int currentLanguage = Consts.CURRENTLANGUAGE;
		Consts.CURRENTLANGUAGE = language;

		SharedPrefManager.getInstance().setSharedData("DEFAULT_LANGUAGE", Consts.CURRENTLANGUAGE);
		bottomLanguageLLyt.setVisibility(View.GONE);
		((MainActivity) getActivity()).updateOnLocaleChanged();

		localeTextView.setText(phrases.getPhrase("lblArabic"));
	}

	/**
	 * Shows the bottom language picker when no language is saved. A missing key and a stored value
	 * of -1 both produce -1 here, so either one brings the picker up.
	 */
	private void showChangeLanguageIfNeeded() {

		int defaultLanguage = -1;

		if (SharedPrefManager.getInstance().getSharedPreferences().contains("DEFAULT_LANGUAGE")) {
			defaultLanguage = SharedPrefManager.getInstance().getSharedPreferences().getInt("DEFAULT_LANGUAGE", -1);
		}

		if(defaultLanguage == -1) {
			bottomLanguageLLyt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills at most five tabs, in list order, from the first five running auctions. Backgrounds
	 * alternate: the 1st, 3rd and 5th tabs are white and the 2nd and 4th use home_up_part. Tabs
	 * beyond the count are not hidden here; refreshTime does that. The parameter is only
	 * reassigned locally, so the static field stays as it was.
	 */
	private void setAuctionsTabs(ArrayList<Auction> auctions) {
		/* getRunningAuctions() called to filter auctions running auctions that removed auctions which has no count 0 */

		final int  auctionsCount;

		auctions = getRunningAuctions(auctions);

		// Kept final so the posted runnable below can read it.
		auctionsCount = auctions.size();

		if(auctions.size() > 0) setAuctionsTab(auctions.get(0),firstTab);
		if(auctions.size() > 1) setAuctionsTab(auctions.get(1),secondTab);
		if(auctions.size() > 2) setAuctionsTab(auctions.get(2),thirdTab);
		if(auctions.size() > 3) setAuctionsTab(auctions.get(3),fourthTab);
		if(auctions.size() > 4) setAuctionsTab(auctions.get(4),fifthTab);

		if(auctions.size() >= 5) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);
			thirdTab.setBackgroundColor(Color.WHITE);
			fourthTab.setBackgroundResource(R.drawable.home_up_part);
			fifthTab.setBackgroundColor(Color.WHITE);

			// Posted so that it runs after layout, when the container has a measured height. If
			// each of the five tabs would get more than 430 px, all five are capped at 430 px; for
			// example a 2500 px layout with 5 auctions gives 500, which exceeds 430.
			bahrainHomeLayout.post(new Runnable() {
				@Override
				public void run() {

			if((bahrainHomeLayout.getHeight() / auctionsCount) > 430) {
			firstTab.getLayoutParams().height = 430;
			secondTab.getLayoutParams().height = 430;
			thirdTab.getLayoutParams().height = 430;
			fourthTab.getLayoutParams().height = 430;
			fifthTab.getLayoutParams().height = 430;
			}
				}
			});


		}
		if(auctions.size() == 4) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);
			thirdTab.setBackgroundColor(Color.WHITE);
			fourthTab.setBackgroundResource(R.drawable.home_up_part);
		}
		else if(auctions.size() == 3) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);
			thirdTab.setBackgroundColor(Color.WHITE);
		}
		else if(auctions.size() == 2) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);
		}
		else if(auctions.size() == 1) {
			firstTab.setBackgroundColor(Color.WHITE);
		}

	}

	/**
	 * Same layout as setAuctionsTabs, but it advances each tab's countdown through updateDate and
	 * also sets visibility, so tabs past the count become GONE. With an empty list nothing
	 * changes, and a null static list throws.
	 */
	private void refreshTime() {

		if(auctions.size() > 0) updateDate(auctions.get(0), firstTab);
		if(auctions.size() > 1) updateDate(auctions.get(1), secondTab);
		if(auctions.size() > 2) updateDate(auctions.get(2), thirdTab);
		if(auctions.size() > 3) updateDate(auctions.get(3), fourthTab);
		if(auctions.size() > 4) updateDate(auctions.get(4), fifthTab);

		if(auctions.size() >= 5) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);
			thirdTab.setBackgroundColor(Color.WHITE);
			fourthTab.setBackgroundResource(R.drawable.home_up_part);
			fifthTab.setBackgroundColor(Color.WHITE);

			firstTab.setVisibility(View.VISIBLE);
			secondTab.setVisibility(View.VISIBLE);
			thirdTab.setVisibility(View.VISIBLE);
			fourthTab.setVisibility(View.VISIBLE);
			fifthTab.setVisibility(View.VISIBLE);
		}
		if(auctions.size() == 4) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);
			thirdTab.setBackgroundColor(Color.WHITE);
			fourthTab.setBackgroundResource(R.drawable.home_up_part);

			firstTab.setVisibility(View.VISIBLE);
			secondTab.setVisibility(View.VISIBLE);
			thirdTab.setVisibility(View.VISIBLE);
			fourthTab.setVisibility(View.VISIBLE);
			fifthTab.setVisibility(View.GONE);
		}
		else if(auctions.size() == 3) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);
			thirdTab.setBackgroundColor(Color.WHITE);

			firstTab.setVisibility(View.VISIBLE);
			secondTab.setVisibility(View.VISIBLE);
			thirdTab.setVisibility(View.VISIBLE);
			fourthTab.setVisibility(View.GONE);
			fifthTab.setVisibility(View.GONE);
		}
		else if(auctions.size() == 2) {
			firstTab.setBackgroundColor(Color.WHITE);
			secondTab.setBackgroundResource(R.drawable.home_up_part);

			firstTab.setVisibility(View.VISIBLE);
			secondTab.setVisibility(View.VISIBLE);
			thirdTab.setVisibility(View.GONE);
			fourthTab.setVisibility(View.GONE);
			fifthTab.setVisibility(View.GONE);
		}
		else if(auctions.size() == 1) {
			firstTab.setBackgroundColor(Color.WHITE);

			firstTab.setVisibility(View.VISIBLE);
			secondTab.setVisibility(View.GONE);
			thirdTab.setVisibility(View.GONE);
			fourthTab.setVisibility(View.GONE);
			fifthTab.setVisibility(View.GONE);
		}
	}

	/**
	 * Only online auctions with a positive count are touched. Each call lowers the stored end
	 * value by one and writes the result back to the Auction, so the countdown moves one step per
	 * call. An empty display string leaves the previous text in place.
	 */
	private void updateDate(Auction auction, View view) {

		int endDate;

		if(auction.getOnline() != null && auction.getOnline().getCount() > 0) {

			TextView endsTextView = view.findViewById(R.id.endsTextView);

			endDate = auction.getOnline().getEndDate() - 1;

			auction.getOnline().setEndDate(endDate);

			String dateText = auction.getOnline().getDisplayDate();

			if(dateText.length() > 0) {

				endsTextView.setText(dateText);
			}
		}
	}

	/**
	 * Fills one tab. Plate auctions are checked first, with online taking precedence over direct
	 * and direct over physical; a plate with none of them hides the tab. Types 4, 5, 9 and 8 show
	 * either the online count with its end time, or an "ended" phrase with the count and clock
	 * hidden. Any other type leaves the tab visible with its earlier text.
	 */
	private void setAuctionsTab(Auction auction, View tab) {

		TextView auctionCountTextView = tab.findViewById(R.id.auctionCount);
		TextView auctionTitleTextView = tab.findViewById(R.id.auctionTitle);

		LinearLayout endsTimeLLyt = tab.findViewById(R.id.itemEndsTimeLLyt);

		TextView endsTextView = endsTimeLLyt.findViewById(R.id.endsTextView);

		ImageView auctionImageView = tab.findViewById(R.id.auctionImageView);
		ImageView clockImageView = tab.findViewById(R.id.clockImageView);

		tab.setVisibility(View.VISIBLE);
		auctionCountTextView.setVisibility(View.VISIBLE);
		clockImageView.setVisibility(View.VISIBLE);
		// The direction follows the current language on every fill, so tabs reused after a
		// language change flip between left-to-right and right-to-left.
		tab.setLayoutDirection(Consts.CURRENTLANGUAGE == 0 ? View.LAYOUT_DIRECTION_LTR:View.LAYOUT_DIRECTION_RTL);

		if(auction.isPlate()) {

			if(auction.getOnline() != null && auction.getOnline().getCount() > 0) {

				auctionCountTextView.setText(""+auction.getOnline().getCount());
				auctionTitleTextView.setText(phrases.getPhrase("lblBahrainOnlineHomeLabel"));

				String dateText = auction.getOnline().getDisplayDate();

				if(dateText.length() > 0) {

					endsTextView.setText(dateText);

					endsTimeLLyt.setVisibility(View.VISIBLE);

				// The bold typeface is applied in a posted runnable, so it takes effect after the
				// text change made just above.
				endsTextView.post(new Runnable() {
					@Override
					public void run() {
						endsTextView.setTypeface(Typeface.DEFAULT_BOLD);
					}
				});

				} else {
					endsTimeLLyt.setVisibility(View.GONE);
				}

			} else if(auction.getDirect() != null && auction.getDirect().getCount() > 0) {

				auctionCountTextView.setText(""+auction.getDirect().getCount());
				auctionTitleTextView.setText(phrases.getPhrase("lblBahrainDirectHomeLabel"));

				endsTimeLLyt.setVisibility(View.GONE);

			} else if(auction.getPhysical() != null && auction.getPhysical().getCount() > 0) {

				int countType = Consts.CURRENTLANGUAGE;

				auctionCountTextView.setText(""+auction.getPhysical().getCount());
				auctionTitleTextView.setText(phrases.getPhrase("lblBahrainPhysicalHomeLabel"));

				auctionTitleTextView.setVisibility(View.VISIBLE);
				endsTimeLLyt.setVisibility(View.VISIBLE);
				// Physical plate auctions keep the time row but drop the clock icon, and their end
				// text is not written here.
				clockImageView.setVisibility(View.GONE);

			} else {

				tab.setVisibility(View.GONE);

			}

		} else if(auction.getType() == 4) {

			if(auction.getOnline() != null && auction.getOnline().getCount() > 0) {

				auctionCountTextView.setText(""+auction.getOnline().getCount());
				auctionTitleTextView.setText(phrases.getPhrase("lblVehiclesandMachinery"));

				String dateText = auction.getOnline().getDisplayDate();

				if(dateText.length() > 0) {

					endsTextView.setText(dateText);

					endsTimeLLyt.setVisibility(View.VISIBLE);

					endsTextView.post(new Runnable() {
						@Override
						public void run() {
							endsTextView.setTypeface(Typeface.DEFAULT_BOLD);
						}
					});

				} else {
					endsTimeLLyt.setVisibility(View.GONE);
				}

			} else {

				auctionCountTextView.setVisibility(View.GONE);
				endsTimeLLyt.setVisibility(View.VISIBLE);
				clockImageView.setVisibility(View.GONE);

				auctionTitleTextView.setText(phrases.getPhrase("lblVehiclesandMachinery"));
				endsTextView.setText(phrases.getPhrase("lblVehiclesandMachineryLabelWhenEnded"));

			}

		} else if(auction.getType() == 5) {

			if(auction.getOnline() != null && auction.getOnline().getCount() > 0) {

				auctionCountTextView.setText(""+auction.getOnline().getCount());
				auctionTitleTextView.setText(phrases.getPhrase("lblSurplus"));

				String dateText = auction.getOnline().getDisplayDate();

				if(dateText.length() > 0) {

					endsTextView.setText(dateText);

					endsTimeLLyt.setVisibility(View.VISIBLE);

					endsTextView.post(new Runnable() {
						@Override
						public void run() {
							endsTextView.setTypeface(Typeface.DEFAULT_BOLD);
						}
					});

				} else {
					endsTimeLLyt.setVisibility(View.GONE);
				}

			} else {

				auctionCountTextView.setVisibility(View.GONE);
				endsTimeLLyt.setVisibility(View.VISIBLE);
				clockImageView.setVisibility(View.GONE);

				auctionTitleTextView.setText(phrases.getPhrase("lblSurplus"));
				endsTextView.setText(phrases.getPhrase("lblSurplusLabelWhenEnded"));

			}

		} else if(auction.getType() == 9) {

			if(auction.getOnline() != null && auction.getOnline().getCount() > 0) {

				auctionCountTextView.setText(""+auction.getOnline().getCount());
				auctionTitleTextView.setText(phrases.getPhrase("btnDubaiProperty"));

				String dateText = auction.getOnline().getDisplayDate();

				if(dateText.length() > 0) {

					endsTextView.setText(dateText);

					endsTimeLLyt.setVisibility(View.VISIBLE);

					endsTextView.post(new Runnable() {
						@Override
						public void run() {
							endsTextView.setTypeface(Typeface.DEFAULT_BOLD);
						}
					});

				} else {
					endsTimeLLyt.setVisibility(View.GONE);
				}

			} else {

				auctionCountTextView.setVisibility(View.GONE);
				endsTimeLLyt.setVisibility(View.VISIBLE);
				clockImageView.setVisibility(View.GONE);

				auctionTitleTextView.setText(phrases.getPhrase("btnDubaiProperty"));
				endsTextView.setText(phrases.getPhrase("btnDubaiPropertyLabelWhenEnded"));

			}

		} else if(auction.getType() == 8) {

			if(auction.getOnline() != null && auction.getOnline().getCount() > 0) {

				auctionCountTextView.setText(""+auction.getOnline().getCount());
				auctionTitleTextView.setText(phrases.getPhrase("lblEDBahrainProperty"));

				String dateText = auction.getOnline().getDisplayDate();

				if(dateText.length() > 0) {

					endsTextView.setText(dateText);

					endsTimeLLyt.setVisibility(View.VISIBLE);

					endsTextView.post(new Runnable() {
						@Override
						public void run() {
							endsTextView.setTypeface(Typeface.DEFAULT_BOLD);
						}
					});

				} else {
					endsTimeLLyt.setVisibility(View.GONE);
				}

				// Type 8 uses a language-specific drawable instead of the image from the layout,
				// in both the running and ended branches.
				auctionImageView.setImageResource(Consts.CURRENTLANGUAGE == 0? R.drawable.property_ed_en : R.drawable.property_ed_ar);

			} else {

				auctionCountTextView.setVisibility(View.GONE);
				endsTimeLLyt.setVisibility(View.VISIBLE);
				clockImageView.setVisibility(View.GONE);

				auctionTitleTextView.setText(phrases.getPhrase("lblEDBahrainProperty"));
				endsTextView.setText(phrases.getPhrase("btnDubaiPropertyLabelWhenEnded"));

				auctionImageView.setImageResource(Consts.CURRENTLANGUAGE == 0? R.drawable.property_ed_en : R.drawable.property_ed_ar);
			}


		}
	}


	/**
	 * Builds a new list in the original order and leaves the input unchanged. An auction is kept
	 * if any channel count is positive, or if it is type 4, 5, 8 or 9 and hasAnyAuction is true.
	 * For example, a plate auction with every count at 0 is dropped, while a type 4 auction with
	 * zero counts that hasAnyAuction is kept and shown by setAuctionsTab as ended. A null input
	 * throws.
	 */
	private ArrayList<Auction> getRunningAuctions(ArrayList<Auction> auctions) {

		ArrayList<Auction> runningAuctions = new ArrayList<>();

		for(Auction auction : auctions) {
			if(auction.getOnline() != null && auction.getOnline().getCount() > 0) {
				runningAuctions.add(auction);
			} else if(auction.getDirect() != null && auction.getDirect().getCount() > 0) {
				runningAuctions.add(auction);
			} else if(auction.getPhysical() != null && auction.getPhysical().getCount() > 0) {
				runningAuctions.add(auction);
			} else if(auction.getType() == 4 && auction.hasAnyAuction()) {
				runningAuctions.add(auction);
			} else if(auction.getType() == 9 && auction.hasAnyAuction()) {
				runningAuctions.add(auction);
			} else if(auction.getType() == 8 && auction.hasAnyAuction()) {
				runningAuctions.add(auction);
			} else if(auction.getType() == 5 && auction.hasAnyAuction()) {
				runningAuctions.add(auction);
			}

		}

		return runningAuctions;

	}

	/**
	 * Refreshes the tabs from the static list and does nothing until that list has been set.
	 */
	private void updateHomeItems() {

		if (auctions != null) {
			setAuctionsTabs(auctions);
		}
	}

	/**
	 * Shows and wires the checkout item only when the layout has one. When the count in
	 * SessionManager is positive, the badge text is set from it.
	 */
	private void updateCheckoutCount() {

		if (mView.findViewById(R.id.checkout_layout) != null) {
			myCheckoutLayout = (RelativeLayout) mView
					.findViewById(R.id.checkout_layout);
			myCheckoutLayout.setVisibility(View.VISIBLE);
			myCheckoutLayout.setOnClickListener(this);

			if (SessionManager.getCheckOutCount(getActivity()) > 0) {
				((TextView) mView.findViewById(R.id.home_badge7_count))
						.setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.home_badge7_count))
						.setText(""
								+ SessionManager
										.getCheckOutCount(getActivity()));
			} else {
				((TextView) mView.findViewById(R.id.home_badge7_count))
						.setVisibility(View.GONE);
			}
		}
	}

	public void checkForForceUpdate() {
	}

	/**
	 * Fling thresholds are 120 px of travel and 200 px/s of velocity. The horizontal cases are
	 * tested first, so a fling that passes the horizontal test never reaches the vertical cases:
	 * dx = -150 with dy = -300 counts as right to left.
	 */
	class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {

		private static final String DEBUG_TAG = "Gestures";
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.d(DEBUG_TAG, "onFling: " + e1.toString() + e2.toString());

			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// Right to left
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// Left to right
			} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				animateBottomBarUp();
				// Bottom to top
			} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				// Top to bottom
				animateBottomBarDown();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		/**
		 * Returning true from onDown lets GestureDetector keep following the gesture, which it
		 * needs before it will report onFling.
		 */
		@Override
		public boolean onDown(MotionEvent event) {
			return true;
		}
	}

	private void animateBottomBarUp() {
	}

	private void animateBottomBarDown() {
	}

	/**
	 * The zero-duration slide with fillAfter parks the bar off screen at once, and the swipe
	 * button slides in over 500 ms. Setting isBottomBarUp to false makes later taps on bottom-bar
	 * items go through animateBottomBarUp first.
	 */
	private void animateBottomBarDownFast() {

		isBottomBarUp = false;
		Animation bottombarSlideDown = AnimationUtils.loadAnimation(
				getActivity(), R.anim.slide_out_to_bottom);
		bottombarSlideDown.setDuration(0);
		bottombarSlideDown.setFillAfter(true);
		bottomBarMobileLayout.startAnimation(bottombarSlideDown);
		Animation slideUpAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.slide_in_from_bottom);
		slideUpAnimation.setDuration(500);
		slideUpAnimation.setFillAfter(true);
		bottomBarSwipeBtn.startAnimation(slideUpAnimation);

	}

	/**
	 * Only marks isFirstCall when AuctionsManager holds no auctions data yet. The periodic reload
	 * clears it again.
	 */
	private void postBottomBarAnimation() {
		if (AuctionsManager.getInstance().getAuctionsVO() == null) {
			Log.d("call auctions :", "from onAnimationEnd if case");

			isFirstCall = true;
		}
	}

	/**
	 * Redraws from cached data, requests fresh auctions, resets the selection state and refreshes
	 * the login views. It then either replays a splash response or loads data, and starts both
	 * timers. The early returns below skip the timer starts for that resume.
	 */
	@Override
	public void onResume() {
		super.onResume();


		Log.i("ping", "onResume");

		sendGAViewScreen("Home Screen");

		 // Rebuilds the grid from the cached response straight away, so the screen is filled
		 // before the network answers. Any failure is ignored.
		 try {
			 if(AuctionsManager.getInstance().getAuctionsVO() != null)
			 SetAuctionOrder(AuctionsManager.getInstance().getAuctionsVO()
					.getAuctions());
		 }catch(Exception e) {
			 
		 }
		
		
		// An auctions request is always placed here, and the splash or loadData branch further
		// down may place another.
		HashMap<String, String> params = new HashMap<String, String>();
		setUserData(params);
		placeRequest("auctions", AuctionsVO.class, params, false);

		Consts.CURRENT_SELECTED_AUCTION = 0;

		SideMenuFragment.isAboutUsSelected = false;
		SideMenuFragment.isContactUsSelected = false;
		SideMenuFragment.isHelpFaqSelected = false;

		updateUserLoggedInStatus();

		this.updateTopDepositBarFlag();

		if (Util.isTablet(getActivity())) {
			signUpBtn.setEnabled(true);
			loginBtn.setEnabled(true);
		}

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// After returning from login or sign-up, the grid is rebuilt for the new session. With no
		// cached data the method returns here, before the countdown or the periodic reload is
		// started.
		if (navigate) {
			if (AuctionsManager.getInstance().getAuctionsVO() == null) {
				return;
			}
			SetAuctionOrder(AuctionsManager.getInstance().getAuctionsVO()
					.getAuctions());
			navigate = false;
		}

		if (Util.isTablet(getActivity())) {
			getActivity().invalidateOptionsMenu();
		}
		if (!Util.isTablet(getActivity())) {

			if (SessionManager.isUserSessionValid(getActivity())) {
				bottomBarSwipeBtn.setVisibility(View.GONE);
				this.animateBottomBarUp();
			}

		}

		if (isPaused) {
			if (AuctionsManager.getInstance().getAuctionsVO() == null
					|| AuctionsManager.getInstance().getAuctionsVO()
							.getAuctions() == null) {
				loadData(false);
				Log.d("call auctions :", " onResume auctions == null call");

				return;
			}

			// On tablets, coming back from the paused state redraws the grid from the cache before
			// the new request answers.
			if (Util.isTablet(getActivity())) {
				SetAuctionOrder(AuctionsManager.getInstance().getAuctionsVO()
						.getAuctions());
			}

			if (AuctionsManager.getInstance().getAuctionsVO() == null) {
				return;
			}
			Log.i("ping", "Timer Start");
		}
		// The splash response is used once. It is posted to the listing layout's queue so that
		// onAPIResponse runs after this method, and is then cleared so later resumes fetch from
		// the network instead.
		if (splashAuctionResponse != null) {
			listingLayout.post(new Runnable() {

				@Override
				public void run() {
					onAPIResponse(splashAuctionResponse, "auctions");
					splashAuctionResponse = null;
				}
			});
		} else {
			loadData(false);
		}

		// Must be cleared before the timers start, because loadData, which the periodic reload
		// calls, returns early while it is true.
		isPaused = false;

		startPingTimerIfNeeded();

		// The first countdown tick comes one second after resume, and each tick schedules the
		// next.
		timerHandler.postDelayed(timerRunnable, 1000);

		if (!Util.isTablet(getActivity())) {

			if (!toShowTopDepositBar) {
				topbar.setVisibility(View.GONE);
			} else {
				topbar.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Schedules the repeating reload only when there is no live future and auctions data exists.
	 * The period is refreshInterval * 3 seconds, and the first run waits one full period: an
	 * interval of 10 gives a reload every 30 s starting after 30 s. A product of 0 or less
	 * schedules nothing. The future is cancelled only in onDestroyView, so it keeps firing while
	 * paused, but loadData returns at once while isPaused is set.
	 */
	private void startPingTimerIfNeeded() {
		try {
			if (future == null || future.isCancelled()) {
				if (AuctionsManager.getInstance().getAuctionsVO() != null
						&& AuctionsManager.getInstance().getAuctionsVO()
								.getAuctions() != null) {
					if (future != null) {
						future.cancel(true);
					}
					int intervalInSeconds = AuctionsManager.getInstance()
							.getAuctionsVO().getRefreshInterval() * 3;

					if (intervalInSeconds > 0) {
						future = ((BaseSlidingACBActivity) getActivity()).scheduleTaskExecutor
								.scheduleAtFixedRate(
										new Runnable() {
											public void run() {
												// The scheduler runs the task on its own thread, so
												// the reload is handed to the UI thread, where
												// loadData and the view updates have to run.
												getActivity()
														.runOnUiThread(
																new Runnable() {

																	@Override
																	public void run() {
																		loadData(true);

																		isFirstCall = false;

																	}
																});
											}
										}, intervalInSeconds,
										intervalInSeconds, TimeUnit.SECONDS);

					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * The loop sets the flag from the profile's deposit entries, but whenever the fragment is
	 * attached the SessionManager checks below overwrite it. The final value is then hasDeposit
	 * AND a valid session: for example, a deposit with an expired session gives false.
	 */
	private void updateTopDepositBarFlag() {
		if (UserProfileManager.getInstance().getUserAccountDetails().getDepositLimit() != null
				&& UserProfileManager.getInstance().getUserAccountDetails()
				.getDepositLimit().size() > 0) {
			for (int i = 0; i < UserProfileManager.getInstance()
					.getUserAccountDetails().getDepositLimit().size(); i++) {
				if (UserProfileManager.getInstance().getUserAccountDetails()
						.getDepositLimit().get(i).getDeposit() > 0) {
					toShowTopDepositBar = false;
					break;
				} else {
					toShowTopDepositBar = true;
				}
			}
		}
		if (getActivity() != null) {
			if (SessionManager.getHasDeposit(getActivity())) {
				toShowTopDepositBar = true;
			} else {
				toShowTopDepositBar = false;
			}
			if (!SessionManager.isUserSessionValid(getActivity())) {
				toShowTopDepositBar = false;
			}

		}

	}

	/**
	 * Stops the countdown, and the flag set here makes loadData ignore calls from the periodic
	 * reload until the next resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.i("ping", "onPause");
		isPaused = true;


		timerHandler.removeCallbacks(timerRunnable);


	}

	/**
	 * Cancels the periodic reload with interruption, so it cannot call back into a fragment whose
	 * view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (future != null) {
			future.cancel(true);
		}

	}

	/**
	 * On phones, logged-out users see the login and sign-up buttons and the listing ends above the
	 * bottom bar. Logged-in users get the option buttons and the rule is removed. The badges are
	 * only made visible here, never hidden; onAPIResponse hides the ones at zero. Tablets show the
	 * same two layouts, then fill in messages, watchlist and bid-limit texts.
	 */
	@Override
	public void updateUserLoggedInStatus() {
		super.updateUserLoggedInStatus();
		if (!Util.isTablet(getActivity())) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listingLayout
					.getLayoutParams();

			if (!SessionManager.isUserSessionValid(getActivity())) {
				params.addRule(RelativeLayout.ABOVE, R.id.bottom_bar);
				listingLayout.setLayoutParams(params);
				bottom_bar.findViewById(R.id.bottombar_loggedoutLayout)
						.setVisibility(View.VISIBLE);
				bottom_bar.findViewById(R.id.bottombar_optionbntLayout)
						.setVisibility(View.GONE);
				topbar.setVisibility(View.GONE);
			} else {
				params.removeRule(RelativeLayout.ABOVE);
				listingLayout.setLayoutParams(params);
				bottom_bar.findViewById(R.id.bottombar_loggedoutLayout)
						.setVisibility(View.GONE);
				bottom_bar.findViewById(R.id.bottombar_optionbntLayout)
						.setVisibility(View.VISIBLE);

				if (!toShowTopDepositBar) {
					topbar.setVisibility(View.GONE);
				} else {
					topbar.setVisibility(View.GONE);
				}

			}

			mybidsBadge = (TextView) bottomBarMobileLayout
					.findViewById(R.id.bottombar_mybidsbadge);
			watchingBadge = (TextView) bottomBarMobileLayout
					.findViewById(R.id.bottombar_watchingbadge);
			myBidsWonBadge = (TextView) bottomBarMobileLayout
					.findViewById(R.id.bottombar_myWonbadge);
			watchCount = SessionManager.getWatchCount(getActivity());
			bidsCount = SessionManager.getBidsCount(getActivity());
			// The won count is forced to 0 on this path, so the won badge is never shown from
			// here.
			wonCount = 0;

			if (watchCount != 0
					|| (bidsCount != 0 && !Util.isTablet(getActivity()))
					|| wonCount != 0) {

				if (bidsCount > 0) {
					mybidsBadge.setVisibility(View.VISIBLE);
					mybidsBadge.setText("" + bidsCount);
				}

				if (watchCount > 0) {
					watchingBadge.setVisibility(View.VISIBLE);
					watchingBadge.setText("" + watchCount);
				}
				if (wonCount > 0) {
					myBidsWonBadge.setVisibility(View.GONE);
					myBidsWonBadge.setText("" + wonCount);
				}

			}
		} else {
			if (!SessionManager.isUserSessionValid(getActivity())) {
				mView.findViewById(R.id.bottombar_loggedoutLayout)
						.setVisibility(View.VISIBLE);
				mView.findViewById(R.id.bottombar_optionbntLayout)
						.setVisibility(View.GONE);
			} else {
				mView.findViewById(R.id.bottombar_loggedoutLayout)
						.setVisibility(View.GONE);
				mView.findViewById(R.id.bottombar_optionbntLayout)
						.setVisibility(View.VISIBLE);
			}
		}
		if (Util.isTablet(getActivity())) {
			String messageCount = "";
			if (AuctionsManager.getInstance().getAuctionsVO() != null
					&& AuctionsManager.getInstance().getAuctionsVO()
							.getMessagesCount() != null
					&& AuctionsManager.getInstance().getAuctionsVO()
							.getMessagesCount() > 0) {

				messageCount = MessageFormat.format(
						phrases.getPhrase("lblYouhavenewmessagesinyourinbox."),
						"" + AuctionsManager.getInstance().getAuctionsVO()
								.getMessagesCount());
			} else {
				messageCount = MessageFormat.format(
						phrases.getPhrase("lblnonewMessages"), ""
								+ SessionManager.getWatchCount(getActivity()));
			}

			TextView messageTV = (TextView) mView
					.findViewById(R.id.home_msgs_txt);
			messageTV.setText(messageCount);

			String watchCountTxt = "";
			if (SessionManager.getWatchCount(getActivity()) > 0) {
				// For example, a watch count of 3 gives the watchlist phrase followed by " (3)".
				watchCountTxt = phrases.getPhrase("lblWatchlist") + " ("
						+ SessionManager.getWatchCount(getActivity()) + ")";
			} else {
				watchCountTxt = phrases.getPhrase("lblWatchlist");
			}

			TextView watchCountTV = (TextView) mView
					.findViewById(R.id.home_watchlist_txt);
			watchCountTV.setText(watchCountTxt);

			TextView adplateTV = null;
			TextView propTV = null;
			TextView otherAuctionTV = null;

			TextView adplatePriceTV = null;
			TextView propPriceTV = null;
			TextView otherAuctionPriceTV = null;

			// In Arabic the label and price views swap roles, so the labels land in the price
			// views and the amounts in the label views, matching the reversed reading direction.
			if (Consts.CURRENTLANGUAGE == 0) {
				adplateTV = (TextView) mView.findViewById(R.id.home_adplates_txt);
				propTV = (TextView) mView.findViewById(R.id.home_propetybtm_txt);
				otherAuctionTV = (TextView) mView
						.findViewById(R.id.home_otherauctionbtm_txt);

				adplatePriceTV = (TextView) mView
						.findViewById(R.id.home_adplates_price);
				propPriceTV = (TextView) mView
						.findViewById(R.id.home_propetybtm_price);
				otherAuctionPriceTV = (TextView) mView
						.findViewById(R.id.home_otherauctionbtm_price);
			} else {
				adplateTV = (TextView) mView
						.findViewById(R.id.home_adplates_price);
				propTV = (TextView) mView
						.findViewById(R.id.home_propetybtm_price);
				otherAuctionTV = (TextView) mView
						.findViewById(R.id.home_otherauctionbtm_price);

				adplatePriceTV = (TextView) mView.findViewById(R.id.home_adplates_txt);
				propPriceTV = (TextView) mView
						.findViewById(R.id.home_propetybtm_txt);
				otherAuctionPriceTV = (TextView) mView
						.findViewById(R.id.home_otherauctionbtm_txt);
			}
			TextView bidlimitTitle = (TextView) mView
					.findViewById(R.id.home_bidlimit_title);

			bidlimitTitle.setText(phrases.getPhrase("lblBiddingLimit"));
			adplateTV.setText(phrases.getPhrase("lblADPlatesauction"));
			propTV.setText(phrases.getPhrase("lblProperty:"));
			otherAuctionTV.setText(phrases.getPhrase("lblOtherAuction"));

			if (Consts.CURRENTLANGUAGE == 0) {
				if (SessionManager.getPlatesLimit(getActivity()) != null
						&& !SessionManager.getPlatesLimit(getActivity())
								.isEmpty()) {
					// Limits are stored as strings and grouped with US separators: "50000" becomes
					// "50,000", shown as the dinar phrase, a space, then the amount. A value that
					// is not a whole number makes Long.parseLong throw out of this method.
					adplatePriceTV.setText(""
							+ phrases.getPhrase("lblDinar")
							+ " "
							+ NumberFormat.getNumberInstance(Locale.US)
									.format(Long.parseLong(SessionManager
											.getPlatesLimit(getActivity()))));
				}
				if (SessionManager.getPropertyLimit(getActivity()) != null
						&& !SessionManager.getPropertyLimit(getActivity())
								.isEmpty()) {
					propPriceTV.setText(""
							+ phrases.getPhrase("lblDinar")
							+ " "
							+ NumberFormat.getNumberInstance(Locale.US)
									.format(Long.parseLong(SessionManager
											.getPropertyLimit(getActivity()))));
				}
				if (SessionManager.getOthersLimit(getActivity()) != null
						&& !SessionManager.getOthersLimit(getActivity())
								.isEmpty()) {
					otherAuctionPriceTV.setText(""
							+ phrases.getPhrase("lblDinar")
							+ " "
							+ NumberFormat.getNumberInstance(Locale.US)
									.format(Long.parseLong(SessionManager
											.getOthersLimit(getActivity()))));
				}
			} else {
				if (SessionManager.getPlatesLimit(getActivity()) != null
						&& !SessionManager.getPlatesLimit(getActivity())
								.isEmpty()) {
					// In Arabic the amount comes first and the dinar phrase after it, for example
					// "50,000" followed by the phrase.
					adplatePriceTV
							.setText(""
									+ NumberFormat.getNumberInstance(Locale.US)
											.format(Long.parseLong(SessionManager
													.getPlatesLimit(getActivity())))
									+ " " + phrases.getPhrase("lblDinar"));
				}
				if (SessionManager.getPropertyLimit(getActivity()) != null
						&& !SessionManager.getPropertyLimit(getActivity())
								.isEmpty()) {
					propPriceTV
							.setText(""
									+ NumberFormat.getNumberInstance(Locale.US)
											.format(Long.parseLong(SessionManager
													.getPropertyLimit(getActivity())))
									+ " " + phrases.getPhrase("lblDinar"));
				}
				if (SessionManager.getOthersLimit(getActivity()) != null
						&& !SessionManager.getOthersLimit(getActivity())
								.isEmpty()) {
					otherAuctionPriceTV
							.setText(""
									+ NumberFormat.getNumberInstance(Locale.US)
											.format(Long.parseLong(SessionManager
													.getOthersLimit(getActivity())))
									+ " " + phrases.getPhrase("lblDinar"));
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Does nothing while paused. With a valid session the request carries the user parameters from
	 * setUserData; otherwise it is sent with no parameters.
	 */
	protected void loadData(boolean showProgress) {
		if (isPaused) {
			return;
		}
		if (SessionManager.isUserSessionValid(getActivity())) {
			HashMap<String, String> params = new HashMap<String, String>();
			setUserData(params);
			Log.i("loadData", "2");
			placeRequest("auctions", AuctionsVO.class, params, false);
		} else {
			Log.i("loadData", "3");
			placeRequest("auctions", AuctionsVO.class, null, false);
		}
	}

	/**
	 * Static handoff used before the fragment exists. onResume replays the stored response once,
	 * through onAPIResponse, and then clears it.
	 */
	public static void setSplashAuctionResponse(Object auctionsVO) {
		HomeFragment.splashAuctionResponse = auctionsVO;
	}

	private static Object splashAuctionResponse;

	/**
	 * A null response returns early. A forced update shows a dialog that cannot be dismissed,
	 * stops the countdown and returns before anything is stored. Otherwise the filtered running
	 * auctions feed the tabs, session counters and deposit info are updated, and for the
	 * "auctions" tag the full response is stored in AuctionsManager and the grid is rebuilt. Each
	 * late step has its own try, so one failure does not stop the others.
	 */
	@Override
	public void onAPIResponse(Object response, String tag) {
		super.onAPIResponse(response, tag);

		noInternetLayout.setVisibility(View.GONE);

		auctionsVO = (AuctionsVO) response;

		if (auctionsVO == null) {
			return;
		}

		int forceUpdate = auctionsVO.getForceUpdate();
		if (forceUpdate == 1) {
			showUpdateDialog(auctionsVO);
			timerHandler.removeCallbacks(timerRunnable);
			return;
		}

		// The static list is replaced with the filtered running auctions, which the tabs use. The
		// grid below is built from the unfiltered list.
		auctions = auctionsVO.getAuctions();

		auctions = getRunningAuctions(auctions);

		setAuctionsTabs(auctions);

		((MainActivity) getActivity()).updateViewOnAuctionsChangedIfNeeded();

		if (SessionManager.isUserSessionValid(getActivity())) {
			try {
				if (auctionsVO.getDepositLimit() != null) {

					for (int i = 0; i < auctionsVO.getDepositLimit().size(); i++) {

						DepositLimit deposit = auctionsVO.getDepositLimit().get(
								i);

						// Deposit entries of types 9 and 8 update the property deposit info, and
						// types 0 and 1 update the other deposit info. Entries of any other type
						// are ignored.
						if (auctionsVO.getDepositLimit().get(i).getType() == 9
								|| auctionsVO.getDepositLimit().get(i)
										.getType() == 8) {
							SessionManager.updatePropertyDepositInfo(""
									+ deposit.getLimit(), ""
									+ deposit.getDeposit(), ""
									+ deposit.getTotallimit());
						} else if ((auctionsVO.getDepositLimit().get(i)
								.getType() == 0 || auctionsVO.getDepositLimit()
								.get(i).getType() == 1)) {
							SessionManager.updateOtherDepositInfo(""
									+ deposit.getLimit(), ""
									+ deposit.getDeposit(), ""
									+ deposit.getTotallimit());
						}
					}
				}

			} catch (Exception e) {

			}

			if (auctionsVO != null && auctionsVO.getWatchingCount() != null) {
				SessionManager.setWatchCount(getActivity(),
						auctionsVO.getWatchingCount());
			}
			if (auctionsVO != null && auctionsVO.getMyBidsCount() != null) {
				SessionManager
						.setBidsCount(getActivity(), auctionsVO.getMyBidsCount());
			}
			if (auctionsVO != null && auctionsVO.getMyWonCount() != null) {
				SessionManager.setWonCount(getActivity(), auctionsVO.getMyWonCount());
			}
			if (auctionsVO != null && auctionsVO.getMyCartCount() != null) {
				SessionManager
						.setMyCartCount(getActivity(), auctionsVO.getMyCartCount());
			}
			if (auctionsVO != null && auctionsVO.getCheckoutCount() != null) {
				SessionManager.setCheckoutCount(getActivity(),
						auctionsVO.getCheckoutCount());
				updateCheckoutCount();
			}
			if (auctionsVO != null && auctionsVO.getMessagesCount() != null) {
				SessionManager.setMessagesCount(getActivity(),
						auctionsVO.getMessagesCount());
			}

			// The phone badges are refreshed only when both the bids and watching counts came
			// back. Unlike updateUserLoggedInStatus, this path also hides the badges whose count
			// is zero.
			if (auctionsVO.getMyBidsCount() != null
					&& auctionsVO.getWatchingCount() != null
					&& !Util.isTablet(getActivity())) {
				watchCount = SessionManager.getWatchCount(getActivity());
				bidsCount = SessionManager.getBidsCount(getActivity());
				wonCount = SessionManager.getWonCount(getActivity());
				if (bidsCount > 0) {
					mybidsBadge.setVisibility(View.VISIBLE);
					mybidsBadge.setText("" + bidsCount);
				} else {
					mybidsBadge.setVisibility(View.GONE);
				}
				if (watchCount > 0) {
					watchingBadge.setVisibility(View.VISIBLE);
					watchingBadge.setText("" + watchCount);
				} else {
					watchingBadge.setVisibility(View.GONE);
				}
				if (wonCount > 0) {
					myBidsWonBadge.setVisibility(View.GONE);
					myBidsWonBadge.setText("" + wonCount);
				} else {
					myBidsWonBadge.setVisibility(View.GONE);
				}
			}
		}
		if (tag.equals("auctions")) {

			// The store is initialised before SetAuctionOrder and the side menu run, because both
			// read the auctions from AuctionsManager.
			AuctionsManager.getInstance().init(auctionsVO);

			try {

				SetAuctionOrder(auctionsVO.getAuctions());

			} catch (Exception e) {

			}

			try {
				if (((BaseSlidingACBActivity) getActivity()).sideMenuFrag != null) {
					((BaseSlidingACBActivity) getActivity()).sideMenuFrag
							.addAuctionItems();
					((BaseSlidingACBActivity) getActivity()).sideMenuFrag
							.doLocalization();
				}
				setMessageCount();
			} catch (Exception e) {

			}

			try {
				updateHomeItems();
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Points the window and fragment layout in the current language's direction, rebuilds the grid
	 * and tabs, and reloads the banner image. Any failure is printed and the rest of the method is
	 * skipped.
	 */
	public void updateViewOnLocaleChagned() {
		try {
			Log.i("home", "doLocalization : " + Consts.CURRENTLANGUAGE);

			if (Consts.CURRENTLANGUAGE == 0) {

				getActivity().getWindow().getDecorView()
						.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

				mView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

			} else {
				getActivity().getWindow().getDecorView()
						.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

				mView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

			}

			try {
				if (AuctionsManager.getInstance().getAuctionsVO() != null)
					SetAuctionOrder(AuctionsManager.getInstance()
							.getAuctionsVO().getAuctions());
				updateHomeItems();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (auctionsVO != null
					&& auctionsVO.getBanner() != null
					&& auctionsVO.getBanner().getBannerUrl() != null) {
				String imageUrl = auctionsVO.getBanner().getBannerUrl();
				Util.loadCdnImage(getActivity(), imageUrl, bannerImageView,
						null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tablet only. A positive message count formats the new-messages phrase; anything else uses
	 * the no-messages phrase.
	 */
	private void setMessageCount() {

		if (Util.isTablet(getActivity())) {
			String messageCount = "";
			if (AuctionsManager.getInstance().getAuctionsVO() != null
					&& AuctionsManager.getInstance().getAuctionsVO()
							.getMessagesCount() != null
					&& AuctionsManager.getInstance().getAuctionsVO()
							.getMessagesCount() > 0) {

				messageCount = MessageFormat.format(
						phrases.getPhrase("lblYouhavenewmessagesinyourinbox."),
						"" + AuctionsManager.getInstance().getAuctionsVO()
								.getMessagesCount());
			} else {
				messageCount = MessageFormat.format(
						phrases.getPhrase("lblnonewMessages"), ""
								+ SessionManager.getWatchCount(getActivity()));
			}

			TextView messageTV = (TextView) mView
					.findViewById(R.id.home_msgs_txt);
			messageTV.setText(messageCount);
		}

	}

	/**
	 * Only a missing connection shows the retry panel. Other errors are left to the base class.
	 */
	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		super.onErrorResponse(error, tag);
		if (error instanceof NoConnectionError) {
			noInternetLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user can only leave through the button. The message
	 * follows the current language, and an empty button phrase falls back to "Update". The button
	 * opens the store page for the app through the market: scheme; if no installed app handles
	 * that scheme, startActivity throws.
	 */
	private void showUpdateDialog(AuctionsVO vo) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String title = phrases.getPhrase("lblUpdateNotifyTitle");
		String btnTitle = phrases.getPhrase("btnAppUpdateTitle");

		builder.setTitle(title);
		builder.setMessage(Consts.CURRENTLANGUAGE == 0 ? vo.getUpdateMSGEn()
				: vo.getUpdateMSGAr());

		builder.setPositiveButton(
				"".equals(btnTitle) ? "Update" : btnTitle,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.ea.arabianauction"));
						startActivity(intent);
						dialog.dismiss();
					}
				});

		builder.setCancelable(false);

		builder.show();
	}

	/**
	 * Order matters here. The base class goes first, then the grid rebuild in
	 * updateViewOnLocaleChagned, then the bottom-bar labels and the login and sign-up texts and
	 * listeners, the phone padding, the tile texts, and finally the login state.
	 */
	@Override
	public void doLocalization() {
		super.doLocalization();

		updateViewOnLocaleChagned();
		if (topBarInfo != null) {
			topBarInfo.setText(phrases
					.getPhrase("lblViewIncreaseyourbiddinglimitdeposit"));

			topBarInfo.setVisibility(View.GONE);

		}

		if (bottomBarMobileLayout != null) {
			((TextView) mView.findViewById(R.id.myacc_txt)).setText(phrases
					.getPhrase("btnMyAccount"));
			((TextView) mView.findViewById(R.id.checkout_txt))
					.setText(phrases.getPhrase("lblPurchases"));
			((TextView) mView.findViewById(R.id.mybids_txt)).setText(phrases
					.getPhrase("btnMyBids"));
			((TextView) mView.findViewById(R.id.watching_txt)).setText(phrases
					.getPhrase("btnWatching"));
			((TextView) mView.findViewById(R.id.home_txt)).setText(phrases
					.getPhrase("btnHome"));

			((TextView) mView.findViewById(R.id.myacc_txt))
					.setTypeface(
							((TextView) mView.findViewById(R.id.myacc_txt))
									.getTypeface(), Typeface.BOLD);
			((TextView) mView.findViewById(R.id.checkout_txt))
					.setTypeface(
							((TextView) mView.findViewById(R.id.checkout_txt))
									.getTypeface(), Typeface.BOLD);
			((TextView) mView.findViewById(R.id.mybids_txt))
					.setTypeface(
							((TextView) mView.findViewById(R.id.mybids_txt))
									.getTypeface(), Typeface.BOLD);
			((TextView) mView.findViewById(R.id.watching_txt))
					.setTypeface(
							((TextView) mView.findViewById(R.id.watching_txt))
									.getTypeface(), Typeface.BOLD);
			((TextView) mView.findViewById(R.id.home_txt))
					.setTypeface(
							((TextView) mView.findViewById(R.id.home_txt))
									.getTypeface(), Typeface.BOLD);


		}

		loginBtn.setText(phrases.getPhrase("lblLogin"));
		loginBtn.setOnClickListener(this);
		signUpBtn.setText(phrases.getPhrase("btnSignUp"));
		signUpBtn.setOnClickListener(this);


		if (!Util.isTablet(getActivity())) {

			// Arabic adds 10 px to the stored top padding and English restores it. With a base of
			// 12, Arabic gives 22 and English 12, no matter how often this runs.
			if (Consts.CURRENTLANGUAGE == 1) {
				loginBtn.setPadding(loginBtn.getPaddingLeft(),
						topLoginPadding + 10, loginBtn.getPaddingRight(),
						loginBtn.getPaddingBottom());
				signUpBtn.setPadding(signUpBtn.getPaddingLeft(),
						topSignupPadding + 10, signUpBtn.getPaddingRight(),
						signUpBtn.getPaddingBottom());
			} else {
				loginBtn.setPadding(loginBtn.getPaddingLeft(),
						topLoginPadding, loginBtn.getPaddingRight(),
						loginBtn.getPaddingBottom());
				signUpBtn.setPadding(signUpBtn.getPaddingLeft(),
						topSignupPadding, signUpBtn.getPaddingRight(),
						signUpBtn.getPaddingBottom());
			}

		}

		doLocalizationForAuctionItems();

		updateUserLoggedInStatus();

	}

	/**
	 * Rebuilds the tile grid. On phones each row's height is the free screen height, after the
	 * status bar, action bar, bottom bar, new top bar and three 5 dp gaps, divided by the row
	 * count. Tiles get a square side of width / 3 - 2 * 5 dp - 15 dp. Tiles are built by
	 * getAuctionView and tagged "type,index" for onClick. The rows fade in, replace the old ones,
	 * and the banner is shown or hidden from auctionsVO.
	 */
	private void SetAuctionOrder(final List<Auction> auctions) {

		if (getActivity() == null)
			return;

		listingLayout.setLayoutDirection(Consts.CURRENTLANGUAGE == 0 ? View.LAYOUT_DIRECTION_LTR
				: View.LAYOUT_DIRECTION_RTL);
		listingLayout
				.setGravity(Consts.CURRENTLANGUAGE == 0 ? Gravity.RIGHT
						: Gravity.LEFT);

		int layoutHeight = 0;

		Display display = ((WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenHeight = size.y;

		int statusBarHeight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (getActivity().getTheme().resolveAttribute(
				android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}

		int topBarHeight = (int) Util.convertDipToPixel(getActivity(), 5);
		int horPad = (int) Util.convertDipToPixel(getActivity(), 5);
		// For example, a 1920 px screen with a 63 px status bar, 147 px action bar, 168 px bottom
		// bar, 200 px new top bar and 45 px of gaps leaves 1297 px. Views not yet laid out report
		// a height of 0.
		if (!Util.isTablet(getActivity())) {
			layoutHeight = screenHeight - statusBarHeight - actionBarHeight
					- bottom_bar.getHeight()
					- (topBarHeight * 3)- newTopBar.getHeight() ;

			Log.i("layoutHeight::", layoutHeight + " : " + screenHeight + " : "
					+ actionBarHeight + " : " + bottom_bar.getHeight());
		}

		ArrayList<LinearLayout> listLayout = new ArrayList<LinearLayout>();
		ArrayList<LinearLayout.LayoutParams> listParams = new ArrayList<LinearLayout.LayoutParams>();

		int rowCount = 1;

		// Up to two auctions share one row. Beyond that the count is rounded up to an even number
		// and halved: 5 auctions become 6 / 2 = 3 rows.
		if (auctions.size() > 2) {
			int auctionsCount = auctions.size();
			if ((auctionsCount % 2) != 0) {
				auctionsCount += 1;
			}
			rowCount = auctionsCount / 2;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.isTablet(getActivity()) ? LinearLayout.LayoutParams.MATCH_PARENT
						: layoutHeight / rowCount);
		layoutParams.weight = Util.isTablet(getActivity()) ? 1.0f : 0.0f;
		layoutParams.gravity = Gravity.CENTER;

		int itemIndex = 0;

		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		auctionsViewList = new ArrayList<View>();

		// For example, on a 1080 px wide screen at density 3: 360 - 30 - 45 = 285 px per side,
		// with an item height of 285 + 90 = 375 px.
		int squareSide = (Util.getScreenWidthInPixels(getActivity()) / 3)
				- (2 * horPad) - Util.dipToPixels(getActivity(), 15);
		int itemHeight = squareSide + Util.dipToPixels(getActivity(), 30);

		// The inner loop advances i itself, and the i-- after it cancels the outer i++. On phones
		// with 7 auctions: row 1 gets 0-2, row 2 gets 3-5, and row 3 allows i up to 7, so it holds
		// tile 6 plus the about tile. With 6 auctions there is no third row, and with 9 the third
		// row is full, so the about tile appears only when the third row has room (7 or 8 auctions
		// on phones, 9 to 11 on tablets).
		for (int i = 0, rowNo = 0; i < auctions.size(); i++) {

			rowNo++;

			LinearLayout nextLayout = new LinearLayout(
					listingLayout.getContext());

			nextLayout.setGravity(Gravity.CENTER);

			nextLayout.setOrientation(LinearLayout.HORIZONTAL);

			int colCount = Util.isTablet(getActivity()) ? 4 : 3;

			int colValue = i + colCount;

			// the third row gets one extra cell for the "about" item
			int rowValue = rowNo == 3 ? auctions.size() + 1 : auctions.size();

			for (int col = 0; i < colValue && i < rowValue; i++) {

				col++;

				if (i < auctions.size()) {
					int paddingSpace = 5;

					Auction auction = auctions.get(i);

					View item = getAuctionView(R.layout.layout_dubaiproperty_item,
							auction);

					LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);

					itemParams.weight = 1.0f;
					itemParams.gravity = Gravity.CENTER;

					itemParams.width = squareSide;
					itemParams.height = itemHeight - 5;

					if (Util.isTablet(getActivity())) {
						itemParams.setMargins(0, Consts.dip * paddingSpace, 0,
								0);
					} else {
						// Only the middle column gets side margins on phones, which spaces three
						// tiles evenly.
						int spaceSides = col == 2 ? horPad : 0;
						itemParams.setMargins(spaceSides, topBarHeight,
								spaceSides, 0);
					}
					nextLayout.addView(item, itemParams);
					nextLayout.setBackgroundColor(0x00FF0000);

					if (auction.getType() == 500) {
						propertyTagNum = itemIndex;
					}

					// The index counts only auction tiles. onClick reads it back to find the
					// auction in AuctionsManager's list, so the grid must be built from that same
					// list.
					item.setTag(auction.getType() + "," + itemIndex);

					auctionsViewList.add(item);

					boolean noAuctions = false;

					if ((auction.getOnline() == null || auction.getOnline()
							.getCount() == 0)
							&& (auction.getPhysical() == null || auction
									.getPhysical().getCount() == 0)
							&& (auction.getDirect() == null || auction
									.getDirect().getCount() == 0)) {
						noAuctions = true;
					}
					if (noAuctions && auction.getType() != 500) {
						item.setOnClickListener(this);
					} else {
						item.setOnClickListener(this);
					}
					// The swipe listener is added only on phones with a valid session; a vertical
					// drag on a tile then moves the bottom bar.
					if (SessionManager.isUserSessionValid(getActivity())
							&& !Util.isTablet(getActivity())) {
						item.setOnTouchListener(new OnSwipeTouchListener());
					}

					itemIndex++;

				} else {

					int emptyItemHeight = 15;
					int emptyItemSpace = (int) Util.convertDipToPixel(
							getActivity(), emptyItemHeight);

					LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);

					itemParams.weight = 1.0f;

					itemParams.gravity = Gravity.CENTER;

					itemParams.width = squareSide;
					itemParams.height = itemHeight + emptyItemHeight;

					// Only built for the extra cell of the third row. The about tile's views are
					// kept in fields so doLocalizationForAuctionItems can relabel it.
					arabianAboutItem = inflater.inflate(R.layout.layout_home_about,
							null);

					learnAboutTextView = arabianAboutItem.findViewById(R.id.learnAboutTextView);
					arabianAuctionTextView = arabianAboutItem.findViewById(R.id.arabianAuctionTextView);
					aboutImageView = arabianAboutItem.findViewById(R.id.aboutImageView);
					aboutImageViewArabic = arabianAboutItem.findViewById(R.id.aboutImageViewArabic);

					aboutImageView.setImageResource(Consts.CURRENTLANGUAGE == 0 ? R.drawable.about_arrow:R.drawable.arrow_up_left2);

					nextLayout.addView(arabianAboutItem, itemParams);

					arabianAboutItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The showAboutUs phrase decides the target: "1", in any case, opens
							// the about page inside TermsAndConditionsActivity, and any other
							// value opens PartnershipActivity.
							if (phrases.getPhrase("showAboutUs") != null && phrases.getPhrase("showAboutUs").equalsIgnoreCase("1")) {
								Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
								intent.putExtra("IS_ABOUTUS", true);
								startActivity(intent);
							}
							else  {
								Intent intent = new Intent(getActivity(), PartnershipActivity.class);
								startActivity(intent);
							}
						}
					});


				}
			}

			i--;

			if (!Util.isTablet(getActivity())) {
				int language = Consts.CURRENTLANGUAGE;
			}

			listLayout.add(nextLayout);
			listParams.add(layoutParams);

			// Each row fades from 50 % to full opacity over 400 ms, using the nineoldandroids
			// animator.
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(nextLayout, "alpha", 0.5f,
					1));
			set.setInterpolator(new LinearInterpolator());
			set.setDuration(400);
			set.start();
		}

		listingLayout.removeAllViews();
		for (int i = 0; i < listParams.size(); i++) {
			listingLayout.addView(listLayout.get(i), listParams.get(i));
		}

		try {
			// The property total is written to the badge of the type 500 tile. A missing tile
			// throws inside the try and is only logged.
			if (totalPropertyCount > 0 && propertyTagNum != -1) {
				((TextView) listingLayout.findViewWithTag(
						"500," + propertyTagNum).findViewById(
						R.id.home_badge_count)).setVisibility(View.VISIBLE);
				((TextView) listingLayout.findViewWithTag(
						"500," + propertyTagNum).findViewById(
						R.id.home_badge_count)).setText("" + totalPropertyCount);

				totalPropertyCount = 0;
			}
		} catch (Exception e) {
			Log.d("HomeFragment", e.getMessage());
		}

		doLocalizationForAuctionItems();

		AuctionsManager.getInstance().setPropertyFlag(false);


		/* BANNER INTEGRATION */

		if(auctionsVO != null && auctionsVO.isBannerEnable()) {
			bannerCardView.setVisibility(View.VISIBLE);

			String imageUrl = auctionsVO.getBanner().getBannerUrl();
			Util.loadCdnImage(getActivity(), imageUrl, bannerImageView, null,null);
			bannerImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AuctionNode node = new AuctionNode(auctionsVO.getBanner().getType(), auctionsVO.getBanner().getAuctionNature());
					openAuction(auctionsVO.getBanner().getType(), auctionsVO.getBanner().getAPITag(), node);


				}

			});

		} else {
			bannerCardView.setVisibility(View.GONE);
		}

	}

	/**
	 * Inflates the outer tile and places the given inner layout inside its image area, then
	 * returns the outer view. The badge count is taken from the first positive channel, in the
	 * order online, physical, direct. Types 8 and 9 add their count to totalPropertyCount. A web
	 * icon URL loads through loadHomeIcon; without one, a placeholder is picked by special type.
	 */
	private View getAuctionView(int type, Auction auction) {

		View currentMainView = inflater.inflate(R.layout.layout_auctionitem, null);
		View currentView = inflater.inflate(type, (ViewGroup) currentMainView.findViewById(R.id.home_imglayout));

		Integer auctionCount = 0;



		if (auction.getOnline() != null && auction.getOnline().getCount() != null && auction.getOnline().getCount() > 0) {
			auctionCount = auction.getOnline().getCount();
		} else if (auction.getPhysical() != null && auction.getPhysical().getCount() != null && auction.getPhysical().getCount() > 0) {
			auctionCount = auction.getPhysical().getCount();
		} else if (auction.getDirect() != null && auction.getDirect().getCount() != null && auction.getDirect().getCount() > 0) {
			auctionCount = auction.getDirect().getCount();
		}

		TextView badgeTV = (TextView) currentView.findViewById(R.id.home_badge_count);
		// These fields are overwritten for every tile, so after a rebuild they point at the last
		// tile built.
		newBadgeCount = (TextView) currentMainView.findViewById(R.id.homeNewBadgeCount);
		homeNewBadgeCountArabic = currentMainView.findViewById(R.id.homeNewBadgeCountArabic);


		if (auction.getType() == 8 || auction.getType() == 9) {
			totalPropertyCount += auctionCount;
		}

		ImageView imgview = (ImageView) currentView.findViewById(R.id.home_item_img);
		imgview.getLayoutParams().height = (int) Util.convertDipToPixel(getActivity(), 80);

		if (auction.getImageWebUrl().length() > 0) {
			loadHomeIcon(auction, currentView);
		} else {
			switch (auction.getSpecialType()) {
				case 1:
					imgview.setImageResource(R.drawable.placeholder_plates);
					break;
				case 4:
					imgview.setImageResource(R.drawable.placeholder_cars);
					break;
				case 8:
					imgview.setImageResource(R.drawable.placeholder_property);
					break;
				case 9:
					imgview.setImageResource(R.drawable.placeholder_edamah);
					break;
				case 5:
					imgview.setImageResource(R.drawable.placeholder_general);
					break;
				case 10:
					imgview.setImageResource(R.drawable.placeholder_industrial);
					break;
				// Unknown special types keep whatever image the inflated layout already has.
				default:
					break;
			}
		}

		if (auctionCount > 0) {

			badgeTV.setVisibility(View.VISIBLE);
			badgeTV.setText("" + auctionCount);
			badgeTV.invalidate();

			newBadgeCount.setVisibility(View.VISIBLE);
			newBadgeCount.setText(""+auctionCount);
			newBadgeCount.invalidate();

			currentView.invalidate();

		} else {
			badgeTV.setVisibility(View.GONE);
			newBadgeCount.setVisibility(View.GONE);
		}

		return currentMainView;
	}

	/**
	 * Applies server-driven layout to a tile. The badge margins come from the two spacing values
	 * in dp: the top-spacing value becomes the top margin and the right-spacing value the left
	 * margin. The icon width comes from iconSize in dp, defaulting to 90, and the icon is centred
	 * horizontally, optionally with 4 dp above and below. It then loads the image, with the
	 * progress frames view passed to the loader.
	 */
	private void loadHomeIcon(Auction auction, View currentView) {

		if (auction == null
				|| auction.getImageWebUrl().length() == 0) {
			return;
		}
		try {

			int leftSpace = Util.dipToPixels(getContext(),
					auction.getBadgeTopSpacing());
			int rightSpace = Util.dipToPixels(getContext(),
					auction.getBadgeRightSpacing());

			if (leftSpace > 0 || rightSpace > 0) {
				TextView badgeCountTV = (TextView) currentView
						.findViewById(R.id.home_badge_count);
				if (auction.isBadgeVisible() && auction.getCount() > 0) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeCountTV
							.getLayoutParams();
					params.setMargins(rightSpace, leftSpace, params.rightMargin,
							params.bottomMargin);
					badgeCountTV.setLayoutParams(params);
					badgeCountTV.setVisibility(View.GONE);
				} else {
					badgeCountTV.setVisibility(View.GONE);
				}
			}

			ImageView progressFrames = (ImageView) currentView
					.findViewById(R.id.progresslayout_frames);
			ImageView imgView = (ImageView) currentView
					.findViewById(R.id.home_item_img);

			int iconSize = auction.getIconSize() != null
					&& auction.getIconSize() > 0 ? auction.getIconSize() : 90;
			imgView.getLayoutParams().width = (int) Util.convertDipToPixel(
					getContext(), iconSize);

			try {
				// The icon's layout params are replaced by fresh RelativeLayout params with zero
				// margins, so CENTER_HORIZONTAL can be added; this also drops any rules the layout
				// file set.
				ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
						imgView.getLayoutParams());
				params.setMargins(0, 0, 0, 0);
				RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
						params);
				relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				imgView.setLayoutParams(relParams);
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
			}

			if (auction.isIconPaddingVisible()) {
				int paddingSpace = (int) Util
						.convertDipToPixel(getContext(), 4);

				RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) imgView
						.getLayoutParams();
				iconParams.setMargins(iconParams.leftMargin, paddingSpace,
						iconParams.rightMargin, paddingSpace);
				imgView.setLayoutParams(iconParams);
			}

			Util.loadCdnImage(getContext(), auction.getImageWebUrl(), imgView,
					null, progressFrames);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the header texts and swaps the top bar icons for Arabic. It then relabels each
	 * tile by pairing auctionsViewList[i] with AuctionsManager's auction i. The title comes from
	 * getAuctionPhrase unless the auction carries its own title phrase key. The date line shows
	 * the online end date, the physical date and place, or the direct-sale phrase. Any exception,
	 * such as a list shorter than the tiles, is logged and ends the loop early.
	 */
	private void doLocalizationForAuctionItems() {

		try {

			marhabaTextView.setText(phrases.getPhrase("lblMarhaba"));

			localeTextView.setText(phrases.getPhrase("lblArabic"));

			welcomeTextView.setText(phrases.getPhrase("lblWelcomeMsg"));

			dontMissoutTextView.setText(phrases.getPhrase("lblDontMiss"));

			if (learnAboutTextView != null) {
				learnAboutTextView.setText(phrases.getPhrase("lblLearnAbout"));
			}
			if (arabianAuctionTextView != null) {
				arabianAuctionTextView.setText(phrases.getPhrase("lblArabianAuction"));
			}

			if (!Util.isTablet(getActivity())) {
				if (Consts.CURRENTLANGUAGE == 1) {
					topbarBankNote.setImageResource(R.drawable.left_arrow_new);
					topbarArrowIcon.setImageResource(R.drawable.banknote);
				} else {
					topbarBankNote.setImageResource(R.drawable.banknote);
					topbarArrowIcon.setImageResource(R.drawable.right_arrow);
				}
			}


			if (auctionsViewList != null && auctionsViewList.size() > 0) {

				// Returns before touching the tiles when no response is stored, since the pairing
				// needs AuctionsManager's list.
				if (AuctionsManager.getInstance().getAuctionsVO() == null) {
					return;
				}

				List<Auction> tempAuctions = AuctionsManager.getInstance().getAuctionsVO().getAuctions();
				for (int i = 0; i < auctionsViewList.size(); i++) {
					Auction auction = tempAuctions.get(i);
					View view = auctionsViewList.get(i);

					TextView badgeTV = (TextView) view.findViewById(R.id.home_badge_count);

					int Count = 0;

					if (auction.getOnline() != null && auction.getOnline().getCount() > 0) {
						Count = auction.getOnline().getCount();
					} else if (auction.getPhysical() != null && auction.getPhysical().getCount() > 0) {
						Count = auction.getPhysical().getCount();
					} else if (auction.getDirect() != null && auction.getDirect().getCount() > 0) {
						Count = auction.getDirect().getCount();
					}

					if (Count > 0) {
						badgeTV.setVisibility(View.GONE);
						badgeTV.setText("" + Count);
						badgeTV.invalidate();
					} else {
						badgeTV.setVisibility(View.GONE);
					}

					int type = auction.getType();

					String itemText = getAuctionPhrase(auction);

					if (auction.getTitlephraseKey() != null
							&& auction.getTitlephraseKey().length() > 0) {
						itemText = PhrasesManager.getInstance().getPhrase(
								auction.getTitlephraseKey());
					}

					TextView badgeCount = (TextView) view.findViewById(R.id.home_imglayout).findViewById(
							R.id.home_badge_count);

					ImageView icon = (ImageView) view
							.findViewById(R.id.home_item_img);

					TextView name = (TextView) view.findViewById(R.id.home_name_txt);
					TextView date = (TextView) view.findViewById(R.id.home_date_txt);
					ImageView onlineIcon = (ImageView) view.findViewById(R.id.home_onlineicon);
					TextView place = (TextView) view.findViewById(R.id.home_place_txt);
					if(Consts.CURRENTLANGUAGE == 0){
						name.setText(itemText);
					}else{
						name.setText(itemText);
					}

					if(auction.getImageWebUrl() == null || auction.getImageWebUrl().length() == 0) {

						if (type == 15
								&& type == 21
								&& type == 8) {
							int res = Consts.CURRENTLANGUAGE == 0? R.drawable.property_ed_en : R.drawable.property_ed_ar;
							icon.setImageDrawable(getResources().getDrawable(res));
						}

						if (type == 1 || type == 21) {
							if (auction.getOnline() != null) {
								auction.getOnline().getCountObject();
							}
							if (auction.getDirect() != null) {
								auction.getDirect().getCountObject();
							}
						}

					}

					String dateValue = "";
					if (auction.getOnline() != null && auction.getOnline().getCount() > 0) {

						dateValue = auction.getOnline().getDisplayDate();
						badgeCount.setText(""+auction.getOnline().getCount());
										if(auction.getOnline().getCount() == 0) {
										badgeCount.setVisibility(View.GONE);
										}
						place.setVisibility(View.INVISIBLE);
						if (auction.getOnline().getCount() == 0) {
							date.setVisibility(View.INVISIBLE);
						} else {
							date.setVisibility(View.VISIBLE);
						}
					} else if (auction.getPhysical() != null && auction.getPhysical().getCount() > 0) {
						dateValue = auction.getPhysical().getDisplayDate();
						onlineIcon.setVisibility(View.GONE);
						place.setVisibility(View.VISIBLE);
						int countType = Consts.CURRENTLANGUAGE;

						badgeCount.setText(""+auction.getPhysical().getCount());
						if (auction.getPhysical().getCount() == 0) {
							date.setVisibility(View.INVISIBLE);
							place.setVisibility(View.INVISIBLE);
							onlineIcon.setVisibility(View.INVISIBLE);
							badgeCount.setVisibility(View.GONE);
						} else {
							date.setVisibility(View.VISIBLE);
							place.setVisibility(View.VISIBLE);
							onlineIcon.setVisibility(View.GONE);
						}
					} else if (auction.getDirect() != null
							&& auction.getDirect().getCount() > 0) {
						if (auction.getDirect().getCount() == 0) {
							badgeCount.setVisibility(View.GONE);
						} else {
							badgeCount.setText("" + auction.getDirect().getCount());
						}
						place.setVisibility(View.INVISIBLE);
						date.setVisibility(View.VISIBLE);
						dateValue = phrases.getPhrase("lblDirectSale");
					}

					date.setText(dateValue);
				}
			}

		} catch (Exception e) {
			Log.d("HomeFragment", e.getMessage());
		}

	}

	/**
	 * Types 1 and 21 pick a label by the first channel with a non-null count object, checking
	 * online, then direct, then physical, and fall back to Util.bahrainTitlePhrase(). Unknown
	 * types give an empty string.
	 */
	private String getAuctionPhrase(Auction auction) {

		int type = auction.getType();
		switch (type) {
			case 1:
			case 21:
				if (auction.getOnline() != null
						&& auction.getOnline().getCountObject() != null) {
					return phrases.getPhrase("lblBahrainOnlineHomeLabel");
				}
				if (auction.getDirect() != null
						&& auction.getDirect().getCountObject() != null) {
					return phrases.getPhrase("lblBahrainDirectHomeLabel");
				}
				if (auction.getPhysical() != null
						&& auction.getPhysical().getCountObject() != null) {
					return phrases.getPhrase("lblBahrainPhysicalHomeLabel");
				}
				return phrases.getPhrase(Util.bahrainTitlePhrase());
			case 3:
				return phrases.getPhrase("lblEtisalatMobileNo");
			case 4:
				return phrases.getPhrase("lblVehiclesandMachinery");
			case 5:
				return phrases.getPhrase("lblGeneral");
			case 7:
				return phrases.getPhrase("lblUAQPlates");
			case 8:
				return phrases.getPhrase("lblEDBahrainProperty");
			case 9:
				return phrases.getPhrase("lblHomeEmiratesProperty");
			case 12:
				return phrases.getPhrase("lblFujPlates");
			case 15:
				return phrases.getPhrase("lblRakPlates");
			case 19:
				return phrases.getPhrase("lblSpecial");
			case 500:
				return phrases.getPhrase("lblProperty");
			default:
				return "";
		}

	}

	/**
	 * Runs on every one-second tick. For each tile whose online count is positive, it lowers the
	 * stored end value by one and shows the updated display date, so a value of 90 reaches 0 after
	 * about 90 ticks. The change is made on AuctionsManager's objects until the next response
	 * replaces them. Physical tiles refresh their date, and tiles with no count hide it.
	 */
	private void updateTime() {

		if (auctionsViewList != null && auctionsViewList.size() > 0) {

			if (AuctionsManager.getInstance().getAuctionsVO() == null) {
				return;
			}
			List<Auction> tempAuctions = AuctionsManager.getInstance()
					.getAuctionsVO().getAuctions();

			try {
				for (int i = 0; i < auctionsViewList.size(); i++) {
					Auction auction = tempAuctions.get(i);
					View view = auctionsViewList.get(i);

					TextView dateTxt = (TextView) view .findViewById(R.id.home_date_txt);

					// Online auction
					if (auction.getOnline() != null
							&& auction.getOnline().getCount() >= 0) {
						if (auction.getOnline().getCount() > 0) {
							int endDate = auction.getOnline().getEndDate() - 1;
							auction.getOnline().setEndDate(endDate);
							dateTxt.setText(auction.getOnline()
									.getUpDatedDisplayDate());
						} else {
							if (auction.isAuctionOnline()) {
								dateTxt.setVisibility(View.INVISIBLE);
							}
						}
					} else if (auction.getPhysical() != null
							&& auction.getPhysical().getCount() >= 0) {
						if (auction.getPhysical().getCount() > 0) {
							dateTxt.setText(auction.getPhysical()
									.getDisplayDate());
						} else {
							dateTxt.setVisibility(View.INVISIBLE);
						}
					} else if (auction.getDirect() != null
							&& auction.getDirect().getCount() >= 0) {
						dateTxt.setVisibility(View.INVISIBLE);
					} else {
						if (auction.getOnline() != null
								&& (auction.getOnline().getCount() == 0 || auction
										.getOnline().getEndDate() == 0)
								&& !isAnyOneAuctionEnded) {
							isAnyOneAuctionEnded = true;
						}
					}


				}

				return;
			} catch (Exception e) {
				Log.d("HomeFragment", e.getMessage());
			}

		}
	}


	/**
	 * While the no-connection panel is visible, any click is treated as a retry. Tabs open the
	 * auction at their position in the static list. Tiles look up the index from their
	 * "type,index" tag. Bottom-bar items on phones first raise a lowered bar instead of
	 * navigating, and then require an activated user.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = 0;
		if (noInternetLayout.getVisibility() == View.VISIBLE) {
			id = R.id.nointernet_layout;
		} else {
			id = v.getId();
		}

		if (id == R.id.firstTab) {
			startAuction(0);
		} else if (id == R.id.secondTab) {
			startAuction(1);
		} else if (id == R.id.thirdTab) {
			startAuction(2);
		} else if (id == R.id.fourthTab) {
			startAuction(3);
		} else if (id == R.id.fifthTab) {
			startAuction(4);
		} else if (id == R.id.home_auctionitem) {
			if (AuctionsManager.getInstance().getAuctionsVO() == null) {
				return;
			}
			// For example, the tag "4,2" selects the third auction in AuctionsManager's list.
			String tag = (String) v.getTag();
			String tagArr[] = tag.split(",");
			Auction auction = AuctionsManager.getInstance().getAuctionsVO()
					.getAuctions().get(Integer.parseInt(tagArr[1]));

			propertyImg = (ImageView) v.findViewById(R.id.home_item_img);
			propertyTxt = (TextView) v.findViewById(R.id.home_name_txt);
			TextView date = (TextView) v.findViewById(R.id.home_date_txt);
			ImageView onlineIcon = (ImageView) v.findViewById(R.id.home_onlineicon);
			TextView place = (TextView) v.findViewById(R.id.home_place_txt);

			boolean isPhysical = (auction.getPhysical() != null && auction.getPhysical().getCount() > 0) ;
			boolean isOnline = (auction.getOnline() != null && auction.getOnline().getCount() > 0);

			if (isOnline) {
				auction.setIsAuctionOnline(true);
				isNoAuction = false;
			} else {

				if(isPhysical || (auction.getDirect() != null && auction.getDirect().getCount() > 0)) {
					isNoAuction = false;
				}
				else {
					isNoAuction = true;
				}
			}

			String webUrl = "";
			// The endpoint is chosen by type and by whether an online auction is running; types
			// with no case get an empty endpoint. An endpoint URL sent by the server replaces any
			// of these.
			switch (auction.getType()) {
				case 1:
					if (isOnline) {
						webUrl = "adonline";
					} else {
						webUrl = "bhrphysical";
					}
					break;
				case 21:
					if (isOnline) {
						webUrl = "adonline";
					} else {
						if(isPhysical) {
							webUrl = "bhrphysical";
						}
						else {
							webUrl = "shjonline/buynow/list";
						}
					}
					break;
				case 12:
					webUrl = isOnline? "fujonline" : "fujonline/buynow/list";
					break;
				case 15:
					webUrl = isOnline? "rakonline" : "rakonline/buynow/list";
					break;
				case 19:
					webUrl = isOnline? "xonline" : "xphysical";
					break;
				case 3:
					webUrl = isOnline? "etisalatonline" : "etisalatphysical";
					break;
				case 4:
					webUrl = "carsonline";
					break;
				case 9:
					webUrl = isOnline ? "dxbpropertyonline" : "dxbpropertyphysical";
					break;
				case 8:
					webUrl = "sppropertybhronline";
					break;
				case 5:
					webUrl = "surplusonline";
					break;
				case 7:
					webUrl = "uqonline";
					break;
				default:
					break;
			}

			AuctionNode auctionNode = new AuctionNode(auction.getType(),
					auction.getAuctionNature());

			if(auction.getEndPointUrl() != null && auction.getEndPointUrl().length() > 0 ) {
				webUrl = auction.getEndPointUrl();
			}

			openAuction(auction.getType(), webUrl, auctionNode);

			Log.i(LOG_TAG, "Item:" + v.getTag());
		} else if (id == R.id.home_msgs_layout) {
			startActivity(new Intent(getActivity(), MessageListingActivity.class));
		} else if (id == R.id.watching_layout) {
			if (!Util.isTablet(getActivity()) && !isBottomBarUp) {
				animateBottomBarUp();
			} else {
				if (SessionManager.isUserActivated(getActivity())) {
					openWatchList();
					Consts.CURRENT_SELECTED_AUCTION = -1;
				} else {
					((BaseSlidingACBActivity) getActivity())
							.promptUserActivationDialog(true);
				}
			}
		} else if (id == R.id.bottom_loginbtn) {
			// Marks that the next onResume should rebuild the grid for the session the login
			// screen may create. On tablets both buttons are disabled until onResume enables them
			// again.
			navigate = true;

			((BaseSlidingACBActivity) getActivity()).showLogin(
					"LOGIN_VIEW", Util.getTrackingUri("Home",
							"", ""));
			if (Util.isTablet(getActivity())) {
				loginBtn.setEnabled(false);
				signUpBtn.setEnabled(false);
			}
		} else if (id == R.id.bottom_signupbtn) {
			navigate = true;
			((BaseSlidingACBActivity) getActivity()).showLogin(
					"SIGNUP_VIEW", Util.getTrackingUri("Home",
							"", ""));
			if (Util.isTablet(getActivity())) {
				signUpBtn.setEnabled(false);
				loginBtn.setEnabled(false);
			}
		} else if (id == R.id.myacc_layout) {
			if (!Util.isTablet(getActivity()) && !isBottomBarUp)
				animateBottomBarUp();
			else {
				if (SessionManager.isUserActivated(getActivity())) {
					((BaseSlidingACBActivity) getActivity())
							.openMyAccountDashBoard();
				} else {
					((BaseSlidingACBActivity) getActivity())
							.promptUserActivationDialog(true);
				}
			}
		} else if (id == R.id.mybids_layout) {
			if (!Util.isTablet(getActivity()) && !isBottomBarUp)
				animateBottomBarUp();
			else {
				if (SessionManager.isUserActivated(getActivity())) {
					// Opens the bids list when there are active bids, the won list when there are
					// only wins, and the bids list otherwise.
					if (bidsCount > 0) {
						openBidsList();
					} else if (wonCount > 0) {
						openMyWonList();
					} else {
						openBidsList();
					}
					Consts.CURRENT_SELECTED_AUCTION = -1;
				} else {
					((BaseSlidingACBActivity) getActivity())
							.promptUserActivationDialog(true);
				}
			}
		} else if (id == R.id.top_bar || id == R.id.home_bidlimit_layout) {

			if (SessionManager.isUserActivated(getActivity())) {
				startActivity(new Intent(getActivity(),
						MyDepositActivity.class));
			} else {
				((BaseSlidingACBActivity) getActivity())
						.promptUserActivationDialog(true);
			}
		} else if (id == R.id.nointernet_layout) {
			loadData(false);

		} else if (id == R.id.homescreen_bottombutton) {
			this.animateBottomBarUp();
		} else if (id == R.id.checkout_layout) {

			if (!Util.isTablet(getActivity()) && !isBottomBarUp) {
				animateBottomBarUp();
				return;
			}

			Intent intent = new Intent(getActivity(),
					CommonMyPurchasesActivity.class);
			try {
				int checkoutCount = SessionManager.getCheckOutCount(getActivity());
				int wonCount = SessionManager.getWonCount(getActivity());
				if (wonCount == 0 && checkoutCount - wonCount > 0) {
					intent.putExtra("mainCheckout", false);
				} else {
					intent.putExtra("mainCheckout", false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				intent.putExtra("mainCheckout", false);
			}

			startActivity(intent);
		}

	}

	/**
	 * Delegates to MainActivity, then records the type and node in Consts as the current
	 * selection. On tablets it also hides the bid-limit panel.
	 */
	private void openAuction(int type, String webUrl, AuctionNode auctionNode) {
		((MainActivity) getActivity()).openAuction(type, webUrl, auctionNode);
		Consts.CURRENT_SELECTED_AUCTION = type;
		Consts.CURRENT_SELECTED_AUCTION_NODE = auctionNode;


		if (Util.isTablet(getActivity())) {
			((MainActivity) getActivity()).hideBitLimitLayout();
		}

	}

	private void openWatchList() {
		((MainActivity) getActivity())
				.openWatchingList(-1);
		if (Util.isTablet(getActivity())) {
			((MainActivity) getActivity()).hideBitLimitLayout();
		}
	}

	private void openBidsList() {
		((MainActivity) getActivity())
				.openBidsList(-1);
		if (Util.isTablet(getActivity())) {
			((MainActivity) getActivity()).hideBitLimitLayout();
		}
	}

	private void openMyWonList() {
		((MainActivity) getActivity())
				.openMyWonList(-1);
		if (Util.isTablet(getActivity())) {
			((MainActivity) getActivity()).hideBitLimitLayout();
		}
	}

	/**
	 * Uses the same filtered static list as the tabs, so tab n opens auction n; an index past the
	 * end is ignored. Plates go to their online, direct or physical endpoint in that order of
	 * precedence. Types 4, 9, 8 and 5 use fixed online endpoints, and any other type does nothing.
	 */
	private void startAuction(int index) {

		int type = 0;

		if (index >= auctions.size()) {
			return;
		}
		Auction auction = auctions.get(index);

		if (auction.isPlate()) {
			if (auction.getOnline() != null && auction.getOnline().getCount() > 0) {
				startBahrainPlatesOnlineAuction(auction);
			}
			else if (auction.getDirect() != null && auction.getDirect().getCount() > 0) {
				startBahrainPlatesDirectAuction(auction);
			}
			else if (auction.getPhysical() != null && auction.getPhysical().getCount() > 0) {
				startBahrainPlatesPhysicalAuction(auction);
			}
		} else if (auction.getType() == 4) {
			type = auction.getType();
			openAuction(type, "carsonline", new AuctionNode(auction.getType(), auction.getAuctionNature()));
		} else if (auction.getType() == 9) {
			type = auction.getType();
			openAuction(type, "dxbpropertyonline", new AuctionNode(auction.getType(), auction.getAuctionNature()));
		} else if (auction.getType() == 8) {
			type = auction.getType();
			openAuction(type, "sppropertybhronline", new AuctionNode(auction.getType(), auction.getAuctionNature()));
		} else if (auction.getType() == 5) {
			type = auction.getType();
			openAuction(type, "surplusonline", new AuctionNode(auction.getType(), auction.getAuctionNature()));
		}
	}

	private void startBahrainPlatesOnlineAuction(Auction auction) {
		Log.i("******home: ", "Online");
		if (auction != null) {
			String tag = "adonline";
			openAuction(auction.getType(), tag,
					new AuctionNode(auction.getType(), auction
							.getAuctionNature()));
		}
	}

	private void startBahrainPlatesDirectAuction(Auction auction) {
		Log.i("******home: ", "Direct");
		if (auction != null) {
			String tag = "shjonline/buynow/list";
			openAuction(auction.getType(), tag,
					new AuctionNode(auction.getType(), auction.getAuctionNature()));
		}
	}

	private void startBahrainPlatesPhysicalAuction(Auction auction) {
		Log.i("******home: ", "Physical");
		if (auction != null) {
			String tag = "bhrphysical";
			openAuction(auction.getType(), tag,
					new AuctionNode(auction.getType(), auction.getAuctionNature()));
		}
	}

	/**
	 * Tells a vertical swipe on a tile apart from a tap. Only the vertical distance between finger
	 * down and finger up counts, and it must exceed 100 px.
	 */
	public class OnSwipeTouchListener implements View.OnTouchListener {

		static final int MIN_DISTANCE = 100;
		private float downX, downY, upX, upY;
		static final String logTag = "ActivitySwipeDetector";

		public void onTopToBottomSwipe() {
			Log.i(logTag, "onTopToBottomSwipe!");
			animateBottomBarDown();
		}

		public void onBottomToTopSwipe() {
			Log.i(logTag, "onBottomToTopSwipe!");
			animateBottomBarUp();
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downX = event.getX();
					downY = event.getY();
					// Returning false on down lets the tile's click handling keep receiving the
					// gesture.
					return false;
				}

				case MotionEvent.ACTION_UP: {
					upX = event.getX();
					upY = event.getY();

					// A positive delta means the finger moved up: going down at y 500 and up at y
					// 350 gives 150, which exceeds 100 and counts as bottom to top. A swipe
					// returns true, which consumes the up event, so no click fires.
					float deltaY = downY - upY;

					if (Math.abs(deltaY) > MIN_DISTANCE) {
						// vertical swipe detection
						if (deltaY < 0) {
							this.onTopToBottomSwipe();
							return true;
						}
						if (deltaY > 0) {
							this.onBottomToTopSwipe();
							return true;
						}
					}
					return false; // return this false to complete the click
									// event as well
				}
			}
			return true;
		}

	}
}
