/*
 * Builds a static partnership information page. It sets the layout direction by language, fills
 * each text from phrases, bolds several of them and loads the banner from an address given by a
 * phrase. Two headings go through setMulitColor, which colours their first word. The "let's talk"
 * view and the email text both call sendEmail, which opens an email composer addressed to the
 * email phrase.
 */
package com.ea.arabianauction.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class PartnershipFragment extends BaseFragment {

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.partnership, null);
		// Language 0 is left-to-right and any other value is right-to-left. The setting is applied
		// to the root, so child views that inherit their direction follow it.
		mView.setLayoutDirection(Consts.CURRENTLANGUAGE==0?View.LAYOUT_DIRECTION_LTR:View.LAYOUT_DIRECTION_RTL);
		
		TextView upperTextView=(TextView) mView.findViewById(R.id.sellingTextView);
		upperTextView.setText(phrases.getPhrase("lblAreYouGovtOrPrivateSector"));
		// Passing the current typeface back with BOLD keeps the font family and only adds the bold
		// style.
		upperTextView.setTypeface(upperTextView.getTypeface(), Typeface.BOLD);
		
		ImageView imageView=(ImageView) mView.findViewById(R.id.bannerImageView);
		// The banner address is itself a phrase value, so the image follows the phrase data.
		Util.loadCdnImage(getActivity(), phrases.getPhrase("bannerOfPartnerShip"), imageView, null, null);
		
		TextView weOfferTextView=(TextView) mView.findViewById(R.id.offerTextView);
		weOfferTextView.setText(phrases.getPhrase("lblWeOfferBeSpokeSolution"));
		
		final View myViewButton=(View) mView.findViewById(R.id.letsTalkView);
		
		TextView letsTalkLetterTextView = (TextView) mView.findViewById(R.id.letsTalkLetterTextView);
		letsTalkLetterTextView.setText(phrases.getPhrase("lblLetsTalk"));
		
		// This view and the email text at the bottom share the same action.
		myViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});
		
		TextView chooseTextView=(TextView) mView.findViewById(R.id.chooseTextView);
		chooseTextView.setText(phrases.getPhrase("lblWhyChooseUs"));
		
		TextView storyTextView=(TextView) mView.findViewById(R.id.storyTextView);
		// The first word of the heading becomes red bold markup, and the following setTypeface
		// then makes the whole text bold.
		setMulitColor(storyTextView, phrases.getPhrase("lblOurStoryThroughNumbers"));
		storyTextView.setTypeface(storyTextView.getTypeface(), Typeface.BOLD);
		
		TextView storyDetailsTextView=(TextView) mView.findViewById(R.id.storyDetailsTextView);
		storyDetailsTextView.setText(phrases.getPhrase("lblAtArabianAuctionWeNotOnly"));
		
		TextView plus20TextView=(TextView) mView.findViewById(R.id.plus20TextView);
		plus20TextView.setText(phrases.getPhrase("lblNoOfExperience"));
		plus20TextView.setTypeface(plus20TextView.getTypeface(), Typeface.BOLD);

		TextView yearsExpTextView=(TextView) mView.findViewById(R.id.yearsExpTextView);
		yearsExpTextView.setText(phrases.getPhrase("lblYearsOfExperience"));
		yearsExpTextView.setTypeface(yearsExpTextView.getTypeface(), Typeface.BOLD);

		TextView bids22TextView=(TextView) mView.findViewById(R.id.bids22TextView);
		bids22TextView.setText(phrases.getPhrase("lblNoOfBids"));
		bids22TextView.setTypeface(bids22TextView.getTypeface(), Typeface.BOLD);

		TextView bidsOnlineTextView=(TextView) mView.findViewById(R.id.bidsOnlineTextView);
		bidsOnlineTextView.setText(phrases.getPhrase("lblBidsOnline"));
		bidsOnlineTextView.setTypeface(bidsOnlineTextView.getTypeface(), Typeface.BOLD);
		
		TextView million3TextView=(TextView) mView.findViewById(R.id.million3TextView);
		million3TextView.setText(phrases.getPhrase("lblNoOfClients"));
		million3TextView.setTypeface(million3TextView.getTypeface(), Typeface.BOLD);
		
		TextView activeClientsTextView=(TextView) mView.findViewById(R.id.activeClientsTextView);
		activeClientsTextView.setText(phrases.getPhrase("lblActiveClients"));
		
		TextView letsTalkTextView=(TextView) mView.findViewById(R.id.letsTalkTextView);
		letsTalkTextView.setText(phrases.getPhrase("lblLetsTalk"));
		
		TextView partnerTextView=(TextView) mView.findViewById(R.id.partnerTextView);
		// Setting the typeface before the text still leaves the heading bold, because setText
		// keeps the view's typeface.
		partnerTextView.setTypeface(partnerTextView.getTypeface(), Typeface.BOLD);
		setMulitColor(partnerTextView, phrases.getPhrase("lblPartnerWithUs"));
		
		TextView partnerDetailsTextView=(TextView) mView.findViewById(R.id.partnerDetailsTextView);
		partnerDetailsTextView.setText(phrases.getPhrase("lblEmbarkOnJourney"));
		
		TextView moreDetailsTextView=(TextView) mView.findViewById(R.id.moreDetailsTextView);
		moreDetailsTextView.setText(phrases.getPhrase("lblForMoreInfo"));
		
		TextView partnerEmailTextView=(TextView) mView.findViewById(R.id.partnerEmailTextView);
		partnerEmailTextView.setText(phrases.getPhrase("lblPartnershipEmail"));
		partnerEmailTextView.setTypeface(partnerEmailTextView.getTypeface(), Typeface.BOLD);
		
		partnerEmailTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmail();
				
			}
		});
		

		return mView;
	}	
	
	/**
	 * ACTION_SENDTO with a bare "mailto:" limits the choice to email apps. The recipient is the
	 * same phrase shown on screen. With no email app installed, startActivity throws
	 * ActivityNotFoundException, which is caught here and ignored.
	 */
	public void sendEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"));
		String[] recipients = {phrases.getPhrase("lblPartnershipEmail")};
		emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, phrases.getPhrase("partnershipEmailSubject"));
		try {
			startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {
			// No email app is installed; nothing to open.
		}
	}
	
	
	// Shows the first word in red bold; falls back to plain text when there is no space
	public void setMulitColor(TextView view,String msg){
		try {
			// For "Partner with Us", indexOfSpace is 7, firstpart is "Partner" and secondpart is "
			// with Us", which keeps its leading space. With no space, indexOf returns -1 and
			// substring(0, -1) throws StringIndexOutOfBoundsException, which leads to the catch
			// below.
			int indexOfSpace=msg.indexOf(' ');
			String firstpart=msg.substring(0, indexOfSpace);
			String secondpart=msg.substring(indexOfSpace);
			String displayString = "<font color=\"#e51938\"><b>"+firstpart+"</b></font>"+secondpart;
			
			// Html.fromHtml turns the font and b tags into styled spans for the TextView.
			view.setText(Html.fromHtml(displayString));
		} catch (Exception e) {
			view.setText(msg);
		}
		
	}

	
}
