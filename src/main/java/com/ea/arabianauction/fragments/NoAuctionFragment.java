/*
 * Shows the screen for an auction category that currently has no auctions. onCreateView reads the
 * auction type and AuctionNode from the arguments, fills the texts from phrases and wires every
 * button and icon to onClick. The alert and request buttons require a valid session and an
 * activated user. Without a session they open login, and without activation they prompt for
 * activation. The social icons open links from the auctions data held by AuctionsManager. onResume
 * adjusts the host drawer and calls setTitle, which needs a non-null auctionNode and an
 * AuctionListingActivity host.
 */
package com.ea.arabianauction.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;
import com.ea.arabianauction.activity.WishListActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;
import java.util.List;

public class NoAuctionFragment extends BaseFragment {
	
	private TextView sorryTxt, checkBackTxt;
	private Button registerAlertBtn, requestBtn;
	/**
	 * Read from the "apimethod" argument and not used elsewhere in this class.
	 */
	private String auctionAPIMethod;	
	private int auctionType;
	private Button aboutUs;
	private ImageView fbImg, twitterImg, youtubeImg, instagramImg, googlePlus;
	private Intent browserIntent;
	AuctionNode auctionNode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_noauction, null);
		Bundle args = getArguments();
		auctionType = args.getInt("data");
		auctionAPIMethod = args.getString("apimethod");
		// The node read here is used later by setTitle and by the login branches of onClick, which
		// take its auction type rather than the "data" integer.
		auctionNode = (AuctionNode) args.getSerializable("AUCTION_NODE");	
		sorryTxt = (TextView) mView.findViewById(R.id.noauction_sorry_msg);
		// The host is cast to AuctionListingActivity, so this fragment must be attached to that
		// activity. The action bar is shown again in case an earlier screen hid it.
		if (getActivity() != null && !((AuctionListingActivity) getActivity()).getSupportActionBar().isShowing()) {
			((AuctionListingActivity) getActivity()).getSupportActionBar().show();
		}
		checkBackTxt = (TextView) mView.findViewById(R.id.noauction_checkback_msg);
		
		registerAlertBtn = (Button) mView.findViewById(R.id.noauction_register_alertbtn);
        registerAlertBtn.setOnClickListener(this);
        requestBtn = (Button) mView.findViewById(R.id.noauction_request_btn);
        
        // A CURRENTLANGUAGE of 1 is the right-to-left setting, so the icons go on the right edge
        // (third argument). Otherwise they go on the left (first argument).
        if (Consts.CURRENTLANGUAGE == 1) {
        	registerAlertBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.noauction_bell_icon, 0);
        	requestBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_white, 0);
        } else {
        	registerAlertBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noauction_bell_icon, 0, 0, 0);
        	requestBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_white, 0, 0, 0);
        }

		sorryTxt.setText(phrases.getPhrase("lblNoAuction"));
		checkBackTxt.setText(phrases.getPhrase("lblPleaseCheckBackLaterRegisterForAuctionAlert"));
        registerAlertBtn.setText(phrases.getPhrase("btnRegisterAuctionAlert"));
        
        requestBtn.setText(phrases.getPhrase("btnRequestPlateForNextAuction"));
        requestBtn.setOnClickListener(this);

        aboutUs = (Button) mView.findViewById(R.id.noauction_about_us);
		aboutUs.setText(phrases.getPhrase("lblaboutus"));
		aboutUs.setOnClickListener(this);

		fbImg = (ImageView) mView.findViewById(R.id.noauction_fb);
		fbImg.setOnClickListener(this);
		twitterImg = (ImageView) mView.findViewById(R.id.noauction_twitter);
		twitterImg.setOnClickListener(this);
		youtubeImg = (ImageView) mView.findViewById(R.id.noauction_youtube);
		youtubeImg.setOnClickListener(this);
		instagramImg = (ImageView) mView.findViewById(R.id.noauction_instagram);
		instagramImg.setOnClickListener(this);
		googlePlus = (ImageView) mView.findViewById(R.id.noauction_googleplus);
		googlePlus.setOnClickListener(this);
		return mView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.noauction_register_alertbtn) {
			// Both buttons use the same gating: a valid session, then activation, then the action.
			// Failing either check diverts to login or the activation dialog, and no request is
			// sent.
			if(SessionManager.isUserSessionValid(getActivity())){
				if(SessionManager.isUserActivated(getActivity())){
					HashMap<String, String> reqKeyValues = new HashMap<String, String>();
					reqKeyValues.put("authtoken", SessionManager.getSessionToken(getActivity()));
					// The integer type becomes a string request value, for example 3 becomes "3".
					reqKeyValues.put("auctiontypeid", auctionType+"");
					// The reply arrives in onAPIResponse, and failures arrive in onErrorResponse.
					placeRequest("auctions/alert", BaseVO.class, reqKeyValues, false);
				}else{
					((BaseSlidingACBActivity)getActivity()).promptUserActivationDialog(true);
				}
			}else{
				// The tracking URI sent to login records an "Alert" origin and the node's auction
				// type.
				Intent intent = new Intent(getActivity(), LoginActivity.class);	
				intent.putExtra("TRACKING_URI", Util.getTrackingUri("Alert", "" + auctionNode.getAuctionType(), ""));
				startActivity(intent);
			}

		} else if (id == R.id.noauction_request_btn) {			
			if (SessionManager.isUserSessionValid(getActivity())) {
				if(SessionManager.isUserActivated(getActivity())){
					Intent intent = new Intent(getActivity(), WishListActivity.class);
					intent.putExtra("AUCTION_TYPE", auctionType);
					startActivity(intent);
					Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 107;
				}else{
					((BaseSlidingACBActivity)getActivity()).promptUserActivationDialog(true);
				}
				
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("TRACKING_URI", Util.getTrackingUri("Alert", "" + auctionNode.getAuctionType(), ""));
				startActivity(intent);
			}
		}else if (id == R.id.noauction_about_us) {
			((BaseSlidingACBActivity) getActivity()).removeAllSelectedItemsInSideMenu();
			Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
			intent.putExtra("IS_ABOUTUS", true);
			startActivity(intent);
		}else if (id == R.id.noauction_fb) {
			// Each social branch returns without doing anything while the auctions data is still
			// null, because there is no link to read.
			if(AuctionsManager.getInstance().getAuctionsVO() == null)return;
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getFacebook())));
			} catch (ActivityNotFoundException e) {
				// nothing can open the link
			}
		} else if (id == R.id.noauction_twitter) {
			if(AuctionsManager.getInstance().getAuctionsVO() == null)return;
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getTwitter())));
			} catch (ActivityNotFoundException e) {
				// nothing can open the link
			}
		} else if (id == R.id.noauction_youtube) {
			Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
			if(AuctionsManager.getInstance().getAuctionsVO() == null)return;
			youtubeIntent.setData(Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getYoutube()));

			// When no installed activity resolves the link, an equivalent ACTION_VIEW intent is
			// tried instead, and the tap does nothing if that cannot be started either.
			if (isIntentAvailable(getActivity(), youtubeIntent)) {
				startActivity(youtubeIntent);
			} else {
				if(AuctionsManager.getInstance().getAuctionsVO() == null)return;
				browserIntent = new Intent(
						Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getYoutube()));
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					// nothing can open the link
				}
			}
		} else if (id == R.id.noauction_instagram) {
			if(AuctionsManager.getInstance().getAuctionsVO() == null)return;
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getInstagram())));
			} catch (ActivityNotFoundException e) {
				// nothing can open the link
			}
		} else if (id == R.id.noauction_googleplus) {
			if(AuctionsManager.getInstance().getAuctionsVO() == null)return;
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getGoogleplus())));
			} catch (ActivityNotFoundException e) {
				// nothing can open the link
			}
		}
	}
	
    /**
     * queryIntentActivities with MATCH_DEFAULT_ONLY lists only activities that accept
     * CATEGORY_DEFAULT, which are the ones an implicit startActivity could pick. Any non-empty
     * result means the intent can be opened.
     */
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

	@Override
	public void onAPIResponse(Object object, String apiMethodName) {
		super.onAPIResponse(object, apiMethodName);
		// After the base handling, the same success toast is shown for every response, whatever
		// apiMethodName it carries.
		showToast(phrases.getPhrase("msgPlateRequestSuccess"));
	}
	
	@Override
	public void onErrorResponse(VolleyError error, String apiMethodName) {
		super.onErrorResponse(error, apiMethodName);
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	// On phones only, the drawer frame gets a 56dp top padding converted to pixels, and
    	// side-menu selections are cleared.
    	if (!Util.isTablet(getActivity())) {
    		((BaseSlidingACBActivity)getActivity()).mDrawerFrameLayout.setPadding(0, Util.dipToPixels(getActivity(), 56), 0, 0);
    		((BaseSlidingACBActivity)getActivity()).removeAllSelectedItemsInSideMenu();
    	}
    	// The three static SideMenuFragment flags are reset each time this screen comes to the
    	// front.
    	SideMenuFragment.isAboutUsSelected = false;
    	SideMenuFragment.isContactUsSelected = false;
    	SideMenuFragment.isHelpFaqSelected = false;
		// Because setTitle runs on every resume, the title, the screen-view event and
		// CURRENT_SELECTED_AUCTION are refreshed whenever the user returns.
		setTitle();
    }

	/**
	 * Sets the title from the node's phrase title and records the node's auction type globally. It
	 * hides the request/alert layout unless the node is a plate or mobile type. A non-empty
	 * "title" argument then replaces the node's title.
	 */
	public void setTitle() {
		// For GA purpose to track no auction screen
		sendGAViewScreen("No Auction/" + phrases.getPhrase(auctionNode.getPhraseTitle(), 0));
		
		((AuctionListingActivity) getActivity()).setActionBarTitle(
				phrases.getPhrase(auctionNode.getPhraseTitle()));
		Consts.CURRENT_SELECTED_AUCTION = auctionNode.getAuctionType();
		if(!auctionNode.isPlate() && !auctionNode.isMobile()){
			((LinearLayout)mView.findViewById(R.id.noauction_request_alertlayout)).setVisibility(View.GONE);
		}
		
		// A missing, null or empty "title" leaves the node's phrase title in place.
		if (getArguments().containsKey("title")) {
			String title = getArguments().getString("title");
			if (title != null && title.length() > 0)
				((AuctionListingActivity) getActivity()).setActionBarTitle(
						phrases.getPhrase(title));
		}
	}
}
