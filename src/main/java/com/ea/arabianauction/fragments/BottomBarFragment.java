/*
 * Builds and drives a bottom bar that runs in one of two modes chosen by isDirectListing before
 * the view is inflated: auction mode (my bids plus outbid/watching) or direct-listing mode (cart
 * plus purchases). onCreateView binds the shared icon and label sub-layouts once. On phones,
 * onResume and updateUserLoggedInStatus then switch between the login/sign-up strip and the option
 * buttons, and setBottomBarMenuItemCount copies counts from SessionManager into the badges. Those
 * cached counts also steer onClick, so badges and navigation depend on the same fields. The host
 * activity must be a BaseSlidingACBActivity, since click handling casts to it.
 */
package com.ea.arabianauction.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.dialogs.SortByDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class BottomBarFragment extends BaseFragment implements View.OnClickListener, IQDialogListener {

	/**
	 * The first option button: the my-bids view in auction mode and the cart view in
	 * direct-listing mode. Its count badge, won badge, timer and label are all looked up inside
	 * it.
	 */
	private View myBid;
	/**
	 * The second option button: the outbid view in auction mode and the my-purchases view in
	 * direct-listing mode.
	 */
	private View watching;
	private Button loginBtn;
	private Button signUpBtn;
	private TextView wonCount;
	private View checkout;
	/**
	 * Badge counts cached by setBottomBarMenuItemCount; in direct-listing mode bidsCount holds the
	 * cart count and watchCount the checkout count. They stay 0 until that method first runs.
	 */
	private int watchCount;
	private int bidsCount;
	private int myWonCount;
	/**
	 * Must be set before onCreateView, which reads it to choose views, icons and labels; changing
	 * it afterwards does not rebuild the bar.
	 */
	public boolean isDirectListing = false;
	/**
	 * Auction type sent in the login and sign-up tracking URIs; 0 until setAuctionTypeForReferrer
	 * is called.
	 */
	private int auctionTypeForReferrer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_bottombar, null);
		PhrasesManager phrases = PhrasesManager.getInstance();
		myBid = mView.findViewById(R.id.bottombar_mybid);
		// Direct-listing mode shows the cart view and the divider and hides both auction buttons;
		// the outbid view hidden here is replaced by the purchases view when watching is chosen
		// below.
		if (isDirectListing) {
			myBid = mView.findViewById(R.id.bottombar_mycart);
			mView.findViewById(R.id.bottombar_mycart).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.bottombar_mybid).setVisibility(View.GONE);
			mView.findViewById(R.id.bottombar_outbid).setVisibility(View.GONE);
			mView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		} else {
			myBid = mView.findViewById(R.id.bottombar_mybid);
			mView.findViewById(R.id.bottombar_mycart).setVisibility(View.GONE);
		}
		((ImageView) myBid.findViewById(R.id.myCartImageView))
				.setImageDrawable(mView.getResources().getDrawable(
						(isDirectListing ? R.drawable.cart_black
								: R.drawable.icon_mybid)));
		String lblbtnMyBid = isDirectListing ? phrases.getPhrase("lblCart")
				: phrases.getPhrase("btnMyBids");
		((TextView) myBid.findViewById(R.id.myCartLabelTextView))
				.setText(lblbtnMyBid);
		// Only direct-listing labels are bolded, keeping the label's current typeface family.
		if (isDirectListing) {
			((TextView) myBid.findViewById(R.id.myCartLabelTextView))
					.setTypeface(((TextView) myBid.findViewById(R.id.myCartLabelTextView)).getTypeface(),Typeface.BOLD);
		}
		myBid.setOnClickListener(this);

		watching = mView.findViewById(isDirectListing ?  R.id.bottombar_mypurchases : R.id.bottombar_outbid);
		((ImageView) watching.findViewById(R.id.myCartImageView))
				.setImageDrawable(mView.getResources().getDrawable(
						(isDirectListing ? R.drawable.purchases_black
								: R.drawable.watching)));
		String lblbtnWatching = isDirectListing ? phrases
				.getPhrase("lblPurchases") : phrases.getPhrase("btnWatching");
		((TextView) watching.findViewById(R.id.myCartLabelTextView))
				.setText(lblbtnWatching);
		if (isDirectListing) {
			((TextView) watching.findViewById(R.id.myCartLabelTextView))
					.setTypeface(((TextView) watching.findViewById(R.id.myCartLabelTextView)).getTypeface(),Typeface.BOLD);
		}
		watching.setOnClickListener(this);
		watching.setVisibility(View.VISIBLE);
		// The checkout button gets an icon and label here but no click listener.
		checkout = mView.findViewById(R.id.bottombar_checkout);
		((ImageView) checkout.findViewById(R.id.myCartImageView))
				.setImageDrawable(mView.getResources().getDrawable(
						R.drawable.icon_checkout));
		((TextView) checkout.findViewById(R.id.myCartLabelTextView))
				.setText(phrases.getPhrase("lblPurchases"));

		// The won badge lives inside myBid, so in direct-listing mode it is found in the cart view
		// and then hidden at the end of this method.
		wonCount = (TextView) myBid.findViewById(R.id.bottombar_mywon_badge);

		loginBtn = (Button) mView.findViewById(R.id.bottom_loginbtn);
		loginBtn.setText(phrases.getPhrase("lblLogin"));
		loginBtn.setOnClickListener(this);
		signUpBtn = (Button) mView.findViewById(R.id.bottom_signupbtn);
		signUpBtn.setText(phrases.getPhrase("btnSignUp"));
		signUpBtn.setOnClickListener(this);
		// For language code 1 both buttons get 10 extra pixels of top padding, in raw pixels that
		// are not scaled by density.
		if (Consts.CURRENTLANGUAGE == 1) {
			loginBtn.setPadding(loginBtn.getPaddingLeft(),
					loginBtn.getPaddingTop() + 10, loginBtn.getPaddingRight(),
					loginBtn.getPaddingBottom());
			signUpBtn.setPadding(signUpBtn.getPaddingLeft(),
					signUpBtn.getPaddingTop() + 10,
					signUpBtn.getPaddingRight(),
					signUpBtn.getPaddingBottom());
		}
		if (isDirectListing) {
			wonCount.setVisibility(View.GONE);
		}
		return mView;
	}

	/**
	 * Shows the given time on the cart timer and shrinks the label's top padding to make room; it
	 * does nothing in auction mode.
	 */
	public void updateMyCarTimer(String time) {
		if (isDirectListing) {
			((TextView) myBid.findViewById(R.id.myCarTimerTextView))
					.setText(""+time);
			((TextView) myBid.findViewById(R.id.myCarTimerTextView)).setVisibility(View.VISIBLE);
			setMyCartToPadding(true);
		}
	}
	
	/**
	 * Hides the timer and restores the larger label padding; unlike updateMyCarTimer it runs in
	 * either mode.
	 */
	public void hideMyCartTimer() {
		((TextView) myBid.findViewById(R.id.myCarTimerTextView)).setVisibility(View.GONE);
		setMyCartToPadding(false);
	}
	
	/**
	 * Converts 22 or 25 density-independent units to pixels, truncating; at density 2.0 that is 44
	 * px with the timer and 50 px without. It needs the fragment attached, since resources are
	 * read through getActivity().
	 */
	private void setMyCartToPadding(boolean isTimerVisible) {
		((TextView)myBid.findViewById(R.id.myCartLabelTextView)).setPadding(0, (int)( 
				((getActivity().getResources().getDisplayMetrics().density ) *	(isTimerVisible ? 22 : 25))), 0, 0);
	}
	
	public void hideLoginRegisterButtons() {
		loginBtn.setVisibility(View.GONE);
		signUpBtn.setVisibility(View.GONE);
	}

	public void showLoginRegisterButtons() {
		loginBtn.setVisibility(View.VISIBLE);
		signUpBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUserLoggedInStatus();
		// This runs after updateUserLoggedInStatus, which can make this badge visible again
		// through setBottomBarMenuItemCount, so the order keeps the purchases badge hidden in
		// direct-listing mode.
		if (isDirectListing) {
			watching.findViewById(R.id.myCartBadgeTextView).setVisibility(
					View.GONE);
		}
	}

	@Override
	public void updateUserLoggedInStatus() {
		super.updateUserLoggedInStatus();
		// Tablets skip this switching, so this method leaves their layout visibility unchanged.
		if (!Util.isTablet(mView.getContext())) {
			if (!SessionManager.isUserSessionValid(getActivity())) {
				mView.findViewById(R.id.bottombar_loggedoutLayout)
						.setVisibility(View.VISIBLE);
				mView.findViewById(R.id.bottombar_optionbntLayout)
						.setVisibility(View.GONE);
			} else {
				// Badges are refreshed only for a valid session, just before the option buttons
				// are shown.
				setBottomBarMenuItemCount();
				mView.findViewById(R.id.bottombar_loggedoutLayout)
						.setVisibility(View.GONE);
				mView.findViewById(R.id.bottombar_optionbntLayout)
						.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottombar_sortby_layout:
			SortByDialog sortByDialog = new SortByDialog();
			sortByDialog.setiQDialogListener(this);
			sortByDialog.show(getFragmentManager(), "sortByDialog");
			((BaseSlidingACBActivity) getActivity()).showLogin("LOGIN_VIEW",Util.getTrackingUri("Listing", ""+auctionTypeForReferrer, ""));
			break;

		case R.id.bottom_loginbtn:
			((BaseSlidingACBActivity) getActivity()).showLogin("LOGIN_VIEW",Util.getTrackingUri("Listing", ""+auctionTypeForReferrer, ""));
			break;

		case R.id.bottom_signupbtn:
			((BaseSlidingACBActivity) getActivity()).showLogin("SIGNUP_VIEW",Util.getTrackingUri("Listing", ""+auctionTypeForReferrer, ""));
			break;
		// Both ids share one branch because myBid is whichever of the two views onCreateView
		// chose.
		case R.id.bottombar_mybid:
		case R.id.bottombar_mycart:
			if (isDirectListing) {
				((BaseSlidingACBActivity) getActivity()).openMyCart();
			} else {
				// An activated user goes to the bids list when the cached bid count is nonzero and
				// to the won list otherwise; that count is the one stored by the last
				// setBottomBarMenuItemCount call. Users who are not activated get the activation
				// prompt instead.
				if (SessionManager.isUserActivated(getActivity()))
					if(bidsCount != 0)
						((BaseSlidingACBActivity) getActivity())
								.openBidsList(Consts.CURRENT_SELECTED_AUCTION);
					else
						((BaseSlidingACBActivity) getActivity())
						.openWonList(Consts.CURRENT_SELECTED_AUCTION);
				else
					((BaseSlidingACBActivity) getActivity())
							.promptUserActivationDialog(true);
			}
			break;

		case R.id.bottombar_outbid:
			if (isDirectListing) {
				((BaseSlidingACBActivity) getActivity()).openPurchases();
			} else {
				if (SessionManager.isUserActivated(getActivity()))
					((BaseSlidingACBActivity) getActivity())
							.openWatchingList(Consts.CURRENT_SELECTED_AUCTION);
				else
					((BaseSlidingACBActivity) getActivity())
							.promptUserActivationDialog(true);
			}
			break;
		case R.id.bottombar_mypurchases:
			if (isDirectListing) {
				((BaseSlidingACBActivity) getActivity()).openPurchases();
			}
			break;
		}
	}

	/**
	 * Makes both count badges visible, reads the counts for the current mode, then hides or fills
	 * each badge. On a phone with every count zero, the first branch hides all three badges; on a
	 * tablet that branch is entered whenever the watching and won counts are zero, and it leaves
	 * the badges as they are. Otherwise each badge shows its number or is hidden at zero. For
	 * example, bids 3, watching 0 and won 1 shows "3" on my bids, hides the watching badge and
	 * shows "1" on the won badge.
	 */
	public void setBottomBarMenuItemCount() {
		((TextView) myBid.findViewById(R.id.myCartBadgeTextView))
				.setVisibility(View.VISIBLE);
		((TextView) watching.findViewById(R.id.myCartBadgeTextView))
				.setVisibility(View.VISIBLE);
		if (isDirectListing) {
			bidsCount = SessionManager.getMyCartCount(getActivity());
			watchCount = SessionManager.getCheckOutCount(getActivity());
			Log.i("BottomBar", "cartcount: " + bidsCount + " : " + watchCount);
			myWonCount = 0;
		} else {
			watchCount = SessionManager.getWatchCount(getActivity());
			bidsCount = SessionManager.getBidsCount(getActivity());
			myWonCount = SessionManager.getWonCount(getActivity());
		}
		myWonCount = SessionManager.getWonCount(getActivity());
		if (watchCount == 0 && (bidsCount == 0 || Util.isTablet(getActivity())) && myWonCount == 0) {
			if (!Util.isTablet(getActivity())) {
				if (bidsCount == 0) {
					((TextView) myBid.findViewById(R.id.myCartBadgeTextView))
							.setVisibility(View.GONE);
				}
				if (watchCount == 0) {
					((TextView) watching
							.findViewById(R.id.myCartBadgeTextView))
							.setVisibility(View.GONE);
				}
				if (myWonCount == 0) {
					((TextView) myBid
							.findViewById(R.id.bottombar_mywon_badge))
							.setVisibility(View.GONE);
				}
			}
		} else {
			if (bidsCount != 0) {
				((TextView) myBid.findViewById(R.id.myCartBadgeTextView))
						.setText("" + bidsCount);
			} else {
				((TextView) myBid.findViewById(R.id.myCartBadgeTextView))
						.setVisibility(View.GONE);
			}
			if (watchCount != 0) {
				((TextView) watching.findViewById(R.id.myCartBadgeTextView))
						.setText("" + watchCount);
			} else {
				((TextView) watching.findViewById(R.id.myCartBadgeTextView))
						.setVisibility(View.GONE);
			}
			// The won badge appears only in auction mode, even when a won count was read.
			if (myWonCount > 0 && !isDirectListing) {
				wonCount.setVisibility(View.VISIBLE);
				wonCount.setText("" + myWonCount);
			} else {
				wonCount.setVisibility(View.GONE);
			}
		}
	}

	public void setAuctionTypeForReferrer(int auctionType) {
		this.auctionTypeForReferrer = auctionType;
	}
}
