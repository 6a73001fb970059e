/*
 * Drives the bottom bar of a tablet auction-details screen. It finds the bid, confirm and venue
 * views in the hosting activity, fills them with localized phrases, and wires their listeners.
 * When the auction has bids, the amount field, the plus/minus buttons and the bid button check and
 * step an amount. The bid button then swaps the tab bar and flipper for a confirm layout, whose
 * confirm button hands the amount and proxy flag to the hosting TabletDetailsView. When it has
 * none, the bar shows venue and date with map, calendar and requirements links instead. The
 * listeners share currentValue, minIcrementvalue and currentBid with updateBidPrice, and
 * userUpdatedThePrice stops outside price pushes once the user edits the amount.
 */
package com.ea.arabianauction.util;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.PropertyMapActivity;
import com.ea.arabianauction.activity.RequirementsActivity;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.dialogs.EnquiryDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionDate;
import com.ea.arabianauction.modal.AuctionInfo;
import com.ea.arabianauction.modal.AuctionVenue;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Info;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.view.EditTextBackEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the IME-back callback so that closing the keyboard from the bid field rounds the
 * typed amount the same way the Enter key does.
 */
public class TabletDetailsBottomBarHelper implements EditTextBackEvent.EditTextImeBackListener {
	private ViewFlipper vf;
	/**
	 * Set by the caller; when true the bid button shows a bid-again label instead of the bid-now
	 * one, with no change in behaviour.
	 */
	private boolean isBidNow;
	private View bidnowLayout;
	private LinearLayout tabLayout;
	private FragmentManager fragmentManager;
	private Fragment fragment;
	private FragmentActivity context;
	public View bottomLyt;
	private View loggedoutLayout;

	public ImageButton btnMinus, btnPlus;
	public EditTextBackEvent edtBidAmount;
	private TextView amtLocale;
	private EditText confirmBidAmount;
	private TextView proxyBidDescptxt, proxyBidTxt, minIncrementTxt;
	public CheckBox termsChkBox;
	private TextView auctionTxt, auctionDateValue, addCalendarTxt,
			locationTxt, locationNameTxt, viewMapTxt, viewReqTxt;
	public Button bidNowBtn;
	private Button reqDetailBtn, cancelBtn, editBtn;
	public Button preRegisterButton;
	private TextView yourBidTxt;
	private Button confirmBtn;
	public CheckBox proxyCheckBox;
	private ImageView confirmBidIsProxy;
	private LinearLayout proxyInfoPopup;
	private TextView proxyInfoTxtView;
	private final TextView confirmBidProxyBidTxt;
	/**
	 * Current auction price, set from the auction info only when the auction has bids. The
	 * rounding and validation steps measure bids as offsets from this value, so it stays null in
	 * the no-bids case.
	 */
	public Long currentValue;
	/**
	 * The amount the confirm button sends. Plus, minus, updateBidPrice and the bid button's
	 * re-read all write it, so it holds whichever of them ran last.
	 */
	public long currentBid;
	/**
	 * Result of the last rounding by Enter or IME back: the typed amount snapped onto the current
	 * price plus a whole number of increments.
	 */
	protected long roundedOffValue;
	/**
	 * Currency label taken from the auction info in English or Arabic by the current language. It
	 * is set in initialise and used as a prefix by updateBidPrice and in the minimum-increment
	 * text.
	 */
	private String currencyLocale = "";
	/**
	 * Lowest acceptable bid, fixed at setup as current price plus one increment. The bid button
	 * rejects anything lower, even after updateBidPrice changes currentBid.
	 */
	private long initialCurrentBid;
	private String viewMap;
	/**
	 * Kept as a field because the no-bids branch of initialise reuses this underlined calendar
	 * label on the flipper's displayed child.
	 */
	private Spannable content1;
	private String calTxt;
	private String viewTxt;
	/**
	 * Step between valid bids, copied from the auction info. It must be nonzero before any
	 * rounding or the bid button's divisibility check runs, because Java's % by zero on longs
	 * throws ArithmeticException.
	 */
	public int minIcrementvalue = 0;

