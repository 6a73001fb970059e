/*
 * Shows contact details for a list of locations on a tablet layout. On creation it requests the
 * contactus2 data. When the data arrives it fills the head-office phone, fax and email rows, binds
 * the locations to the list and selects the first one. Selecting a row, either by default or by
 * tap, updates selectedPosition, the map marker and the location detail rows together. The map is
 * obtained asynchronously, so the chosen contact is held in contactVoForMap until onMapReady plots
 * it. Clicks on the phone, email, send-message and directions views all go through the single
 * onClick switch.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.EnquiryActivity;
import com.ea.arabianauction.adapter.ContactUsListAdapter;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactDetails;
import com.ea.arabianauction.modal.ContactVO;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ContactUsTabletFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnMapReadyCallback
{
	private ArrayList<ContactVO> contactsArray;
	private ListView listView;
	private ContactUsListAdapter adapter;
	private GoogleMap mMap; // Null until onMapReady is called.
	/**
	 * Reused scratch span for each underlined phone or email text; every use replaces it before
	 * setting it on a view.
	 */
	private SpannableString content;
	private SupportMapFragment mMapFragment;
	/**
	 * Contact waiting to be plotted while the map is still being fetched; the last value stored
	 * before onMapReady is the one drawn.
	 */
	ContactVO contactVoForMap;
	private TextView telephoneDetail1, telephoneDetail2;
	private TextView headOff_email;
	/**
	 * Index of the shown location, read by the directions click; it stays 0 until a row is tapped,
	 * matching the default selection.
	 */
	private int selectedPosition;
	private Button contactBtn;
	private LinearLayout location_direction_layout;

	// Instantiate Fragment
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.layout_contactus_tab_view, null);
		listView = (ListView) mView.findViewById(R.id.locationsListView);
		listView.setOnItemClickListener(this);

		showProgressDialog("");
		// onAPIResponse checks for this same method string, so the two must change together.
		placeRequest("common/contactus2", ContactDetails.class, new HashMap<String, String>(), false);
		telephoneDetail1 = (TextView) mView.findViewById(R.id.headOff_tel);
		telephoneDetail2 = (TextView) mView.findViewById(R.id.headOff_tel1);
		telephoneDetail1.setOnClickListener(this);
		telephoneDetail2.setOnClickListener(this);

		headOff_email = (TextView) mView.findViewById(R.id.headOff_email);
        headOff_email.setOnClickListener(this);

		contactBtn = (Button) mView.findViewById(R.id.headOff_sendmsg_btn);
		contactBtn.setText(phrases.getPhrase("btnsendamessage"));
		contactBtn.setOnClickListener(this);

		location_direction_layout = (LinearLayout) mView.findViewById(R.id.location_direction_layout);
		location_direction_layout.setOnClickListener(this);
		
		return mView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Static flags shared with SideMenuFragment; this screen marks Contact Us as the only
		// selected section among the three.
		SideMenuFragment.isContactUsSelected = true;
		SideMenuFragment.isAboutUsSelected = false;
        SideMenuFragment.isHelpFaqSelected = false;
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblContactus"));
		sendGAViewScreen(phrases.getPhrase("lblContactus", 0));

	}

	@Override
	public void onAPIResponse(Object object, String apiMethod)
	{
		dismissProgressDialog();
		// Any other method string is treated as unavailable data: a toast is shown and the whole
		// activity is closed.
		if (apiMethod.equals("common/contactus2"))
		{
			ContactDetails contactdetails = (ContactDetails) object;
			// Head-office phones are shown only when at least one location exists; then the first
			// telephone entry is always used.
			if (contactdetails.getContactList().size() > 0)
			{
				((TextView) mView.findViewById(R.id.headOff_tel_txt)).setText(phrases.getPhrase("labltelephone"));
				((TextView) mView.findViewById(R.id.location_tel_txt)).setText(phrases.getPhrase("labltelephone"));

				content =  new SpannableString(contactdetails.getTelephone().get(0));
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				telephoneDetail1.setText(content);
				telephoneDetail1.setVisibility(View.VISIBLE);

				// The second number needs both a second entry and non-empty text; for example,
				// telephones ["123", ""] leave telephoneDetail2 hidden.
				if (contactdetails.getTelephone().size() > 1 && !contactdetails.getTelephone().get(1).equalsIgnoreCase(""))
				{
					content =  new SpannableString(contactdetails.getTelephone().get(1));
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
					telephoneDetail2.setText(content);
					telephoneDetail2.setVisibility(View.VISIBLE);
				}
				else
				{
					telephoneDetail2.setVisibility(View.GONE);
				}
			}
			else
			{
				telephoneDetail1.setVisibility(View.GONE);
				telephoneDetail2.setVisibility(View.GONE);
			}

			((TextView) mView.findViewById(R.id.headOff_fax_txt)).setText(phrases.getPhrase("lblfax"));
			((TextView) mView.findViewById(R.id.location_fax_txt)).setText(phrases.getPhrase("lblfax"));

			((TextView) mView.findViewById(R.id.headOff_fax)).setText(contactdetails.getFax());

			((TextView) mView.findViewById(R.id.headOff_email_txt)).setText(phrases.getPhrase("lblEmail"));
	 	   	content =  new SpannableString(contactdetails.getEmail());
	 	   	content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		    ((TextView) mView.findViewById(R.id.headOff_email)).setText(content);

			((TextView) mView.findViewById(R.id.location_email_txt)).setText(phrases.getPhrase("lblEmail"));
		    // headOff_email is the same view found by id just above, so it ends up with the same
		    // underlined email.
		    headOff_email.setText(content);
		    
			contactsArray = new ArrayList<ContactVO>();
			contactsArray = contactdetails.getContactList();
			adapter = new ContactUsListAdapter(getActivity(), contactsArray, 0);
			listView.setAdapter(adapter);

			// Highlights row 0 to match the first location loaded into the map and detail rows
			// below.
			adapter.setSelectedIndex(0);
			adapter.notifyDataSetChanged();

			// An empty location list leaves the map and location rows untouched.
			if (contactsArray.size() > 0)
			{
				setUpMapIfNeeded(contactsArray.get(0));
				setOtherContactDetials(contactsArray.get(0));
			}

		}
		else
		{
			showToast(phrases.getPhrase("msgContactUsNotAvailable"));
			getActivity().finish();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String apiMethod)
	{
		dismissProgressDialog();
		showToast(phrases.getPhrase("msgContactUsNotAvailable"));
	}

	@Override
	public void onItemClick(AdapterView<?> adpaterView, View view, int position, long arg3)
	{
		// Stores the position first so a later directions click uses the location the user tapped.
		ContactVO contactvo = (ContactVO) adapter.getItem(position);
		selectedPosition = position;
		setUpMapIfNeeded(contactvo);
		setOtherContactDetials(contactvo);
		adapter.setSelectedIndex(position);
		adapter.notifyDataSetChanged();

	}

	/**
	 * The first call requests the map asynchronously and keeps the location for onMapReady. Once
	 * mMap is set, this method installs listeners and replots the location, and markers are placed only in startMap.
	 */
	private void setUpMapIfNeeded(ContactVO contactVo)
	{
		// Do a null check to confirm that we have not already instantiated the map.
		if (mMap != null)
		{
			// Removes the previous location's markers before the new one is plotted.
			mMap.clear();
			startMap(contactVo);
			mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
			{
				@Override
				public boolean onMarkerClick(Marker marker)
				{
					// Returning true consumes the tap, so the map's default marker behaviour, such
					// as opening an info window, does not run.
					return true;
				}
			});
			mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
			{
				@Override
				public void onInfoWindowClick(Marker marker)
				{

				}

			});
		}
		else
		{
			// The map is not ready yet: the contact is kept so onMapReady can plot it once
			// getMapAsync calls back.
			mMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment));
			contactVoForMap = contactVo;
			mMapFragment.getMapAsync(this);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		mMap = googleMap;
		UiSettings mapSettings;
		mapSettings = mMap.getUiSettings();
		// Hides the on-screen zoom buttons only; gestures are left as they are.
		mapSettings.setZoomControlsEnabled(false);
		if (mMap != null)
		{
			startMap(contactVoForMap);
		}
	}

	protected void startMap(ContactVO contactVo)
	{
		try{
			// Coordinates arrive as strings; a null or non-numeric value throws, and the catch
			// below leaves the map without a marker or camera move.
			MarkerOptions markerOption = new MarkerOptions().position(new LatLng(Double.parseDouble(contactVo.getLatitude()), Double.parseDouble(contactVo.getLongitude())));
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator));
			mMap.addMarker(markerOption);

			markerOption = new MarkerOptions().position(new LatLng(Double.parseDouble(contactVo.getLatitude()), Double.parseDouble(contactVo.getLongitude())));
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator));
			mMap.addMarker(markerOption);
			// Centres on the location at zoom level 10, a city-scale view.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(contactVo.getLatitude()), Double.parseDouble(contactVo.getLongitude())), 10));
		}catch (Exception e)
		{

		}

	}

	@Override
	public void onClick(View view)
	{

		switch (view.getId())
		{
		case R.id.headOff_email:
		case R.id.location_email:
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The recipient comes from the lblBahrainSupportemail phrase, not from the displayed
			// email text.
			intent.setData(Uri.parse("mailto:" + phrases.getPhrase("lblBahrainSupportemail")));
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]
			{ phrases.getPhrase("lblBahrainSupportemail") });
			intent.setType("message/rfc822");
			startActivity(Intent.createChooser(intent, "Send Email"));
			break;
		case R.id.headOff_tel:
		case R.id.location_tel:

			try
			{
				intent = new Intent(Intent.ACTION_DIAL);
				// Dials whatever number the tapped view shows, so head-office and location views
				// share this code; ACTION_DIAL only opens the dialer.
				intent.setData(Uri.parse("tel:" + ((TextView) view).getText().toString().trim()));
				startActivity(intent);
			}
			catch (Exception e)
			{
				// Reached when startActivity fails, for example when no dialer app can handle the
				// intent.
				showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
			}

			break;
		case R.id.headOff_tel1:
		case R.id.location_tel1:

			try
			{
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + ((TextView) view).getText().toString().trim()));
				startActivity(intent);
			}
			catch (Exception e)
			{
				showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
			}
			break;

		case R.id.headOff_sendmsg_btn:
		    intent = new Intent(getActivity(), EnquiryActivity.class);
			// LOT_NUMBER -1 and an empty apimethod open the enquiry as a general message rather
			// than one for a lot; result code 201.
			intent.putExtra("LOT_NUMBER", -1);
			intent.putExtra("apimethod", "");
			startActivityForResult(intent, 201);
			break;
			
		case R.id.location_direction_layout:
			//get contact vo
			ContactVO contactvo=contactsArray.get(selectedPosition);
			// Locale.ENGLISH keeps a dot as the decimal separator, so 25.2 and 55.3 format as
			// "25.200000,55.300000" in any device locale.
			String uri = String.format(Locale.ENGLISH,
			        "http://maps.google.com/maps?daddr=%f,%f",
			        Double.parseDouble(contactvo.getLatitude()),Double.parseDouble(contactvo.getLongitude()));
			 intent = new Intent(android.content.Intent.ACTION_VIEW,
			        Uri.parse(uri));
			// Sends the intent to the Google Maps app explicitly instead of letting the system
			// choose a handler.
			intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			startActivity(intent);
			break;
		}

	}

	/**
	 * Fills the per-location rows. Click listeners are attached here rather than in onCreateView
	 * because these views are only populated once a location is selected.
	 */
	public void setOtherContactDetials(ContactVO contactVo)
	{

		if (contactVo.getTelephone() != null && contactVo.getTelephone().size() > 0)
		{
			content =  new SpannableString(contactVo.getTelephone().get(0));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			((TextView) mView.findViewById(R.id.location_tel)).setText(content);
			((TextView) mView.findViewById(R.id.location_tel)).setOnClickListener(this);
			((TextView) mView.findViewById(R.id.location_tel)).setVisibility(View.VISIBLE);

			// The separator above the second location number is shown only together with that
			// number.
			if (contactVo.getTelephone().size() > 1 && !contactVo.getTelephone().get(1).equalsIgnoreCase(""))
			{
				content =  new SpannableString(contactVo.getTelephone().get(1));
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				((TextView) mView.findViewById(R.id.location_tel1)).setText(content);
				((TextView) mView.findViewById(R.id.location_tel1)).setOnClickListener(this);
				((TextView) mView.findViewById(R.id.headOff_tel_border)).setVisibility(View.VISIBLE);
				((TextView) mView.findViewById(R.id.location_tel1)).setVisibility(View.VISIBLE);
			}
			else
			{
				((TextView) mView.findViewById(R.id.headOff_tel_border)).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.location_tel1)).setVisibility(View.GONE);
			}
		}
		else
		{
			((TextView) mView.findViewById(R.id.location_tel)).setVisibility(View.GONE);
			((TextView) mView.findViewById(R.id.headOff_tel_border)).setVisibility(View.GONE);
			((TextView) mView.findViewById(R.id.location_tel1)).setVisibility(View.GONE);
		}
		((TextView) mView.findViewById(R.id.location_fax)).setText(contactVo.getFax());

	 	// The email is underlined like the phone numbers, and tapping it goes to the same
	 	// send-email branch as the head-office email.
	 	content =  new SpannableString(contactVo.getEmail());
	 	content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		((TextView) mView.findViewById(R.id.location_email)).setText(content);
		((TextView) mView.findViewById(R.id.location_email)).setOnClickListener(this);
		((TextView) mView.findViewById(R.id.location_workinghrs_txt)).setText(phrases.getPhrase("lblworkinghours"));
        ((TextView) mView.findViewById(R.id.property_map_directiontxt)).setText(phrases.getPhrase("lblGetDirection"));
		setWorkingHours(contactVo);
	}

	/**
	 * Shows at most the first two entries, joined by a newline. With two lines dummyTxt is GONE;
	 * with one line it is INVISIBLE, so its space keeps the layout height. If both lists are
	 * empty, the previous location's hours stay on screen.
	 */
	public void setWorkingHours(ContactVO contactVo)
	{
		// Falls back to the Arabic hours when English is selected but has none
		if (Consts.CURRENTLANGUAGE == 0 && contactVo.getWorkingHoursEn().size() > 0)
		{
			// For example, English hours ["Sun-Thu 8-5"] give one line and leave dummyTxt
			// invisible.
			if(contactVo.getWorkingHoursEn().size()>1){
				((TextView) mView.findViewById(R.id.location_workinghrs)).setText(contactVo.getWorkingHoursEn().get(0) + "\n" + contactVo.getWorkingHoursEn().get(1));
				((TextView) mView.findViewById(R.id.dummyTxt)).setVisibility(View.GONE);
			}else{
			    ((TextView) mView.findViewById(R.id.location_workinghrs)).setText(contactVo.getWorkingHoursEn().get(0)); 
			    ((TextView) mView.findViewById(R.id.dummyTxt)).setVisibility(View.INVISIBLE);
			}
		}
		else if (contactVo.getWorkingHoursAr().size() > 0)
		{
			if(contactVo.getWorkingHoursAr().size()>1){
				((TextView) mView.findViewById(R.id.location_workinghrs)).setText(contactVo.getWorkingHoursAr().get(0) + "\n" + contactVo.getWorkingHoursAr().get(1));
				((TextView) mView.findViewById(R.id.dummyTxt)).setVisibility(View.GONE);
			}else{
			((TextView) mView.findViewById(R.id.location_workinghrs)).setText(contactVo.getWorkingHoursAr().get(0));
			((TextView) mView.findViewById(R.id.dummyTxt)).setVisibility(View.INVISIBLE);
			}
		}
	}
}
