/*
 * Runs a two-step deposit refund inside one view: the input layout and the confirmation layout are
 * switched by visibility, and that visibility is the step state read by onClick and onBackPressed.
 * The first refund button press parses the amount and shows the confirmation. The second press
 * sends account/requestrefund. Its response triggers account/confirmrequestrefund using the
 * returned confirm id. The final response opens RefundFinalFragment as the root screen. The
 * refundAmount field carries the chosen amount from the click through both requests to the final
 * screen.
 */
package com.ea.arabianauction.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.BaseTabletDialogActivity;
import com.ea.arabianauction.activity.TabletRefundProcessView;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.RefundConfirmVO;
import com.ea.arabianauction.util.InputFilterMinMax;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RequestRefundFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Deposit total read from the arguments; the confirmation shows it minus refundAmount as the
	 * new deposit.
	 */
	private long securityAmount;
	private int depositID;
	private EditText refundAmountTxt;
	private int availableAmount;
	/**
	 * Set only when moving to the confirmation step; the confirm press, both API requests and the
	 * final bundle reuse this value rather than re-reading the field.
	 */
	private int refundAmount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_requestrefund, null);
		Bundle bundle = this.getArguments();
		securityAmount = bundle.getLong("DEPOSIT_SECURITYAMOUNT");
		depositID = bundle.getInt("DEPOSIT_ID");
		availableAmount = bundle.getInt("DEPOSIT_AVAILABLEAMOUNT");

		refundAmountTxt = (EditText) mView.findViewById(R.id.refund_amount);
		// InputFilterMinMax is built with bounds 1 and availableAmount, so the bounds come from
		// the deposit arguments.
		refundAmountTxt.setFilters(new InputFilter[] { new InputFilterMinMax(1,
				availableAmount) });
		// The field is prefilled with the whole available amount, so an untouched form requests a
		// full refund.
		refundAmountTxt.setText("" + availableAmount);

		refundAmountTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

			}
		});

		((TextView) mView.findViewById(R.id.refund_currentsecurity_lbl))
				.setText(phrases.getPhrase("lblCurrentsecuritydeposit"));
		((TextView) mView.findViewById(R.id.refund_available_lbl))
				.setText(phrases.getPhrase("lblAvailablerefund"));

		// Language 0 puts the currency phrase before the number, other languages after it;
		// Locale.US grouping turns 15000 into "15,000" in both cases.
		if (Consts.CURRENTLANGUAGE == 0) {
			((TextView) mView.findViewById(R.id.refund_currentsecurity_value))
					.setText(phrases.getPhrase("lblDinar")
							+ " "
							+ NumberFormat.getNumberInstance(Locale.US).format(
									securityAmount));
			((TextView) mView.findViewById(R.id.refund_refund_value))
					.setText(phrases.getPhrase("lblDinar")
							+ " "
							+ NumberFormat.getNumberInstance(Locale.US).format(
									availableAmount));
		} else {
			((TextView) mView.findViewById(R.id.refund_currentsecurity_value))
					.setText(NumberFormat.getNumberInstance(Locale.US).format(
							securityAmount)
							+ " " + phrases.getPhrase("lblDinar"));
			((TextView) mView.findViewById(R.id.refund_refund_value))
					.setText(NumberFormat.getNumberInstance(Locale.US).format(
							availableAmount)
							+ " " + phrases.getPhrase("lblDinar"));
		}

		SpannableStringBuilder sb = new SpannableStringBuilder(
				phrases.getPhrase("lblMinimumsecuritydeposit"));
		// Bolds characters 13 through 21 of the phrase (the end index 22 is exclusive); this
		// styled text is shown only when the language is not 1.
		sb.setSpan(new StyleSpan(Typeface.BOLD), 13, 22,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (Consts.CURRENTLANGUAGE == 1) {
			((TextView) mView.findViewById(R.id.refund_minimum_lbl))
					.setText(phrases.getPhrase("lblMinimumsecuritydeposit"));
		} else {
			((TextView) mView.findViewById(R.id.refund_minimum_lbl))
					.setText(sb);
		}
		((TextView) mView.findViewById(R.id.refund_refund_lbl))
				.setText(phrases.getPhrase("lblRefundAmountOnly"));
		// Not every layout variant has this view, so it is looked up and null-checked first.
		if(mView.findViewById(R.id.refund_refund_inaed)!=null)
			((TextView) mView.findViewById(R.id.refund_refund_inaed))
				.setText(phrases.getPhrase("lblInAED"));

		((TextView) mView.findViewById(R.id.refund_aed_lbl)).setText(phrases
				.getPhrase("lblDinar"));

		((TextView) mView.findViewById(R.id.confirm_refund_lbl))
				.setText(phrases.getPhrase("lblYouhaverequestedarefundof")
						.toUpperCase());

		// The edit button is labelled and wired only on tablets; onClick handles it under
		// refund_edit.
		if (Util.isTablet(getActivity())) {
			((Button) mView.findViewById(R.id.refund_edit)).setText(phrases
					.getPhrase("btnEdit"));
			((Button) mView.findViewById(R.id.refund_edit))
					.setOnClickListener(this);
		}

		((TextView) mView.findViewById(R.id.confirm_newdeposit_lbl))
				.setText(phrases.getPhrase("lblNewsecuritydepositamount"));

		((Button) mView.findViewById(R.id.refund_btn)).setText(phrases
				.getPhrase("btnRequestRefund").toUpperCase());

		((Button) mView.findViewById(R.id.refund_btn))
				.setOnClickListener(this);
		// Start in the input step; onBackPressed treats a hidden input layout as the confirmation
		// step.
		mView.findViewById(R.id.refund_inputlayout)
				.setVisibility(View.VISIBLE);
		mView.findViewById(R.id.refund_confirmlayout).setVisibility(View.GONE);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.refund_btn: {
			// The first press, with the input step showing and a non-empty field, switches to the
			// confirmation step instead of sending anything.
			if (mView.findViewById(R.id.refund_inputlayout).getVisibility() == View.VISIBLE
					&& refundAmountTxt.getText().toString().length() > 0) {

				mView.findViewById(R.id.refund_inputlayout).setVisibility(
						View.GONE);
				mView.findViewById(R.id.refund_confirmlayout).setVisibility(
						View.VISIBLE);

				// Only some layouts contain this row, hence the null check.
				if (mView.findViewById(R.id.confirm_newdeposit_layout) != null)
					mView.findViewById(R.id.confirm_newdeposit_layout)
							.setVisibility(View.VISIBLE);

				((Button) mView.findViewById(R.id.refund_btn))
						.setText(phrases.getPhrase("lblConfirmrefund")
								.toUpperCase());

				if (refundAmountTxt.getText().toString().length() > 0) {
					// Example: securityAmount 20000 and field "5000" give a refund line of "5,000"
					// and a new deposit line of "15,000".
					refundAmount = Integer.parseInt(refundAmountTxt.getText()
							.toString());

					if (Consts.CURRENTLANGUAGE == 0) {
						((TextView) mView
								.findViewById(R.id.confirm_amount_lbl))
								.setText(phrases.getPhrase("lblDinar")
										+ " "
										+ NumberFormat.getNumberInstance(
												Locale.US).format(refundAmount));
						((TextView) mView
								.findViewById(R.id.confirm_newdeposit_value))
								.setText(phrases.getPhrase("lblDinar")
										+ " "
										+ NumberFormat.getNumberInstance(
												Locale.US).format(
												securityAmount - refundAmount));
					} else {
						((TextView) mView
								.findViewById(R.id.confirm_amount_lbl))
								.setText(NumberFormat.getNumberInstance(
										Locale.US).format(refundAmount)
										+ " "
										+ phrases.getPhrase("lblDinar"));
						((TextView) mView
								.findViewById(R.id.confirm_newdeposit_value))
								.setText(NumberFormat.getNumberInstance(
										Locale.US).format(
										securityAmount - refundAmount)
										+ " " + phrases.getPhrase("lblDinar"));

					}
					// On phones the host is cast to BaseSlidingACBActivity to retitle the screen
					// for confirmation.
					if (!Util.isTablet(getActivity())) {
						((BaseSlidingACBActivity) getActivity())
								.setActionBarTitle(phrases
										.getPhrase("lblDepositRefundConfirmation"));
					}
				} else {
					showToast(phrases.getPhrase("msgEnterAmount"));
				}

			} else if (refundAmountTxt.getText().toString().length() > 0) {

				// The second press, in the confirmation step, sends the amount parsed on the first
				// press; the dialog stays up until the second API response.
				showProgressDialog(phrases.getPhrase("lblLoading"));

				HashMap<String, String> input = new HashMap<String, String>();
				input.put("depositid", depositID + "");
				input.put("amount", refundAmount + "");
				setUserData(input);
				placeRequest("account/requestrefund", RefundConfirmVO.class,
						input, false);

			} else {
				// Reached only when the field is empty.
				showToast(phrases.getPhrase("msgEnterAmount"));
			}

			break;

		}

		// Returns to the input step and restores the button label and phone title; refundAmount
		// keeps its old value until the next first press parses again.
		case R.id.refund_edit: {
			mView.findViewById(R.id.refund_inputlayout).setVisibility(
					View.VISIBLE);
			mView.findViewById(R.id.refund_confirmlayout).setVisibility(
					View.GONE);
			
			((Button) mView.findViewById(R.id.refund_btn))
			.setText(phrases.getPhrase("btnRequestRefund").toUpperCase());
			if (!Util.isTablet(getActivity())) {
				((BaseSlidingACBActivity) getActivity())
						.setActionBarTitle(phrases
								.getPhrase("btnDepositRefund"));
			}
			break;
		}
		case R.id.refund_continue: {

			break;
		}
		default:
			break;
		}

	}

	@Override
	public boolean onBackPressed() {

		// In the confirmation step, Back returns to input and consumes the event; otherwise the
		// base class decides.
		if (mView.findViewById(R.id.refund_inputlayout).getVisibility() == View.GONE) {

			mView.findViewById(R.id.refund_inputlayout).setVisibility(
					View.VISIBLE);
			mView.findViewById(R.id.refund_confirmlayout).setVisibility(
					View.GONE);
			((Button) mView.findViewById(R.id.refund_btn))
					.setText(phrases.getPhrase("btnRequestRefund").toUpperCase());
			if (!Util.isTablet(getActivity())) {
				((BaseSlidingACBActivity) getActivity())
						.setActionBarTitle(phrases
								.getPhrase("btnDepositRefund"));
			}
			return true;

		} else {
			return super.onBackPressed();
		}

	}

	@Override
	public void onResume() {

		super.onResume();

		// The tablet host is cast to both BaseTabletDialogActivity and TabletRefundProcessView, so
		// it must be both.
		if (!Util.isTablet(getActivity())) {
			((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases
					.getPhrase("btnDepositRefund"));
		} else {
			((BaseTabletDialogActivity) getActivity()).setTitleText(phrases
					.getPhrase("btnDepositRefund"));
			((TabletRefundProcessView) getActivity()).showBackButton(true);
		}

	}

	@Override
	public void onAPIResponse(Object response, String endPoint) {

		// The first response carries a confirm id; it is sent with the same amount to the
		// confirmation endpoint, chaining the two calls.
		if (endPoint.equals("account/requestrefund")) {
			RefundConfirmVO confirmVO = (RefundConfirmVO) response;
			HashMap<String, String> input = new HashMap<String, String>();
			input.put("confirmid", confirmVO.getConfirmId() + "");
			input.put("amount", refundAmount + "");

			setUserData(input);

			placeRequest("account/confirmrequestrefund",
					RefundConfirmVO.class, input, false);

		} else if (endPoint.equals("account/confirmrequestrefund")) {

			dismissProgressDialog();
			final RefundFinalFragment fragment = new RefundFinalFragment();

			// The original argument bundle is reused with "Amount" added, so RefundFinalFragment
			// receives the deposit keys as well.
			final Bundle bundle = getArguments();
			bundle.putInt("Amount", refundAmount);
			fragment.setArguments(bundle);

			if (!Util.isTablet(getActivity())) {
				((BaseSlidingACBActivity)getActivity()).showAsRootScreen(fragment);
			} else {
				((BaseActivity)getActivity()).showAsRootScreen(fragment);

			}
		}

	}

}
