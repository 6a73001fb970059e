/*
 * Shows a general contact block (telephone, fax, email) and an expandable list of contact entries
 * from the "common/contactus2" response. onCreateView hides the address and working-hours rows,
 * labels the remaining rows, sends the request and installs a group click handler that keeps at
 * most one group open. onAPIResponse fills the contact block through loadContactDetails, which
 * stores the response in cd for onClick. It then builds the header list and the index-to-entry map
 * for ContactUsExpandableListAdapter. When there are no entries, the list is hidden and the host
 * activity is finished.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.ContactUsExpandableListAdapter;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactDetails;
import com.ea.arabianauction.modal.ContactVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactUsNewFragment extends BaseFragment {

	private TextView addressLabel, workingLabel, telephoneLabel,
			telephoneDetail1, telephoneDetail2, telBorder, faxLabel,
			faxDetail, emailLabel, emailDetail, addressDetails,
			workingDetails;
	private List<String> listDataHeader;
	private int previousOpenedGroupPosition = -1;
	/**
	 * Filled in response order with keys 0 to n-1, matching the indexes of listDataHeader.
	 */
	private HashMap<Integer, ContactVO> listChildData;
	private ExpandableListView expandListView;
	private ContactUsExpandableListAdapter adapter;
	/**
	 * Set by loadContactDetails; onClick reads the email address from it, so it is null until the
	 * response arrives.
	 */
	ContactDetails cd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup topContainer,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.layout_contactus_listing_view, null);

		addressLabel = (TextView) mView.findViewById(R.id.contactus_address_txt);
		// The address and working-hours rows exist in the layout but stay hidden on this screen;
		// only telephone, fax and email are shown.
		addressLabel.setVisibility(View.GONE);
		addressDetails = (TextView) mView.findViewById(R.id.contactus_address);
		addressDetails.setVisibility(View.GONE);
		workingLabel = (TextView) mView.findViewById(R.id.contactus_timing_txt);
		workingLabel.setVisibility(View.GONE);
		workingDetails = (TextView) mView.findViewById(R.id.contactus_timing);
		workingDetails.setVisibility(View.GONE);
		telBorder = (TextView) mView.findViewById(R.id.contactus_tel_border);
		telephoneLabel = (TextView) mView.findViewById(R.id.contactus_tel_txt);
		telephoneLabel.setText(phrases.getPhrase("labltelephone") + ":");
		telephoneDetail1 = (TextView) mView.findViewById(R.id.contactus_tel);
		telephoneDetail2 = (TextView) mView.findViewById(R.id.contactus_tel1);
		faxLabel = (TextView) mView.findViewById(R.id.contactus_fax_txt);
		faxLabel.setText(phrases.getPhrase("lblfax") + ":");
		faxDetail = (TextView) mView.findViewById(R.id.contactus_fax);
		emailLabel = (TextView) mView.findViewById(R.id.contactus_email_txt);
		emailLabel.setText(phrases.getPhrase("lblEmail") + ":");
		emailDetail = (TextView) mView.findViewById(R.id.contactus_email);

		expandListView = (ExpandableListView) mView
				.findViewById(R.id.contactus_expandable_listview);
		showProgressDialog("");
		placeRequest("common/contactus2", ContactDetails.class,
				new HashMap<>(), false);
		// Removes the built-in group arrow; each group view's faq_group_indicator image is changed
		// by hand in the click handler below.
		expandListView.setGroupIndicator(null);

		// Listview Group click listener
		expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				ImageView indicator = (ImageView) v
						.findViewById(R.id.faq_group_indicator);
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
					// A collapsed group's arrow points right for language 0 and left otherwise.
					if (Consts.CURRENTLANGUAGE == 0)
						indicator.setImageResource(R.drawable.arrow_right);
					else
						indicator.setImageResource(R.drawable.arrow_left);
					indicator.invalidate();
				} else {

					parent.expandGroup(groupPosition);
					// The clicked group's arrow turns down whether or not other groups exist.
					indicator.setImageResource(R.drawable.arrow_down);
					indicator.invalidate();
					// Expanding one group collapses every other group, so at most one entry is
					// open at a time.
					for (int i = 0; i < listDataHeader.size(); i++) {
						if (i != groupPosition) {
							if (groupPosition != listDataHeader.size()) {
								parent.collapseGroup(i);
							}
						}
					}
				}
				// Returning true marks the click as handled, so the list does not toggle the group
				// a second time on its own.
				return true;
			}
		});
		return mView;

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**** Retrieving API response ****/
	@Override
	public void onAPIResponse(Object object, String apiName) {
		dismissProgressDialog();
		if (apiName.equals("common/contactus2")) {
			// This local cd hides the field of the same name; loadContactDetails copies it into
			// the field.
			ContactDetails cd = new ContactDetails();
			cd = (ContactDetails) object;
			loadContactDetails(cd);
			{
				listDataHeader = new ArrayList<String>();
				listChildData = new HashMap<Integer, ContactVO>();
				// Each header uses the English title when Consts.CURRENTLANGUAGE is 0 and the
				// Arabic title otherwise.
				if (cd.getContactList().size() > 0) {
					for (int i = 0; i < cd.getContactList().size(); i++) {
						ContactVO data = cd.getContactList().get(i);
						listDataHeader
								.add((Consts.CURRENTLANGUAGE == 0) ? data
										.getTitleEn() : data.getTitleAr());
						listChildData.put(i, data);
					}
					adapter = new ContactUsExpandableListAdapter(getActivity(),
							listDataHeader, listChildData,
							getActivity().getSupportFragmentManager());
					expandListView.setAdapter(adapter);
				} else {
					((TextView) mView.findViewById(R.id.faq_no_items))
							.setVisibility(View.VISIBLE);
					((TextView) mView.findViewById(R.id.faq_no_items))
							.setText(phrases.getPhrase("lblnofaqs"));
					// With no entries, the no-items text replaces the list, a toast explains why,
					// and the host activity is closed.
					expandListView.setVisibility(View.GONE);
					showToast(phrases.getPhrase("msgContactUsNotAvailable"));
					getActivity().finish();
				}
			}
			loadContactDetails(cd);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String apiName) {

		// Closes the dialog and tells the user the contact details are not available.
		dismissProgressDialog();
		showToast(phrases.getPhrase("msgContactUsNotAvailable"));

	}

	/**
	 * Fills the contact block. The first number is shown when the list has at least one entry, and
	 * the second number only when it has two or more. The fax row is hidden when the fax is null
	 * or empty. Telephone views get the click listener only when filled, while the email view
	 * always gets it.
	 */
	private void loadContactDetails(ContactDetails cd) {
		this.cd = cd;
		if (cd.getTelephone() != null && cd.getTelephone().size() > 0) {
			SpannableString aMgs1 = new SpannableString(cd.getTelephone()
					.get(0));
			aMgs1.setSpan(new UnderlineSpan(), 0, aMgs1.length(), 0);
			telephoneDetail1.setText(aMgs1);
			telephoneDetail1.setOnClickListener(this);
			if (cd.getTelephone().size() > 1) {
				SpannableString aMgs2 = new SpannableString(cd.getTelephone()
						.get(1));
				aMgs2.setSpan(new UnderlineSpan(), 0, aMgs2.length(), 0);
				telephoneDetail2.setText(aMgs2);
				telephoneDetail2.setOnClickListener(this);
			}
		}

		// The border view is made visible only when a second number exists.
		if (cd.getTelephone() != null && cd.getTelephone().size() > 1) {
			telBorder.setVisibility(View.VISIBLE);
		}
		faxDetail.setText(cd.getFax());
		if (cd.getFax() == null || cd.getFax().length() == 0) {
			faxDetail.setVisibility(View.GONE);
			faxLabel.setVisibility(View.GONE);
		}
		SpannableString aMgs3 = new SpannableString(cd.getEmail());
		aMgs3.setSpan(new UnderlineSpan(), 0, aMgs3.length(), 0);
		emailDetail.setText(aMgs3);
		emailDetail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.contactus_email) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// Uses the email from the stored response, the same address shown in emailDetail.
			intent.setData(Uri.parse("mailto:" + cd.getEmail()));
			intent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { cd.getEmail() });
			intent.setType("message/rfc822");
			startActivity(Intent.createChooser(intent, "Send Email"));

		} else if (id == R.id.contactus_tel) {

			try {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// The number is read back from the displayed text with only outer spaces trimmed;
				// for example, " 04 123 " becomes tel:04 123.
				intent.setData(Uri.parse("tel:"
						+ ((TextView) telephoneDetail1).getText().toString()
								.trim()));
				startActivity(intent);
			} catch (Exception e) {
				showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
			}

		} else if (id == R.id.contactus_tel1) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"
						+ ((TextView) telephoneDetail2).getText().toString()
								.trim()));
				startActivity(intent);
			} catch (Exception e) {
				showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
			}
		}
	}

}
