/*
 * Lets the user see their deposit limits per auction category and choose a new bidding limit, then
 * hands off to a payment or receipt-upload screen. onResume requests "account/deposits".
 * onAPIResponse stores the resulting DepositVO and calls populateContent, which fills the category
 * buttons and simulates a click on one tab. Each tab click runs onTabSelection, then
 * populateDepositContent, which binds the new-limit field, the seek bar and the pay-amount text to
 * the matching DepositLimit. Phones show tappable payment rows, while tablets show a spinner plus
 * a pay button. The fields payPrice and currentAuctionType carry the chosen amount and category
 * into the launched intents.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.DepositPaymentActivity;
import com.ea.arabianauction.activity.RefundActivity;
import com.ea.arabianauction.activity.TabletDepositPaymentView;
import com.ea.arabianauction.activity.UploadReceiptActivity;
import com.ea.arabianauction.adapter.PaymentOptionSpinnerAdapter;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.DepositLimit;
import com.ea.arabianauction.modal.DepositVO;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MyDepositFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Tab buttons are tagged with their deposit type, and payment rows with their payment method;
	 * onClick and onTabSelection read these tags back.
	 */
	private View adPlatesBtn, propertyBtn, othersBtn, prevTab, payCheque, payBank, payCreditCard;
	private TextView payTxt;
	private EditText newLimit;
	/**
	 * selectedAuctionTab holds the tag of the last selected tab and is read by the tablet pay
	 * button to map spinner positions to methods.
	 */
	private Integer minLimit, maxLimit, selectedAuctionTab;
	/**
	 * The DepositLimit of the selected tab; the seek bar, text watcher and price math all read
	 * bounds, increment and percentage from it.
	 */
	private DepositLimit currentDeposit;
	private SeekBar seekbar;
	private DepositVO depositVO;
	/**
	 * newPrice is the chosen limit and payPrice is the deposit due for it (limit times percentage
	 * over 100, integer arithmetic); a payment screen is opened only when payPrice is above zero.
	 */
	private long payPrice, newPrice;
	/**
	 * auctionType and currentPrice stay -1 unless fragment arguments supply them;
	 * currentAuctionType is the type currently shown and is passed to every launched screen.
	 */
	private int auctionType=-1,currentPrice=-1,currentAuctionType;
    /**
     * The last increment-rounded limit from the text watcher, written back into the field when
     * Enter is pressed.
     */
    private long roundedOffValue;
	private Spinner paymentSpinner;
	private PaymentOptionSpinnerAdapter adapter;
	/**
	 * Set whenever the fragment has arguments; while true, tab clicks and the text watcher leave
	 * the seek bar position alone.
	 */
	private boolean isFromAuctionNoDeposit;
	/**
	 * Kept so that re-binding for another tab can remove the previous watcher instead of stacking
	 * a second one.
	 */
	private TextWatcher limitWatcher;

	@Override
	public View onCreateView(final LayoutInflater inflater,final ViewGroup container, final Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_mydeposit, null);
		// Any arguments bundle marks this as the auction entry path, even if the two ints are
		// missing and read as 0.
		if (getArguments()!=null) {
			auctionType = getArguments().getInt("AUCTION_TYPE");
			currentPrice = getArguments().getInt("CURRENT_PRICE");
			isFromAuctionNoDeposit=true;
		}
				
		adPlatesBtn = mView.findViewById(R.id.deposit_adplates);
		((TextView) adPlatesBtn.findViewById(R.id.deposit_btntitle)).setText(phrases.getPhrase("lblADPlates"));
		// Tags 1, 9 and 0 must match DepositLimit.getType() values, because onTabSelection passes
		// the tag to populateDepositContent to find the limit.
		adPlatesBtn.setTag(1);
		adPlatesBtn.setOnClickListener(this);

		propertyBtn = mView.findViewById(R.id.deposit_properties);
		((TextView) propertyBtn.findViewById(R.id.deposit_btntitle)).setText(phrases.getPhrase("lblProperties"));
		propertyBtn.setTag(9);
		propertyBtn.setOnClickListener(this);

		othersBtn = mView.findViewById(R.id.deposit_others);
		((TextView) othersBtn.findViewById(R.id.deposit_btntitle)).setText(phrases.getPhrase("lblDepositOthersTitle"));
		othersBtn.setTag(0);
		othersBtn.setOnClickListener(this);
		
		seekbar = (SeekBar) mView.findViewById(R.id.deposit_seekbar);
		// Tints the progress track red.
		seekbar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

		// The payment rows payCheque, payBank and payCreditCard are only found on phones, so every
		// later access to them sits behind the same isTablet check.
		if(!Util.isTablet(getActivity())){
		// Language 0 uses a left-to-right arrangement; the other language mirrors the icons, hides
		// the opposite info view and rotates the seek bar 180 degrees.
		if (Consts.CURRENTLANGUAGE == 0) {
			((ImageView) mView.findViewById(R.id.deposit_receipt_lefticon))
					.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_university));
			((ImageView) mView.findViewById(R.id.deposit_receipt_righticon))
					.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_arrowblack_right));

			mView.findViewById(R.id.deposit_info_right).setVisibility(View.INVISIBLE);
		} else {
			((ImageView) mView.findViewById(R.id.deposit_receipt_lefticon))
					.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_arrowblack_left));
			((ImageView) mView.findViewById(R.id.deposit_receipt_righticon))
					.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_university));

			mView.findViewById(R.id.deposit_info_left).setVisibility(View.INVISIBLE);
			seekbar.setRotation(180);
		}
		
		((TextView) mView.findViewById(R.id.deposit_uploadtxt)).setText(phrases.getPhrase("lblUploadthereceipthere"));
		((TextView) mView.findViewById(R.id.deposit_pay_label)).setText(phrases.getPhrase("lblYoushouldpay"));
		((TextView) mView.findViewById(R.id.deposit_info_txt)).setText(phrases.getPhrase("lblPleasemakeasecuritydeposit"));
		((TextView) mView.findViewById(R.id.deposit_payment_txt)).setText(phrases.getPhrase("lblPaymentMethod"));
		
			payCheque = mView.findViewById(R.id.deposit_paycheque);
			((TextView) payCheque.findViewById(R.id.detail_option_txt)).setText(phrases.getPhrase("lblCheque"));
			payCheque.findViewById(R.id.detail_divider).setVisibility(View.INVISIBLE);
			// Tags 1, 2 and 3 mean cheque, bank deposit and credit card; onClick passes them on as
			// both "data" and "FRAGMENT_NAME".
			payCheque.setTag(1);
			payCheque.setOnClickListener(this);
	
			payBank = mView.findViewById(R.id.deposit_paybank);
			((TextView) payBank.findViewById(R.id.detail_option_txt)).setText(phrases.getPhrase("lblBankDeposit"));
			payBank.findViewById(R.id.detail_divider).setVisibility(View.VISIBLE);
			payBank.setTag(2);
			payBank.setOnClickListener(this);
	
			payCreditCard = mView.findViewById(R.id.deposit_paycreditcard);
			((TextView) payCreditCard.findViewById(R.id.detail_option_txt)).setText(phrases.getPhrase("lblPayonlineCreditCard"));
			payCreditCard.findViewById(R.id.detail_divider).setVisibility(View.VISIBLE);
			payCreditCard.setTag(3);
			payCreditCard.setOnClickListener(this);
			
			if (Consts.CURRENTLANGUAGE == 1) {
				((TextView) payCheque.findViewById(R.id.detail_option_txt))
						.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrowblack_left, 0, 0, 0);
				((TextView) payBank.findViewById(R.id.detail_option_txt))
						.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrowblack_left, 0, 0, 0);
				((TextView) payCreditCard.findViewById(R.id.detail_option_txt))
						.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrowblack_left, 0, 0, 0);
			}
		}
		
		((TextView) mView.findViewById(R.id.deposit_receipttxt)).setText(phrases.getPhrase("lblHaveyoumadeaBankDepositTransfer"));
		((TextView) mView.findViewById(R.id.deposit_chooselimit)).setText(phrases.getPhrase(Util.isTablet(getActivity()) ? "lblIncreaseyourbidlimit" : "lblChooseyourlimit"));
		((TextView) mView.findViewById(R.id.deposit_newlimit_label)).setText(phrases.getPhrase("lblNewLimit"));
		
		mView.findViewById(R.id.deposit_bankbtn).setOnClickListener(this);

		if (Util.isTablet(getActivity())) {
			((TextView) mView.findViewById(R.id.deposit_movetxt)).setText(phrases.getPhrase("lblMovetheslideorenterhowmuchisrequiredtobid"));
			((TextView) mView.findViewById(R.id.deposit_newlimit_label))
					.setText(Consts.CURRENTLANGUAGE==0?phrases.getPhrase("lblNewBiddingLimit").toUpperCase():phrases.getPhrase("lblNewBiddingLimit"));
			((TextView) mView.findViewById(R.id.deposit_enterhowmuch_label)).setText(phrases.getPhrase("lblEnterhowmuchyouwanttobidfor"));
			((TextView) mView.findViewById(R.id.deposit_youmust_label)).setText(phrases.getPhrase("lblYoumustdepositachequetobidoverAED"));
			((TextView) mView.findViewById(R.id.deposit_required_label))
					.setText(Consts.CURRENTLANGUAGE==0?phrases.getPhrase("lblRequiredDeposit").toUpperCase():phrases.getPhrase("lblRequiredDeposit"));
			((TextView) mView.findViewById(R.id.deposit_whatyou_label)).setText(phrases.getPhrase("lblWhatyoushouldpay"));
			((TextView) mView.findViewById(R.id.deposit_choose_lbl))
					.setText(Consts.CURRENTLANGUAGE==0?phrases.getPhrase("lblChooseaPaymentOption").toUpperCase():phrases.getPhrase("lblChooseaPaymentOption"));
			((TextView) mView.findViewById(R.id.deposit_paybtn))
					.setText(Consts.CURRENTLANGUAGE==0?phrases.getPhrase("btnPayDeposit").toUpperCase():phrases.getPhrase("btnPayDeposit"));
			mView.findViewById(R.id.deposit_paybtn).setOnClickListener(this);
			((TextView) mView.findViewById(R.id.deposit_once_lbl)).setText(phrases.getPhrase("lblparticipateonauction"));
			((TextView) mView.findViewById(R.id.deposit_ifyou_lbl)).setText(phrases.getPhrase("lblChequeorBankdepositinstruction"));

			paymentSpinner = (Spinner) mView.findViewById(R.id.deposit_paymentoption);
			if (Consts.CURRENTLANGUAGE == 1)
				paymentSpinner
						.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded_rtl));
			else
				paymentSpinner
						.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded));

			String titleTxt="("+phrases.getPhrase("lblDetailsRefund")+")";
            SpannableString spanString = new SpannableString(titleTxt);
            // Underlines only the text between the parentheses; for "(Details)" of length 9, the
            // span covers indices 1 to 8.
            spanString.setSpan(new UnderlineSpan(), 1, spanString.length()-1, 0);
			((TextView)mView.findViewById(R.id.deposit_details_refund)).setText(spanString);
			((TextView)mView.findViewById(R.id.deposit_details_refund)).setOnClickListener(this);
		}

		return mView;
	}
	
	
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override public void onClick(View v) {
		if (v.getId() == R.id.deposit_adplates) {
			// On the auction entry path the seek bar is not reset, so the price it was given is
			// kept.
			if(!isFromAuctionNoDeposit)
			seekbar.setProgress(0);
			if (!Util.isTablet(getActivity())) {
				payBank.setVisibility(View.VISIBLE);
				payCreditCard.setVisibility(View.VISIBLE);
				payCheque.setVisibility(View.GONE);
				// Phone defaults (bank and card shown, cheque hidden) are overridden by the
				// per-type enable flags once the server data has arrived.
				if(depositVO!=null){
					DepositLimit depoLimit=depositVO.getDepositLimitOfType(1);
				if(depoLimit!=null){
					payBank.setVisibility(depoLimit.isEnableBankDeposit()?View.VISIBLE:View.GONE);
					payCreditCard.setVisibility(depoLimit.isEnableOnlineDeposit()?View.VISIBLE:View.GONE);
					payCheque.setVisibility(depoLimit.isEnableCheckDeposit()?View.VISIBLE:View.GONE);
				}}
				mView.findViewById(R.id.deposit_bankbtn).setVisibility(View.VISIBLE);
				((TextView) payCheque.findViewById(R.id.detail_option_txt)).setText(phrases.getPhrase("lblCheque"));
			} else {
				// On tablets the ad-plates spinner lists cheque then credit card, so position 1
				// means card; the pay-button branch relies on this order.
				ArrayList<String> itemsLi=new ArrayList<String>();
				itemsLi.add(phrases.getPhrase("lblCheque"));
				itemsLi.add(phrases.getPhrase("lblPayonlineCreditCard"));
				
				adapter=new PaymentOptionSpinnerAdapter(mView.getContext(), android.R.layout.simple_spinner_item, itemsLi);				
				paymentSpinner.setAdapter(adapter);
				mView.findViewById(R.id.deposit_bankbtn).setVisibility(View.VISIBLE);
			}
			onTabSelection(v);

		} else if (v.getId() == R.id.deposit_properties) {
			if(!isFromAuctionNoDeposit)
			seekbar.setProgress(0);
			// Unlike the ad-plates branch, the tab is selected before the payment rows are set up;
			// both orders produce the same visible result.
			onTabSelection(v);
			if (!Util.isTablet(getActivity())) {
				payCreditCard.setVisibility(View.GONE);
				payBank.setVisibility(View.VISIBLE);
				payCheque.setVisibility(View.VISIBLE);
				if(depositVO!=null){
					// Properties default to bank and cheque, with the cheque row relabelled as
					// manager's cheque, and the type 9 flags override the defaults.
					DepositLimit depoLimit=depositVO.getDepositLimitOfType(9);
					if(depoLimit!=null){
						payBank.setVisibility(depoLimit.isEnableBankDeposit()?View.VISIBLE:View.GONE);
						payCreditCard.setVisibility(depoLimit.isEnableOnlineDeposit()?View.VISIBLE:View.GONE);
						payCheque.setVisibility(depoLimit.isEnableCheckDeposit()?View.VISIBLE:View.GONE);
					}}
				mView.findViewById(R.id.deposit_bankbtn).setVisibility(View.VISIBLE);
				((TextView) payCheque.findViewById(R.id.detail_option_txt)).setText(phrases.getPhrase("lblManagerCheque"));
			} else {
				mView.findViewById(R.id.deposit_bankbtn).setVisibility(View.VISIBLE);
				ArrayList<String> itemsLi=new ArrayList<String>();
				itemsLi.add(phrases.getPhrase("lblManagerCheque"));
				
				adapter=new PaymentOptionSpinnerAdapter(mView.getContext(), android.R.layout.simple_spinner_item, itemsLi);				
				paymentSpinner.setAdapter(adapter);
			}

		}else if (v.getId() == R.id.deposit_others) {
			if(!isFromAuctionNoDeposit)
				seekbar.setProgress(0);
			onTabSelection(v);
			// The others tab shows bank and card on phones and applies no server enable flags.
			if (!Util.isTablet(getActivity())) {
				payBank.setVisibility(View.VISIBLE);
				payCreditCard.setVisibility(View.VISIBLE);
				payCheque.setVisibility(View.GONE);
				mView.findViewById(R.id.deposit_bankbtn).setVisibility(View.VISIBLE);
				((TextView) payCheque.findViewById(R.id.detail_option_txt)).setText(phrases.getPhrase("lblCheque"));
			} else {
				mView.findViewById(R.id.deposit_bankbtn).setVisibility(View.VISIBLE);
				// The tablet others list is cheque, bank, card, which is why spinner position 1
				// maps to bank unless the ad-plates tab is selected.
				ArrayList<String> itemsLi=new ArrayList<String>();
				itemsLi.add(phrases.getPhrase("lblCheque"));
				itemsLi.add(phrases.getPhrase("lblBankDeposit"));
				itemsLi.add(phrases.getPhrase("lblPayonlineCreditCard"));
				
				adapter=new PaymentOptionSpinnerAdapter(mView.getContext(), android.R.layout.simple_spinner_item, itemsLi);				
				paymentSpinner.setAdapter(adapter);
			}

		}

		else if (v.getId() == R.id.deposit_paybtn) {
			// Converts the spinner position into the same method tag the phone rows carry. For
			// example, position 1 on ad plates gives 3 (card), and on others gives 2 (bank).
			int selectedPosition=paymentSpinner.getSelectedItemPosition();
			switch (selectedPosition) {
			case 0:
				v.setTag(1);
				break;
			case 1:
				if (selectedAuctionTab==1) {
					v.setTag(3);
				} else
					v.setTag(2);
				break;

			case 2:	
				v.setTag(3);
				break;
			}

			// A zero payPrice means no amount has been derived yet, so the user is told to pick
			// one instead.
			if(payPrice>0){
			Intent intent;
			if (!Util.isTablet(getActivity())) {
				intent = new Intent(getActivity(), DepositPaymentActivity.class);
			} else {
				intent = new Intent(getActivity(), TabletDepositPaymentView.class);
			}

			// The method tag drives both the screen the target activity shows and the analytics
			// label sent with the amount.
			int chequeType = (Integer) v.getTag();
			intent.putExtra("data", chequeType);
			switch (chequeType) {
				case 1:
					intent.putExtra("FRAGMENT_NAME", 1);
					AnalyticsHandler.sendAddDepositEvent(getActivity(),"cheque",""+payPrice);
					break;

				case 2:
					intent.putExtra("FRAGMENT_NAME", 2);
					AnalyticsHandler.sendAddDepositEvent(getActivity(),"bank",""+payPrice);
					break;

				case 3:
					intent.putExtra("FRAGMENT_NAME", 3);
					AnalyticsHandler.sendAddDepositEvent(getActivity(),"e-payment",""+payPrice);
					break;
			}
			intent.putExtra("AUCTION_TYPE", currentAuctionType);
			// The long amount is narrowed to int for the extra.
			intent.putExtra("Amount", (int)payPrice);
			startActivity(intent);
			}else{
				((BaseSlidingACBActivity)getActivity()).showToast(phrases.getPhrase("msgPleaseSelectAmount"));
			}
		} else if (v.getId() == R.id.deposit_paycheque || v.getId() == R.id.deposit_paybank
				|| v.getId() == R.id.deposit_paycreditcard) {
			// Phone rows carry their method tag from onCreateView, so this branch skips the
			// spinner mapping but otherwise builds the same intent as the tablet pay button.
			if(payPrice>0){
			Intent intent;
			if (!Util.isTablet(getActivity())) {
				intent = new Intent(getActivity(), DepositPaymentActivity.class);
			} else {
				intent = new Intent(getActivity(), TabletDepositPaymentView.class);
			}
			int chequeType = (Integer) v.getTag();
			intent.putExtra("data", chequeType);
			switch (chequeType) {
				case 1:
					intent.putExtra("FRAGMENT_NAME", 1);
					AnalyticsHandler.sendAddDepositEvent(getActivity(),"cheque",""+payPrice);
					break;

				case 2:
					intent.putExtra("FRAGMENT_NAME", 2);
					AnalyticsHandler.sendAddDepositEvent(getActivity(),"bank",""+payPrice);
					break;

				case 3:
					intent.putExtra("FRAGMENT_NAME", 3);
					AnalyticsHandler.sendAddDepositEvent(getActivity(),"e-payment",""+payPrice);
					break;
			}
			intent.putExtra("AUCTION_TYPE", currentAuctionType);
			intent.putExtra("Amount", (int)payPrice);
			startActivity(intent);
			}else{
				((BaseSlidingACBActivity)getActivity()).showToast(phrases.getPhrase("msgPleaseSelectAmount"));
			}
		}

		else if (v.getId() == R.id.deposit_bankbtn) {
			// Opens receipt upload with screen code 5 and deposit type 4, independent of any
			// chosen amount.
			Intent intent;
			if (!Util.isTablet(getActivity())) {
				intent = new Intent(getActivity(), UploadReceiptActivity.class);
			} else {
				intent = new Intent(getActivity(), TabletDepositPaymentView.class);
			}
			intent.putExtra("FRAGMENT_NAME", 5);
			intent.putExtra("AUCTION_TYPE", currentAuctionType);
			intent.putExtra("DEPOSIT_TYPE", 4);
			startActivity(intent);

		}else if(v.getId()==R.id.deposit_details_refund)
		{
			Intent intent;
			intent = new Intent(getActivity(), RefundActivity.class);
			startActivity(intent);
		}

	}
	
	/**
	 * Deselects the previously highlighted tab and shows its price again, then highlights this tab
	 * and hides its price. It then rebinds the limit controls for the tab's deposit type.
	 */
	private void onTabSelection(View view) {
		if (prevTab != null) {
			prevTab.findViewById(R.id.deposit_btnselected).setVisibility(View.GONE);
			prevTab.findViewById(R.id.deposit_pricelayout).setVisibility(View.VISIBLE);
			if (!Util.isTablet(getActivity()))
				((TextView) prevTab.findViewById(R.id.deposit_btntitle))
						.setTextColor(mView.getResources().getColor(R.color.primary_textcolor_dark));
			else
				((TextView) prevTab.findViewById(R.id.deposit_btntitle))
						.setTextColor(mView.getResources().getColor(R.color.black));
		}
		if (!Util.isTablet(getActivity()))
			((TextView) view.findViewById(R.id.deposit_btntitle))
					.setTextColor(mView.getResources().getColor(R.color.primary_textcolor_dark));
		else
			((TextView) view.findViewById(R.id.deposit_btntitle))
					.setTextColor(mView.getResources().getColor(R.color.ea_red));
		view.findViewById(R.id.deposit_btnselected).setVisibility(View.VISIBLE);
		view.findViewById(R.id.deposit_pricelayout).setVisibility(View.GONE);
		prevTab = view;
		// populateDepositContent runs before selectedAuctionTab is updated, so anything it
		// triggers still sees the previous tab there.
		populateDepositContent((Integer) view.getTag());
		selectedAuctionTab=(Integer) view.getTag();
	}
	
	
	@Override
	public void onAPIResponse(Object response, String urlEndpoint) {
		super.onAPIResponse(response, urlEndpoint);
		dismissProgressDialog();
		// Only the deposits endpoint is handled; the response is assumed to be a DepositVO.
		if (urlEndpoint.equals("account/deposits")) {
			depositVO = (DepositVO) response;
			populateContent();
		}
	}
	
	/**
	 * Fills the price and limit labels of each category button from the server limits, then picks
	 * the initial tab. That simulated click is what first binds the limit controls.
	 */
	private void populateContent() {
		DepositLimit depoLimit;
		if (depositVO.isIncludePropertyLimit()) {
			propertyBtn.setVisibility(View.VISIBLE);
		}else{
			propertyBtn.setVisibility(View.GONE);
		}
		// Only types 0, 1 and 9 map to buttons; other types are skipped by the switch.
		for (int i = 0; i < depositVO.getDepositLimit().size(); i++) {
			String price,limitValue;
			depoLimit = depositVO.getDepositLimit().get(i);
			if (Consts.CURRENTLANGUAGE == 0) {
				// Amounts use Util.numberShortFormat; tablets also prefix the deposit or limit
				// caption, and the currency label goes before the number in language 0 and after
				// it otherwise.
				price = (Util.isTablet(getActivity())?phrases.getPhrase("lblDeposit") + " : ":"") + phrases.getPhrase("lblDinar")+ " " + Util.numberShortFormat((long)depoLimit.getDeposit(), 0);
				limitValue= (Util.isTablet(getActivity())?phrases.getPhrase("lblLimit") + " : ":"") +phrases.getPhrase("lblDinar")+ " " + Util.numberShortFormat((long)depoLimit.getLimit(), 0);
			}else{
				price = (Util.isTablet(getActivity())?phrases.getPhrase("lblDeposit") + " : ":"") + Util.numberShortFormat((long)depoLimit.getDeposit(), 0) + " " +  phrases.getPhrase("lblDinar");
				limitValue= (Util.isTablet(getActivity())?phrases.getPhrase("lblLimit") + " : ":"") + Util.numberShortFormat((long)depoLimit.getLimit(), 0) + " " + phrases.getPhrase("lblDinar");
			}
						
			switch (depoLimit.getType()) {
			case 0:
				// A deposit of zero or less hides that button's price text instead of showing an
				// empty amount.
				if (depoLimit.getDeposit() > 0) {
					((TextView) othersBtn.findViewById(R.id.deposit_btnprice)).setText(price);
					if (Util.isTablet(getActivity()))
						((TextView) othersBtn.findViewById(R.id.deposit_btnlimit)).setText(limitValue);
				} else {
					((TextView) othersBtn.findViewById(R.id.deposit_btnprice)).setVisibility(View.GONE);
				}
				break;
			case 1:
				if (depoLimit.getDeposit() > 0) {
					((TextView) adPlatesBtn.findViewById(R.id.deposit_btnprice)).setText(price);
					if (Util.isTablet(getActivity()))
						((TextView) adPlatesBtn.findViewById(R.id.deposit_btnlimit)).setText(limitValue);
				} else {
					((TextView) adPlatesBtn.findViewById(R.id.deposit_btnprice)).setVisibility(View.GONE);
				}
				break;
			case 9:
				if (depoLimit.getDeposit() > 0) {
					((TextView) propertyBtn.findViewById(R.id.deposit_btnprice)).setText(price);					
					if (Util.isTablet(getActivity()))
						((TextView) propertyBtn.findViewById(R.id.deposit_btnlimit)).setText(limitValue);
				} else {
					((TextView) propertyBtn.findViewById(R.id.deposit_btnprice)).setVisibility(View.GONE);
				}
				break;
			}
		}
		// Auction types 8 and 9 open on the property tab; every other value, including the default
		// -1, opens on ad plates.
		if(auctionType==8||auctionType==9)
		{	onClick(propertyBtn);
		}else{
		onClick(adPlatesBtn);
		}
	}
	
	@Override public void onErrorResponse(VolleyError error, String urlEndPoint) {
		super.onErrorResponse(error, urlEndPoint);
		dismissProgressDialog();
		showToast(phrases.getPhrase("msgNoInternetConnection"));
		// Any request failure closes the hosting activity after the toast.
		getActivity().finish();
	}
	
	@Override public void onResume() {
		super.onResume();
		// Marks this screen as the current account menu item (105) whenever it becomes visible.
		Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 105;
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblMydepositlimit"));
		sendGAViewScreen(phrases.getPhrase("lblMydepositlimit", 0));
		showProgressDialog(phrases.getPhrase("lblLoading"));

		HashMap<String, String> params = new HashMap<String, String>();
		// The auction type and price are sent only when both were supplied in the arguments.
		if(auctionType!=-1&&currentPrice!=-1){
			params.put("auctiontype", auctionType + "");
			params.put("price", currentPrice + "");
		}
		setUserData(params);
		// Reloads deposits on every resume, so the view is rebuilt through onAPIResponse each time
		// the fragment returns.
		placeRequest("account/deposits", DepositVO.class, params, false);
	}
	
	/**
	 * Binds the Enter-key handler, text watcher and seek bar to the limit of the given type, then
	 * sets the field to the minimum through updatePriceValues.
	 */
	private void populateDepositContent(final int currentAuctionType) {
		this.currentAuctionType = currentAuctionType;
		// Takes the first limit whose type matches; if none matches, currentDeposit keeps its
		// previous value.
		for (int i = 0; i < depositVO.getDepositLimit().size(); i++) {
			if (depositVO.getDepositLimit().get(i).getType() == currentAuctionType) {
				currentDeposit = depositVO.getDepositLimit().get(i);
				break;
			}
		}

		String currentDepo, totalDepo, currMin, currMax, availLimit;

		if (Consts.CURRENTLANGUAGE == 0) {
			// HTML strings colour the amount red for Html.fromHtml; the US number format groups
			// thousands, so 250000 shows as 250,000.
			currentDepo = phrases.getPhrase("lblCurrentDeposit") + " : " + "<font color=\"#E51937\">"
			+ phrases.getPhrase("lblDinar") +" " + NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getDeposit()) + "</font>";
			totalDepo = phrases.getPhrase("lblDepositTotalLimit") + " : " +"<font color=\"#E51937\">"+
					 phrases.getPhrase("lblDinar") +" " + NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getTotallimit())+ "</font>";
			currMin = phrases.getPhrase("lblDinar")+" "+NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getMin());
			currMax = phrases.getPhrase("lblDinar")+" "+NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getMax());
			availLimit = phrases.getPhrase("lblAvailableLimit") + " : " + "<font color=\"#E51937\">"
			+ phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getLimit()) + "</font>";
		} else {
			currentDepo = phrases.getPhrase("lblCurrentDeposit") + " : " +"<font color=\"#E51937\"> "
			+ NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getDeposit()) +" "+ phrases.getPhrase("lblDinar") + "</font>";
			totalDepo = phrases.getPhrase("lblDepositTotalLimit") + " : " +"<font color=\"#E51937\"> "+
					NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getTotallimit()) +" "+ phrases.getPhrase("lblDinar") + "</font>";
			currMin = NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getMin())+" "+phrases.getPhrase("lblDinar");
			currMax = NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getMax())+" "+phrases.getPhrase("lblDinar");
			availLimit = phrases.getPhrase("lblAvailableLimit") + " : "+"<font color=\"#E51937\"> " +
					NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getLimit()) + " " + phrases.getPhrase("lblDinar") + "</font>";
		}
		((TextView) mView.findViewById(R.id.deposit_deposit_txt)).setText(Html.fromHtml(currentDepo));
		((TextView) mView.findViewById(R.id.deposit_limit_txt)).setText(Html.fromHtml(totalDepo));
		((TextView) mView.findViewById(R.id.deposit_availablelimit_txt)).setText(Html.fromHtml(availLimit));

		newLimit=((EditText) mView.findViewById(R.id.deposit_newlimit_txt));
		// setOnKeyListener replaces any earlier handler, so rebinding per tab does not stack key
		// listeners.
		newLimit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if(newLimit.getText().toString().length()>0) {
                        // Grouping commas are stripped before parsing, because the field shows
                        // formatted values.
                        long enteredValue = Long.parseLong(newLimit.getText().toString().replace(",", ""));
                        if (enteredValue < currentDeposit.getMin()) {
                            showToast(phrases.getPhrase("msgCannnotExceedMinlimit"));
                            newLimit.setText(NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getMin()));
                            newLimit.setSelection(newLimit.getText().length());
                        }else if(enteredValue>currentDeposit.getMin()) {
                            newLimit.setText(NumberFormat.getNumberInstance(Locale.US).format(roundedOffValue));
                            newLimit.setSelection(newLimit.getText().length());
                        }
                    }else {
                        newLimit.setText(NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getMin()));
                        newLimit.setSelection(newLimit.getText().length());
                    }
                }
                // Returning false lets the Enter key event continue to default handling.
                return false;
            }
        });
		if (limitWatcher != null)
			newLimit.removeTextChangedListener(limitWatcher);
		limitWatcher = new TextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length()>0) {
					// If the text does not parse, the value falls back to the minimum and is
					// treated like any in-range value.
					long enteredValue=currentDeposit.getMin();
					try{
						 enteredValue=Long.parseLong(s.toString().replace(",", ""));
					}catch (Exception e) {
					}				
					// A value above the maximum is replaced with the maximum. That setText
					// re-enters this watcher with an in-range value, which then recalculates
					// payPrice.
					if (enteredValue <= currentDeposit.getMax()) {
						if (enteredValue < currentDeposit.getMin()) {
							long minVal = currentDeposit.getMin();
                            if(!isFromAuctionNoDeposit)
                                seekbar.setProgress((int) minVal);
							roundedOffValue = minVal;
							Log.i("roundValue= "," - "+minVal+" - "+currentDeposit.getIncrement()+" : "+roundedOffValue);
							// Below the minimum, the deposit is computed from the minimum, not
							// from the partial number being typed.
							payPrice = (roundedOffValue * currentDeposit.getPercentage() / 100);
							String temp = "<font color=\"#E51937\">" + NumberFormat.getNumberInstance(Locale.US).format(payPrice) + "</font>";
							payTxt.setText(Html.fromHtml(temp));
						}
                    else {
							// round the entered value to the nearest increment step
							int mul = (int) (Math.rint(enteredValue / (double) currentDeposit.getIncrement()) * currentDeposit.getIncrement());
                            if(!isFromAuctionNoDeposit)
                                seekbar.setProgress(mul);
							roundedOffValue = mul;
							Log.i("roundValue= "," - "+enteredValue+" - "+currentDeposit.getIncrement()+" : "+mul);
							// payPrice uses the unrounded entry: 12,345 at percentage 10 gives
							// 123,450 / 100 = 1,234 with integer truncation, while the rounded
							// value is kept only for Enter.
							payPrice = (enteredValue * currentDeposit.getPercentage() / 100);
							String temp = "<font color=\"#E51937\">" + NumberFormat.getNumberInstance(Locale.US).format(payPrice) + "</font>";
							payTxt.setText(Html.fromHtml(temp));
						}
			
					}else{
						showToast(phrases.getPhrase("msgCannnotExceedMaxlimit"));
						newLimit.setText(NumberFormat.getNumberInstance(Locale.US).format(currentDeposit.getMax()));
						newLimit.setSelection(newLimit.getText().length());
					}
				}
			}
		};
		newLimit.addTextChangedListener(limitWatcher);
		// payTxt must be set before the seek bar and the final updatePriceValues call below can
		// fire the watcher, which writes to it.
		payTxt = ((TextView) mView.findViewById(R.id.deposit_pay_txt));

		((TextView) mView.findViewById(R.id.deposit_aed_txt)).setText(phrases.getPhrase("lblDinar"));
		// The max is set before progress, so the minimum progress is not clamped by a smaller max
		// left over from the previous tab.
		seekbar.setMax(currentDeposit.getMax());
		maxLimit = currentDeposit.getMax();
		minLimit = currentDeposit.getMin();
		if(minLimit!=null&&minLimit>0)
		seekbar.setProgress(minLimit);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Any position under the minimum snaps back to it and refreshes the field and pay
				// amount.
				if (progress < minLimit) {
					seekBar.setProgress(minLimit);
					updatePriceValues(minLimit);
				} else {
					// Programmatic moves at or above 1,000 are ignored because fromUser is false.
					// This stops watcher-driven seek bar updates from rewriting the field while
					// the user types.
					if (progress >= 1000) {
						int nearestStepValue;
						// Dragging snaps to the nearest increment: progress 7,600 with increment
						// 5,000 gives 1.52, rounding to 2, so 10,000.
						nearestStepValue = (int) (Math.rint(progress/(double)currentDeposit.getIncrement()) * currentDeposit.getIncrement());
						if (fromUser) {
							seekBar.setProgress(nearestStepValue);
							updatePriceValues(nearestStepValue);
						}

					} else {
						// Positions at or above the minimum but below 1,000 snap to 1,000 whether
						// or not the user moved the bar.
						seekBar.setProgress(1000);
						updatePriceValues(1000);
					}
				}
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {					
			}
		});
		// The phone seek bar is rotated in the mirrored layout, so the min and max captions swap
		// sides to stay at the matching ends.
		if (Consts.CURRENTLANGUAGE == 0) {
			((TextView) mView.findViewById(R.id.seekbar_left_txt)).setText(currMin);
			((TextView) mView.findViewById(R.id.seekbar_right_txt)).setText(currMax);
		} else {
			((TextView) mView.findViewById(R.id.seekbar_left_txt)).setText(currMax);
			((TextView) mView.findViewById(R.id.seekbar_right_txt)).setText(currMin);
		}
		
		updatePriceValues(currentDeposit.getMin());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
			Log.d("","");
		}
	}
	
	/**
	 * Sets the chosen limit and derives the deposit due (limit times percentage over 100, integer
	 * arithmetic). It then writes both to the screen.
	 */
	protected void updatePriceValues(int progressValue) {
		String temp;
		newPrice = progressValue;
		payPrice = (newPrice * currentDeposit.getPercentage() / 100);
		if (Consts.CURRENTLANGUAGE == 0) {
			temp = phrases.getPhrase("lblDinar") +" "+NumberFormat.getNumberInstance(Locale.US).format(payPrice);
		} else {
			temp = NumberFormat.getNumberInstance(Locale.US).format(payPrice)+" "+phrases.getPhrase("lblDinar");
		}
		// This setText fires the text watcher, which recomputes payPrice from the same value and
		// writes a plain red number into payTxt.
		newLimit.setText(NumberFormat.getNumberInstance(Locale.US).format(newPrice));
		newLimit.setSelection(newLimit.getText().length());
		// Runs after the watcher, so the currency-labelled amount replaces the plain number the
		// watcher wrote.
		payTxt.setText(Html.fromHtml(temp));
	}
	
	
}
