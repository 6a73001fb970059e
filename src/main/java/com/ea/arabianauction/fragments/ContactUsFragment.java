/*
 * Shows contact details for two offices from a "common/contactus" response, lets the user switch
 * between them, and places both offices on an embedded map. onCreateView sends the request.
 * onAPIResponse stores the result in contactsVo, starts the asynchronous map setup and fills the
 * views for entry 0. setOtherDetails copies the chosen entry into shared fields (firstTel,
 * secondTel, latitude, longitude), which onClick and the marker listener later read for dialling
 * and directions. The map arrives through onMapReady, which adds markers for entries 0 and 1;
 * until then mMap is null and camera moves are skipped.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.EnquiryActivity;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactUsVO;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class ContactUsFragment extends BaseFragment implements OnMapReadyCallback{

	/**
	 * Null until the first contactus response arrives; the directions and marker handlers check it
	 * before reading the coordinates.
	 */
	private ContactUsVO contactsVo;

	private LinearLayout adblayout;
	private LinearLayout dubaiLayout;
	private TextView abuDbText, dubaiTxt, address, addressTxt, telephone,
	telephoneTxt, telephone1, fax, faxTxt, email, emailTxt, timing,
	timingTxt;
	private Button sendBtn, directionBtn;
	/**
	 * Overwritten by every setOtherDetails call, so the dial, directions and marker handlers act
	 * on the office shown last.
	 */
	private String firstTel, secondTel, latitude, longitude, officeLocation;
	private SupportMapFragment mMapFragment;
	/**
	 * Null until onMapReady runs; setUpMapIfNeeded uses this null check to choose between
	 * installing listeners and requesting the map again.
	 */
	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup topContainer,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_contactus, null);
		adblayout = (LinearLayout) mView
				.findViewById(R.id.contactus_abudhabi_layout);
		dubaiLayout = (LinearLayout) mView
				.findViewById(R.id.contactus_dubai_layout);
		adblayout.setOnClickListener(this);
		dubaiLayout.setOnClickListener(this);
		directionBtn = (Button) mView
				.findViewById(R.id.contactus_directions_btn);
		directionBtn.setOnClickListener(this);
		// The dialog stays up until onAPIResponse dismisses it.
		showProgressDialog("");
		placeRequest("common/contactus", ContactUsVO.class,
				new HashMap<>(), false);
		return mView;

	}

	/**** Retrieving API response ****/
	@Override
	public void onAPIResponse(Object object, String apiName) {
		dismissProgressDialog();
		if (apiName.equals("common/contactus")) {
			contactsVo = new ContactUsVO();
			// The cast replaces the freshly built object, so only the response data is kept.
			contactsVo = (ContactUsVO) object;
			// Map setup starts before the text is filled. When the map is not ready yet,
			// setOtherDetails skips its camera move, and onMapReady later centres the map on entry
			// 0.
			setUpMapIfNeeded();
			setOtherDetails(R.id.contactus_abudhabi_layout);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SideMenuFragment.isContactUsSelected = true;
		SideMenuFragment.isAboutUsSelected = false;
		SideMenuFragment.isHelpFaqSelected = false;
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases
				.getPhrase("lblContactus"));
		sendGAViewScreen(phrases.getPhrase("lblContactus", 0));
	}

	/**** Set other Contact Us Details ****/
	private void setOtherDetails(int id) {
		abuDbText = (TextView) mView.findViewById(R.id.contactus_abudhabi);
		abuDbText.setText(phrases.getPhrase("lblAbuDhabi"));
		dubaiTxt = (TextView) mView.findViewById(R.id.contactus_dubai);
		dubaiTxt.setText(phrases.getPhrase("lblDubai"));
		address = (TextView) mView.findViewById(R.id.contactus_address);
		addressTxt = (TextView) mView.findViewById(R.id.contactus_address_txt);
		addressTxt.setText(phrases.getPhrase("lblAddress") + ":");
		telephone = (TextView) mView.findViewById(R.id.contactus_tel);
		telephoneTxt = (TextView) mView.findViewById(R.id.contactus_tel_txt);
		telephoneTxt.setText(phrases.getPhrase("labltelephone") + ":");
		telephone1 = (TextView) mView.findViewById(R.id.contactus_tel1);
		telephone.setOnClickListener(this);
		telephone1.setOnClickListener(this);
		fax = (TextView) mView.findViewById(R.id.contactus_fax);
		faxTxt = (TextView) mView.findViewById(R.id.contactus_fax_txt);
		faxTxt.setText(phrases.getPhrase("lblfax") + ":");
		email = (TextView) mView.findViewById(R.id.contactus_email);
		emailTxt = (TextView) mView.findViewById(R.id.contactus_email_txt);
		emailTxt.setText(phrases.getPhrase("lblEmail") + ":");
		timing = (TextView) mView.findViewById(R.id.contactus_timing);
		timingTxt = (TextView) mView.findViewById(R.id.contactus_timing_txt);
		timingTxt.setText(phrases.getPhrase("lblworkinghours") + ":");
		sendBtn = (Button) mView.findViewById(R.id.contactus_sendmsg_btn);
		sendBtn.setText(phrases.getPhrase("btnsendamessage"));
		sendBtn.setOnClickListener(this);
		directionBtn.setText(phrases.getPhrase("btnDirections"));
		// Consts.CURRENTLANGUAGE 0 picks the English text; any other value picks the Arabic text.
		if (id == R.id.contactus_abudhabi_layout) {
			mView.findViewById(R.id.contactus_abudhabi_layoutbottombar)
			.setVisibility(View.VISIBLE);
			address
			.setText(Consts.CURRENTLANGUAGE == 0 ? contactsVo
					.getContactUs().get(0).getAddressEn()
					: contactsVo.getContactUs().get(0).getAddressAr());
			// The numbers are kept as plain strings for the dial intent and shown underlined so
			// they read as tappable.
			firstTel = contactsVo.getContactUs().get(0).getTelephone().get(0);
			SpannableString aMgs1 = new SpannableString(firstTel);
			aMgs1.setSpan(new UnderlineSpan(), 0, aMgs1.length(), 0);
			telephone.setText(aMgs1);
			secondTel = contactsVo.getContactUs().get(0).getTelephone().get(1);
			SpannableString aMgs2 = new SpannableString(secondTel);
			aMgs2.setSpan(new UnderlineSpan(), 0, aMgs2.length(), 0);
			telephone1.setText(aMgs2);
			fax.setText(contactsVo.getContactUs().get(0).getFax());
			SpannableString aMgs3 = new SpannableString(contactsVo
					.getContactUs().get(0).getEmail());
			aMgs3.setSpan(new UnderlineSpan(), 0, aMgs3.length(), 0);
			email.setText(aMgs3);
			email.setOnClickListener(this);
			latitude = contactsVo.getContactUs().get(0).getLatitude();
			longitude = contactsVo.getContactUs().get(0).getLongitude();
			officeLocation = Consts.CURRENTLANGUAGE == 0 ? contactsVo
					.getContactUs().get(0).getAddressEn() : contactsVo
					.getContactUs().get(0).getAddressAr();
					timing
					.setText(Consts.CURRENTLANGUAGE == 0 ? contactsVo
							.getContactUs().get(0).getWorkingHoursEn()
							: contactsVo.getContactUs().get(0)
							.getWorkingHoursAr());

					// Before onMapReady, getMap issues another async map request and returns null,
					// so the camera is left for startMap to position; otherwise it centres on this
					// office at zoom level 10.
					GoogleMap map = getMap();
					if (map != null) map.moveCamera(
							CameraUpdateFactory.newLatLngZoom(
									new com.google.android.gms.maps.model.LatLng(Double
											.parseDouble(latitude), Double
											.parseDouble(longitude)), 10));
		} else {
			// Same steps as the branch above, applied to entry 1.
			mView.findViewById(R.id.contactus_dubai_layoutbottombar)
			.setVisibility(View.VISIBLE);
			address.setText(Consts.CURRENTLANGUAGE == 0 ? contactsVo
					.getContactUs().get(1).getAddressEn() : contactsVo
					.getContactUs().get(1).getAddressAr());
			firstTel = contactsVo.getContactUs().get(1).getTelephone().get(0);
			SpannableString aMgs1 = new SpannableString(firstTel);
			aMgs1.setSpan(new UnderlineSpan(), 0, aMgs1.length(), 0);
			telephone.setText(aMgs1);
			secondTel = contactsVo.getContactUs().get(1).getTelephone().get(1);
			SpannableString aMgs2 = new SpannableString(secondTel);
			aMgs2.setSpan(new UnderlineSpan(), 0, aMgs2.length(), 0);
			telephone1.setText(aMgs2);
			fax.setText(contactsVo.getContactUs().get(1).getFax());
			SpannableString aMgs3 = new SpannableString(contactsVo
					.getContactUs().get(1).getEmail());
			aMgs3.setSpan(new UnderlineSpan(), 0, aMgs3.length(), 0);
			email.setText(aMgs3);
			email.setOnClickListener(this);
			timing
			.setText(Consts.CURRENTLANGUAGE == 0 ? contactsVo
					.getContactUs().get(1).getWorkingHoursEn()
					: contactsVo.getContactUs().get(1)
					.getWorkingHoursAr());
			latitude = contactsVo.getContactUs().get(1).getLatitude();
			longitude = contactsVo.getContactUs().get(1).getLongitude();
			officeLocation = Consts.CURRENTLANGUAGE == 0 ? contactsVo
					.getContactUs().get(1).getAddressEn() : contactsVo
					.getContactUs().get(1).getAddressAr();
					GoogleMap map = getMap();
					if (map != null) map.moveCamera(
							CameraUpdateFactory.newLatLngZoom(
									new com.google.android.gms.maps.model.LatLng(Double
											.parseDouble(latitude), Double
											.parseDouble(longitude)), 10));
		}
	}

	/**
	 * Dispatches on the clicked view's id. The two office layouts switch the displayed office, and
	 * the other ids start external activities using the fields set by setOtherDetails.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.contactus_sendmsg_btn) {
			Intent intent = new Intent(getActivity(), EnquiryActivity.class);
			intent.putExtra("LOT_NUMBER", -1);
			intent.putExtra("apimethod", "");
			startActivityForResult(intent, 201);

		} else if (id == R.id.contactus_abudhabi_layout) {
			// setOtherDetails only makes the selected bottom bar visible, so the other office's
			// bar is hidden here; the enabled state of the two labels marks which office is
			// active.
			mView.findViewById(R.id.contactus_abudhabi_layoutbottombar)
			.setVisibility(View.VISIBLE);
			mView.findViewById(R.id.contactus_dubai_layoutbottombar)
			.setVisibility(View.GONE);
			abuDbText.setEnabled(true);
			dubaiTxt.setEnabled(false);
			setOtherDetails(R.id.contactus_abudhabi_layout);

		} else if (id == R.id.contactus_dubai_layout) {
			mView.findViewById(R.id.contactus_abudhabi_layoutbottombar)
			.setVisibility(View.GONE);
			mView.findViewById(R.id.contactus_dubai_layoutbottombar)
			.setVisibility(View.VISIBLE);
			abuDbText.setEnabled(false);
			dubaiTxt.setEnabled(true);
			setOtherDetails(R.id.contactus_dubai_layout);

		} else if (id == R.id.contactus_directions_btn) {
			if (contactsVo != null) {

				// Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
				// For example, latitude "24.45" and longitude "54.37" give
				// daddr=24.450000,54.370000, because %f prints six decimals.
				String url = String.format(Locale.ENGLISH,
						"http://maps.google.com/maps?daddr=%f,%f", Double
						.parseDouble(latitude), Double
						.parseDouble(longitude));
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				// Names the Google Maps app's activity explicitly instead of letting the system
				// pick a handler for the URL.
				intent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");

				startActivity(intent);
			}
		} else if (id == R.id.contactus_email) {

			Intent intent = new Intent(Intent.ACTION_SEND);
			// The recipient comes from the lblBahrainSupportemail phrase, not from the email text
			// shown for the selected office.
			intent.setData(Uri.parse("mailto:"
					+ phrases.getPhrase("lblBahrainSupportemail")));
			intent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { phrases
							.getPhrase("lblBahrainSupportemail") });
			intent.setType("message/rfc822");
			startActivity(Intent.createChooser(intent, "Send Email"));

		} else if (id == R.id.contactus_tel) {

			try {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call; if the activity cannot start, for example because the device has no
				// dialer, a toast is shown instead.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + firstTel));
				startActivity(intent);
			} catch (Exception e) {
				showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
			}

		} else if (id == R.id.contactus_tel1) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + secondTel));
				startActivity(intent);
			} catch (Exception e) {
				showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
			}

		}

	}

	@Override
	public void onErrorResponse(VolleyError error, String apiName) {
		super.onErrorResponse(error, apiName);
	}

	/**
	 * If the map already exists, this only installs the click listeners and returns. Otherwise it
	 * finds the SupportMapFragment among the child fragments and requests the map, which
	 * onMapReady receives. As a result, the getMap call at the end of startMap is what first
	 * installs the marker listener.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap != null) {
			mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker arg0) {

					// Tapping either marker opens directions to the office currently selected in
					// the text, taken from the latitude and longitude fields, not to the tapped
					// marker's position.
					if (contactsVo != null) {

						String url = String.format(Locale.ENGLISH,
								"http://maps.google.com/maps?daddr=%f,%f", Double
								.parseDouble(latitude), Double
								.parseDouble(longitude));
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");

						startActivity(intent);
					}
					// Returning true consumes the tap, so the map's default behaviour of centring
					// on the marker and showing its info window does not run.
					return true;
				}
			});
			mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {

				}
			});
			return;
		}
		// R.id.map must be a SupportMapFragment nested in this fragment's layout, because the cast
		// result is used without a null check.
		mMapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.map);

		// Try to obtain the map from the SupportMapFragment.
		mMapFragment.getMapAsync(this);
	}

	/**
	 * Adds one marker with the locator icon for each of the first two offices and centres the map
	 * on entry 0 at zoom 10. Any exception, such as a coordinate string that parseDouble rejects
	 * or fewer than two offices, is caught and reported with a toast, and markers already added
	 * stay on the map.
	 */
	protected void startMap() {
		 try { 
		MarkerOptions marker = null;
		marker = new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(
				Double.parseDouble(contactsVo.getContactUs().get(0)
						.getLatitude()), Double.parseDouble(contactsVo
						.getContactUs().get(0).getLongitude())));

		marker.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.locator));

		mMap.addMarker(marker);
		marker = new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(
				Double.parseDouble(contactsVo.getContactUs().get(1)
						.getLatitude()), Double.parseDouble(contactsVo
						.getContactUs().get(1).getLongitude())));

		marker.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.locator));

		mMap.addMarker(marker);
		// mMap is already set here, so getMap returns it directly; the call also registers the
		// marker click listener through setUpMapIfNeeded.
		getMap().moveCamera(
				CameraUpdateFactory.newLatLngZoom(
						new com.google.android.gms.maps.model.LatLng(Double
								.parseDouble(contactsVo.getContactUs().get(0).getLatitude()),
								Double.parseDouble(contactsVo.getContactUs().get(0)
										.getLongitude())), 10));
		 }catch (Exception e) {
		        Toast.makeText(getActivity(), "Problem reading address.", Toast.LENGTH_LONG).show();
		    }
	}

	/**
	 * Returns null while the map is still loading, and in that case also issues a new getMapAsync
	 * request.
	 */
	protected GoogleMap getMap() {
		setUpMapIfNeeded();
		return mMap;
	}

	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Stored before startMap runs, so that startMap and its getMap call see a ready map.
		mMap = googleMap;
		mMap.getUiSettings().setZoomControlsEnabled(false);
		if (mMap != null) {
			startMap();
		}
		
	}
}