	/**
	 * Numeric auction category. It picks the terms wording in initialise and decides which confirm
	 * sub-layout the bid button reveals.
	 */
	private int auctionType;
	private AuctionInfo auctionInfo;
	private String auctionAPIMethod;
	private AuctionVenue auctionVenue;
	private AuctionDate auctionDate;
	/**
	 * Once true it stays true, because nothing in this class sets it back to false. From then on,
	 * updateBidPrice leaves the user's amount alone.
	 */
	private boolean userUpdatedThePrice;
	private IQDialogListener dialogListener;
	PhrasesManager phrases;

	/**
	 * Stores its arguments and fetches views from the activity by id, so the activity's content
	 * view must already hold these ids with matching widget types. A missing id yields null, and
	 * the first call made on that view throws.
	 */
	public TabletDetailsBottomBarHelper(FragmentActivity context, int type,
			AuctionInfo info, String apimethod, AuctionVenue venue,
			AuctionDate date, ViewFlipper vf, boolean isBid,
			View bidnowLayout, LinearLayout tabLayout,
			FragmentManager fragManager, Fragment frag,
			IQDialogListener dialogListener) {


		this.context = context;
		this.auctionType = type;
		this.auctionInfo = info;
		this.auctionAPIMethod = apimethod;
		this.auctionVenue = venue;
		this.auctionDate = date;
		this.vf = vf;
		this.isBidNow = isBid;
		this.bidnowLayout = bidnowLayout;
		this.tabLayout = tabLayout;
		this.fragmentManager = fragManager;
		this.fragment = frag;
		this.dialogListener = dialogListener;

		// Shared phrase source; every label in this helper comes from its getPhrase lookups, so
		// text follows the loaded language.
		phrases = PhrasesManager.getInstance();

		/* Initialize */
		btnMinus = (ImageButton) context.findViewById(R.id.btnMinus);
		btnPlus = (ImageButton) context.findViewById(R.id.btnPlus);
		edtBidAmount = (EditTextBackEvent) context
				.findViewById(R.id.edtbidAmount);
		// Registers this helper so that onImeBack runs when the keyboard is dismissed with back
		// while the amount field is active.
		edtBidAmount.setOnEditTextImeBackListener(this);
		amtLocale = (TextView) context.findViewById(R.id.amtLocale);

		confirmBidAmount = (EditText) context
				.findViewById(R.id.confirmBidAmount);

		proxyBidDescptxt = (TextView) context
				.findViewById(R.id.proxyBidDescptxt);

		proxyBidTxt = (TextView) context.findViewById(R.id.proxyBidTxt);

		minIncrementTxt = (TextView) context.findViewById(R.id.minIncrementTxt);

		termsChkBox = (CheckBox) context.findViewById(R.id.termsChkBox);
		auctionTxt = (TextView) context.findViewById(R.id.auctionTxt);
		auctionDateValue = (TextView) context.findViewById(R.id.auctionDate);
		addCalendarTxt = (TextView) context.findViewById(R.id.addCalendarTxt);
		locationTxt = (TextView) context.findViewById(R.id.locationTxt);
		locationNameTxt = (TextView) context.findViewById(R.id.locationNameTxt);
		viewMapTxt = (TextView) context.findViewById(R.id.viewMapTxt);
		viewReqTxt = (TextView) context.findViewById(R.id.viewReqTxt);
		bidNowBtn = (Button) context.findViewById(R.id.bidNowBtn);

		reqDetailBtn = (Button) context.findViewById(R.id.reqDetailBtn);

		preRegisterButton = (Button) context
				.findViewById(R.id.preRegisterButton);

		cancelBtn = (Button) context.findViewById(R.id.cancelBtn);
		editBtn = (Button) context.findViewById(R.id.editBtn);
		yourBidTxt = (TextView) context.findViewById(R.id.yourBidTxt);
		confirmBtn = (Button) context.findViewById(R.id.confirmBtn);
		proxyCheckBox = (CheckBox) context.findViewById(R.id.proxyCheckBox);
		confirmBidIsProxy = (ImageView) context
				.findViewById(R.id.confirmBidIsProxy);

		confirmBidProxyBidTxt = (TextView) context
				.findViewById(R.id.confirmBidProxyBidTxt);
		confirmBidProxyBidTxt.setText(phrases.getPhrase("lblProxyBid"));

		// Shows the proxy icon and label on the confirm screen only while the proxy box is
		// checked, matching the flag the confirm button later sends.
		proxyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					confirmBidIsProxy.setVisibility(View.VISIBLE);
					confirmBidProxyBidTxt.setVisibility(View.VISIBLE);
				} else {
					confirmBidIsProxy.setVisibility(View.GONE);
					confirmBidProxyBidTxt.setVisibility(View.GONE);
				}
			}
		});

		proxyBidDescptxt.setText(phrases.getPhrase("lblwinningbidder"));
		proxyInfoPopup = (LinearLayout) context
				.findViewById(R.id.proxyInfoPopup);
		proxyInfoTxtView = (TextView) context
				.findViewById(R.id.proxyInfoTxtView);
		proxyInfoTxtView.setText(phrases.getPhrase("lblProxyBidInfo"));

		proxyBidTxt.setText(phrases.getPhrase("lblProxyBid"));

		// Tapping the proxy label toggles the explanatory popup between gone and visible.
		proxyBidTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (proxyInfoPopup.getVisibility() == View.GONE) {
					proxyInfoPopup.setVisibility(View.VISIBLE);
				} else {
					proxyInfoPopup.setVisibility(View.GONE);
				}
			}
		});

		auctionTxt.setText(phrases.getPhrase("lblAuction") + " : ");
		locationTxt.setText(phrases.getPhrase("lblLocation") + " : ");
		addCalendarTxt.setText("(" + phrases.getPhrase("btnAddtocalendar")
				+ ")");
		// isBidNow only selects wording here; the button's click behaviour is wired later in
		// initialise.
		if (isBidNow) {
			bidNowBtn.setText(phrases.getPhrase("btnBidAgain").toUpperCase());
		} else {
			bidNowBtn.setText(phrases.getPhrase("btnbidnow_caps"));
		}

		preRegisterButton.setText(phrases.getPhrase("lblPREREGISTER"));
		viewReqTxt.setText(phrases.getPhrase("btnRequestDetails"));
		cancelBtn.setText(phrases.getPhrase("btnCancel"));
		editBtn.setText(phrases.getPhrase("btnEdit"));
		yourBidTxt.setText(phrases.getPhrase("lblYourBidAmount"));
		confirmBtn.setText(phrases.getPhrase("btnConfirmBid").toUpperCase());

		viewMap = phrases.getPhrase("lblViewonmap");

		SpannableString content = new SpannableString(viewMap);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		viewMapTxt.setText(content);

		calTxt = phrases.getPhrase("btnAddtocalendar");

		content1 = new SpannableString("(" + calTxt + ")");
		// The span runs from 1 to one before the end so the parentheses stay plain. For "(Add)",
		// of length 5, it underlines indices 1 to 4, which is the word only.
		content1.setSpan(new UnderlineSpan(), 1, content1.length() - 1, 0);
		addCalendarTxt.setText(content1);

		viewTxt = phrases.getPhrase("lblViewRequirements");

		SpannableString content2 = new SpannableString(viewTxt);
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
		viewReqTxt.setText(content2);

		// Must run after every view field above is assigned, because it reads those fields and
		// attaches listeners to them.
		initialise();

	}

	/**
	 * Pushes an outside price into the bid field and the confirm amount, but only until the user
	 * has focused, stepped or rounded the amount; after that the call does nothing. It writes the
	 * value as given, with no increment added, and also sets currentBid to it.
	 */
	public void updateBidPrice(long currentValue) {
		if (userUpdatedThePrice == false) {
			edtBidAmount.setText(NumberFormat.getNumberInstance(Locale.US)
					.format(currentValue));
			// Keeps the cursor at the end of the newly formatted text.
			edtBidAmount.setSelection(edtBidAmount.getText().length());
			confirmBidAmount.setText(currencyLocale
					+ "  "
					+ NumberFormat.getNumberInstance(Locale.US).format(
							currentValue));
			this.currentBid = currentValue;
		}
	}

	/**
	 * Branches on auction type and on whether the auction has bids. With bids it wires the amount
	 * controls and the bid flow; without bids it fills venue and date and wires the links.
	 */
	private void initialise() {

		// Types 4, 5, 8 and 9 only change the terms wording. Every other type also gets the
		// enquiry button and has the venue and date fields made visible.
		if (auctionType == 4) {
			termsChkBox.setText(phrases.getPhrase("lblvehiclecondition"));
		} else if (auctionType == 9 || auctionType == 8) {
			termsChkBox.setText(phrases.getPhrase("lblpropertycondition"));
		} else if (auctionType == 5) {
			termsChkBox.setText(phrases
					.getPhrase("lblIagreetothetermsandconditions"));
		} else {
			reqDetailBtn.setText(phrases.getPhrase("btnRequestDetails"));
			reqDetailBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Opens the enquiry dialog with the fragment as target and request code 789,
					// so the dialog can report back to that fragment.
					EnquiryDialog enquiryDailog = new EnquiryDialog();
					enquiryDailog.setTargetFragment(fragment, 789);
					enquiryDailog.show(fragmentManager, "SEND_ENQUIRY");

				}
			});

			// Sets the labels on the views found inside the flipper's displayed child, not on
			// those looked up from the activity in the constructor.
			if (auctionInfo.getBids() == null) {
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.auctionTxt)).setText(phrases.getPhrase("lblAuction") + " : ");
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.addCalendarTxt)).setText("(" + phrases.getPhrase("btnAddtocalendar") + ")");
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.locationTxt)).setText(phrases.getPhrase("lblLocation") + " : ");

				String viewMap = phrases.getPhrase("lblViewonmap");
				SpannableString content = new SpannableString(viewMap);
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				((TextView) vf.findViewById(R.id.viewMapTxt)).setText(content);
			}

			termsChkBox.setText(phrases
					.getPhrase("lblIagreetothetermsandconditions"));
			locationNameTxt.setVisibility(View.VISIBLE);
			auctionDateValue.setVisibility(View.VISIBLE);

		}

		// Language 0 selects English strings throughout this class; any other value selects
		// Arabic.
		if (Consts.CURRENTLANGUAGE == 0) {
			currencyLocale = auctionInfo.getCurrencyEn();
			amtLocale.setText(currencyLocale);
		} else {
			currencyLocale = auctionInfo.getCurrencyAr();
			amtLocale.setText(currencyLocale);
		}

		// Focusing the field clears it and disables plus and minus so the user types a fresh
		// amount, and losing focus enables them again. Setting userUpdatedThePrice here keeps
		// updateBidPrice from overwriting the typing.
		edtBidAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {

					edtBidAmount.setText("");
					btnMinus.setEnabled(false);
					btnPlus.setEnabled(false);
					userUpdatedThePrice = true;
					Log.d("Bid + - Disabled", "In onFocus Bid + - disabled");

				} else {
					btnMinus.setEnabled(true);
					btnPlus.setEnabled(true);
					Log.d("Bid + - Disabled", "No Focus Bid + - disabled");
				}
			}
		});

		// The bid controls are wired only when the auction info has a bids value; otherwise the
		// else branch sets up the informational bar.
		if (auctionInfo.getBids() != null) {

			edtBidAmount.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			
			// on enter, round the typed amount to a valid bid step
			edtBidAmount.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						if (edtBidAmount.getText().toString().length() > 0) {

							// Commas are stripped first because the field shows Locale.US
							// grouping. Any other non-digit text makes parseLong throw
							// NumberFormatException.
							long investedAmt = Long
									.parseLong(edtBidAmount.getText().toString()
											.replace(",", ""));
							btnMinus.setEnabled(true);
							btnPlus.setEnabled(true);

							// Rounds down onto the increment grid anchored at the current price,
							// with one increment as the floor. With current 1000 and increment
							// 100, 1250 becomes 1250 - 50 = 1200, and 1050 becomes 1100.
							if (investedAmt >= (currentValue + minIcrementvalue)) {
								roundedOffValue = investedAmt
										- ((investedAmt - currentValue) % minIcrementvalue);
							} else {
								roundedOffValue = currentValue
										+ minIcrementvalue;

							}
							Log.d("Bid + - Enabled",
									"onKey roundedOffValue" + roundedOffValue);
							edtBidAmount.setText(NumberFormat.getNumberInstance(
									Locale.US).format(roundedOffValue));
							userUpdatedThePrice = true;
							edtBidAmount.setSelection(edtBidAmount.getText()
									.length());

							((TextView) bidnowLayout
									.findViewById(R.id.confirmBidAmount))
									.setText(NumberFormat.getNumberInstance(
											Locale.US).format(roundedOffValue));
						}
						// Returning false leaves the key event unconsumed, so the field still
						// processes it as usual.
						return false;
					}
					return false;
				}
			});

			String minIncremntText = phrases.getPhrase("lblMinimumIncrement")
					+ " : ";

			// English puts the currency before the amount and Arabic puts it after.
			if (Consts.CURRENTLANGUAGE == 0) {
				minIncrementTxt.setText(minIncremntText
						+ currencyLocale
						+ " "
						+ NumberFormat.getNumberInstance(Locale.US).format(
								auctionInfo.getMinIncrement()));
			} else {
				minIncrementTxt
						.setText(minIncremntText
								+ " "
								+ NumberFormat.getNumberInstance(Locale.US)
										.format(auctionInfo.getMinIncrement())
								+ " " + currencyLocale);
			}

			// These three values must be set before any listener below runs, since each listener
			// reads them. initialCurrentBid captures the starting minimum; for example, price 5000
			// and increment 500 give 5500.
			minIcrementvalue = auctionInfo.getMinIncrement();
			currentValue = auctionInfo.getCurrentPrice();
			currentBid = currentValue + minIcrementvalue;
			edtBidAmount.setText(NumberFormat.getNumberInstance(Locale.US)
					.format(currentBid));
			initialCurrentBid = currentBid;
			edtBidAmount.setSelection(edtBidAmount.getText().length());
			((TextView) bidnowLayout.findViewById(R.id.confirmBidAmount))
					.setText(NumberFormat.getNumberInstance(Locale.US).format(
							currentBid));

			btnMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (edtBidAmount.getText() != null
							&& edtBidAmount.getText().toString().length() > 0) {
						long investedAmt = Long.parseLong(edtBidAmount
								.getText().toString().replace(",", ""));
						// Steps down one increment only while the amount is above price plus one
						// increment. With price 1000 and increment 100, 1200 becomes 1100, but
						// 1100 stays as it is.
						if (investedAmt > (currentValue + minIcrementvalue)) {
							userUpdatedThePrice = true;
							currentBid = investedAmt - minIcrementvalue;
							edtBidAmount.setText(NumberFormat
									.getNumberInstance(Locale.US).format(
											currentBid));
							edtBidAmount.setSelection(edtBidAmount.getText()
									.length());
							((TextView) bidnowLayout
									.findViewById(R.id.confirmBidAmount))
									.setText(NumberFormat.getNumberInstance(
											Locale.US).format(currentBid));
						}
					}
				}
			});

			btnPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (edtBidAmount.getText() != null
							&& edtBidAmount.getText().toString().length() > 0) {
						// Plus has no upper bound; each tap adds one increment to whatever the
						// field holds, without rounding it first.
						userUpdatedThePrice = true;
						long investedAmt = Long.parseLong(edtBidAmount
								.getText().toString().replace(",", ""));
						currentBid = investedAmt + minIcrementvalue;
						edtBidAmount.setText(NumberFormat.getNumberInstance(
								Locale.US).format(currentBid));
						edtBidAmount.setSelection(edtBidAmount.getText()
								.length());
						((TextView) bidnowLayout
								.findViewById(R.id.confirmBidAmount))
								.setText(NumberFormat.getNumberInstance(
										Locale.US).format(currentBid));
					}
				}
			});

			// Checks run in order: session, terms box, activation, then the amount. Each failure
			// returns after a toast, the login view or a dialog, so the confirm screen appears
			// only when every check passes.
			bidNowBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The context is cast to TabletDetailsView here and below, so the helper must
					// be built with that activity.
					if(!SessionManager.isUserSessionValid(context)) {
						((TabletDetailsView)context).showLoginView();
						return;
					}

					if (termsChkBox.isChecked()) {

						if (SessionManager.isUserActivated(context)) {

							if (edtBidAmount.getText().toString().length() == 0) {
								Toast.makeText(context,
										phrases.getPhrase("msgEnterAmount"),
										Toast.LENGTH_SHORT).show();
								return;
							} else if (Long.parseLong(edtBidAmount.getText()
									.toString().replace(",", "")) < initialCurrentBid) {
								// The phrase's {0} placeholder is replaced via regex with the raw
								// minimum, without grouping commas, and the field is then cleared.
								String error = phrases.getPhrase("errorMin");
								error = error.replaceAll("\\{0\\}",
										"" + initialCurrentBid);
								Toast.makeText(context, error,
										Toast.LENGTH_SHORT).show();
								edtBidAmount.setText("");
								return;
							} else if (((Long.parseLong(edtBidAmount.getText()
									.toString().replace(",", "")) - currentValue) % minIcrementvalue) != 0) {
								// Rejects amounts that are not a whole number of increments above
								// the current price. With price 5000 and increment 500, 6250 fails
								// because 1250 % 500 is 250.
								Toast.makeText(
										context,
										phrases.getPhrase("lblinValidBid"),
										Toast.LENGTH_SHORT).show();
								edtBidAmount.setText("");
								return;
							} else if (Long.parseLong(edtBidAmount.getText()
									.toString().replace(",", "")) >= (currentValue + (minIcrementvalue * 5))) {
								// Amounts at or above five increments over the current price open
								// a dialog with code 107 instead of the confirm screen. With price
								// 5000 and increment 500, that means 7500 and up. The dialog
								// reports to dialogListener.
								IQTextMessageDialog dialog = new IQTextMessageDialog();
								dialog.init(107,
										phrases.getPhrase("lblHighBidAmount"),
										false, "", true, "");
								dialog.setiQDialogListener(dialogListener);
								dialog.show(context.getSupportFragmentManager(), "");

								return;
							}

							// Swaps the tab bar and flipper for the confirm layout; the edit
							// button reverses these three visibility changes.
							tabLayout.setVisibility(View.GONE);
							vf.setVisibility(View.GONE);
							bidnowLayout.setVisibility(View.VISIBLE);

							// Shows the one confirm sub-layout that matches the auction type and
							// hides the other six. A type not listed leaves their visibility as it
							// was. Types 4, 5, 8 and 9 share the generic layout.
							switch (auctionType) {

							case 3: // mobile numbers
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.VISIBLE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.GONE);
								break;
							case 1: // abu dhabi plates
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.VISIBLE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.GONE);
								break;
							case 7: // umm al quwain plates
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.VISIBLE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.GONE);
								break;
							case 12: // fujairah plates
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.VISIBLE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.GONE);
								break;
							case 21: // sharjah plates
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.VISIBLE);
								break;
							case 15: // ras al khaimah plates
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.VISIBLE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.GONE);
								break;
							case 4:
							case 5:
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.VISIBLE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.GONE);
								break;
							case 8:
							case 9:
								bidnowLayout.findViewById(
										R.id.confirmbid_others_layout)
										.setVisibility(View.VISIBLE);
								bidnowLayout.findViewById(
										R.id.confirmbid_mobileno_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_adplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_uaqplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_fujplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_rakplates_layout)
										.setVisibility(View.GONE);
								bidnowLayout.findViewById(
										R.id.confirmbid_shjplates_layout)
										.setVisibility(View.GONE);
								break;
							}
							// Re-reads the field into currentBid after the layout switch, so the
							// confirm button sends the amount shown at that point. runOnUiThread
							// runs the code at once when called from the UI thread, as in this
							// click handler.
							fragment.getActivity().runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											currentBid = Integer
													.parseInt(edtBidAmount
															.getText()
															.toString()
															.replace(",", ""));
											((TextView) bidnowLayout
													.findViewById(R.id.confirmBidAmount))
													.setText(NumberFormat
															.getNumberInstance(
																	Locale.US)
															.format(currentBid));
										}
									});
						} else {
							((TabletDetailsView) context)
									.promptUserActivationDialog();
						}
					} else {
						Toast.makeText(context,
								phrases.getPhrase("msgAgreeTnC"),
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			bidnowLayout.findViewById(R.id.editBtn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tabLayout.setVisibility(View.VISIBLE);
							vf.setVisibility(View.VISIBLE);
							bidnowLayout.setVisibility(View.GONE);
						}
					});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns the flipper to its first child; the confirm layout's visibility is
					// not touched.
					vf.setDisplayedChild(0);
				}
			});

			bidnowLayout.findViewById(R.id.confirmBtn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The proxy flag goes out as 1 when the proxy box is checked and 0
							// otherwise, together with currentBid as last set.
							int isProxyBid = 0;
							if (proxyCheckBox.isChecked())
								isProxyBid = 1;

							((TabletDetailsView) context).placeBidRequest(
									currentBid, isProxyBid);
						}
					});

		} else { // no bids yet

			// Without bids the bar is informational: venue and date text, plus the map, calendar
			// and requirements links.
			String location = "";
			if (Consts.CURRENTLANGUAGE == 0) {
				location = auctionVenue.getEn();
			} else {
				location = auctionVenue.getAr();
			}
			locationNameTxt.setText(location);
			auctionDateValue.setText((Consts.CURRENTLANGUAGE == 0) ? auctionDate
					.getEn() : auctionDate.getAr());

			// Only type 1 also gets these values and listeners copied onto the flipper's displayed
			// child.
			if (auctionType == 1) {
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.auctionTxt)).setText(phrases.getPhrase("lblAuction") + " : ");
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.auctionDate)).setText((Consts.CURRENTLANGUAGE == 0) ? auctionDate.getEn() : auctionDate.getAr());
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.addCalendarTxt)).setText(content1);
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.addCalendarTxt)).setOnClickListener(new View.OnClickListener() {
							private String dateStr;
							@Override
							public void onClick(View v) {

								// Builds an edit intent for the event mime type, prefilled with a
								// fixed title, the venue and the start time, for a calendar app to
								// create the event.
								if (auctionType == 9 || auctionType == 8
										|| auctionType == 1 || auctionType == 3) {
									try {
										Intent intent = new Intent(
												Intent.ACTION_EDIT);
										intent.setType("vnd.android.cursor.item/event");
										intent.putExtra("title",
												"EMIRATES AUCTION");

										if (auctionVenue != null
												&& auctionDate != null) {

											intent.putExtra(
													"eventLocation",
													((Consts.CURRENTLANGUAGE == 0) ? auctionVenue
															.getEn()
															: auctionVenue
																	.getAr()));
											// dateStr is set only when venue and date are both
											// non-null. Otherwise it stays null, the parse below
											// throws, and the catch prints the trace without
											// starting any activity.
											dateStr = auctionDate.getDate();

										}

										// Parsing with an English locale in GMT keeps month and
										// zone names locale-independent. The pattern ends in a
										// zone field, so the stored string must carry one, and
										// beginTime takes the parsed instant in epoch
										// milliseconds.
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy-MM-dd hh:mm:ss z",
												Locale.ENGLISH);
										formatter.setTimeZone(TimeZone
												.getTimeZone("GMT"));
										Date date = (Date) formatter
												.parse(dateStr);
										GregorianCalendar calDate = new GregorianCalendar();
										calDate.setTime(date);

										intent.putExtra("allDay", false);

										intent.putExtra("beginTime",
												calDate.getTimeInMillis());

										context.startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});

				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.locationTxt)).setText(phrases.getPhrase("lblLocation") + " : ");
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.locationNameTxt)).setText(location);

				String viewMap = phrases.getPhrase("lblViewonmap");
				SpannableString content = new SpannableString(viewMap);
				// Underlines the whole view-map label, as in the constructor.
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.viewMapTxt)).setText(content);
				((TextView) vf.getChildAt(vf.getDisplayedChild()).findViewById(R.id.viewMapTxt)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds a one-property listing holding the venue and its coordinates,
						// serialized with Gson under "data", which is the form PropertyMapActivity
						// is given.
						if (auctionVenue != null) {
							Intent i = new Intent(context,
									PropertyMapActivity.class);

							PropertyListingVO listing = new PropertyListingVO();
							listing.setAuctionVenue(auctionVenue);

							Info info = new Info();
							info.setLatitude(auctionVenue.getLat());
							info.setLongitude(auctionVenue.getLong());

							Property property = new Property();
							property.setInfo(info);
							ArrayList<Property> properties = new ArrayList<Property>();
							properties.add(property);
							listing.setProperties(properties);

							i.putExtra("data", new Gson().toJson(listing));
							context.startActivity(i);
						}
					}
				});
			}

			// Launches the map in the same way as above, but from the activity-level view-map
			// label, for every auction type in this branch.
			viewMapTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (auctionVenue != null) {
						Intent i = new Intent(context, PropertyMapActivity.class);

						PropertyListingVO listing = new PropertyListingVO();
						listing.setAuctionVenue(auctionVenue);

						Info info = new Info();
						info.setLatitude(auctionVenue.getLat());
						info.setLongitude(auctionVenue.getLong());

						Property property = new Property();
						property.setInfo(info);
						ArrayList<Property> properties = new ArrayList<Property>();
						properties.add(property);
						listing.setProperties(properties);

						i.putExtra("data", new Gson().toJson(listing));
						context.startActivity(i);
					}
				}
			});

			addCalendarTxt
			.setOnClickListener(new View.OnClickListener() {
				private String dateStr;

				@Override
				public void onClick(View v) {
					if (auctionType != 9) {
						int type = auctionType;
					}
				}
			});


			// Opens the requirements screen and passes the auction's API method string, which that
			// screen receives as "apimethod".
			viewReqTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent requirementsIntent = new Intent(context,
							RequirementsActivity.class);
					requirementsIntent.putExtra("apimethod", auctionAPIMethod);
					context.startActivity(requirementsIntent);
				}
			});

		}

	}

	/**
	 * Runs when the keyboard is closed with back. It applies the same rounding as the Enter key;
	 * for example, 1250 with price 1000 and increment 100 becomes 1200. Unlike Enter, it leaves
	 * the confirm amount as it was, since the bid button re-reads the field later.
	 */
	@Override
	public void onImeBack(EditTextBackEvent ctrl, String text) {
		btnMinus.setEnabled(true);
		btnPlus.setEnabled(true);
		if (edtBidAmount.getText().toString().length() > 0) {

			long investedAmt = Long.parseLong(edtBidAmount.getText().toString()
					.replace(",", ""));

			if (investedAmt >= (currentValue + minIcrementvalue)) {
				roundedOffValue = investedAmt
						- ((investedAmt - currentValue) % minIcrementvalue);
			} else {
				roundedOffValue = currentValue + minIcrementvalue;

			}
			Log.d("Bid + - Enabled", "onKey roundedOffValue" + roundedOffValue);
			edtBidAmount.setText(NumberFormat.getNumberInstance(Locale.US)
					.format(roundedOffValue));
			userUpdatedThePrice = true;

		}
		// Makes the bid button focusable, in touch mode as well, so focus has a target other than
		// the amount field.
		bidNowBtn.setFocusable(true);
		bidNowBtn.setFocusableInTouchMode(true);
		Log.d("Bid + - Enabled", "Bid + - enabled");
	}

	/**
	 * Sends an analytics event through the application's default tracker, with the category
	 * prefixed by language: "Buy" in English becomes "EN/Buy". A null or empty category sends
	 * nothing.
	 */
	public void sendGAEvent(String category, String action) {
		if (category != null && category.length() > 0) {
			category = getLocale() + category;
			Log.i("GA", "Event:Category " + category + " Action " + action);
			((ArabianAuction) context.getApplication()).getDefaultTracker()
					.send(new HitBuilders.EventBuilder().setCategory(category)
							.setAction(action).build());
		}
	}

	private String getLocale() {
		return Consts.CURRENTLANGUAGE == 0 ? "EN/" : "AR/";
	}
}
