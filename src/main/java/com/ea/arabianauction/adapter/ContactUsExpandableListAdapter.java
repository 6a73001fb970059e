/*
 * Expandable contact list in which each header string is one group, and each group has exactly one
 * child row showing the ContactVO stored under that group position. getChildView inflates a detail
 * row and wires its click handlers once per new view; then setOtherDetails binds the text and
 * setUpMapIfNeeded connects a map. Map setup is asynchronous: the adapter stores the holder and
 * position in its own fields and requests the map with itself as the callback. onMapReady later
 * reads those fields to place the marker. Group views show the header title with an arrow that
 * depends on expansion state and language.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactVO;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ContactUsExpandableListAdapter extends BaseExpandableListAdapter
		implements OnMapReadyCallback {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	// contact details keyed by group position
	private HashMap<Integer, ContactVO> _listDataChild;
	private PhrasesManager phrases;
	FragmentManager supportFragmentManager;
	/**
	 * listChildData must hold a ContactVO for every index of listDataHeader, because child binding
	 * looks it up by group position without a null check. The fragment manager is used to find the
	 * map fragment.
	 */
	public ContactUsExpandableListAdapter(Context context,
			List<String> listDataHeader,
			HashMap<Integer, ContactVO> listChildData, FragmentManager supportFragmentManager) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		phrases = PhrasesManager.getInstance();
		this.supportFragmentManager = supportFragmentManager;
	}

	/**
	 * Returns the group's single ContactVO and ignores the child position, since every group has
	 * one child.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
        // Views and click handlers are set up only for a fresh view, and a recycled view reuses
        // its tagged holder. The handlers read the clicked view's tag or text at click time, so
        // they act on whatever data the latest bind put there.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_contactus_details_row, null);

			// initialize views
			holder.getDirections = (TextView) convertView.findViewById(R.id.txtGetDirections);
			holder.getDirections.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The tag is the "lat:long" string written by setOtherDetails. Formatting
						// with Locale.ENGLISH keeps a dot as the decimal separator; for example, a
						// tag of 26.2:50.5 gives daddr=26.200000,50.500000. The intent targets the
						// maps app's activity, and any failure, from a bad tag to a missing app,
						// is swallowed.
						String tag = v.getTag().toString();
						if (tag != null) {
							String lati = tag.split(":")[0];
							String longi = tag.split(":")[1];
							String stringUrl = String.format(
									Locale.ENGLISH,
									"http://maps.google.com/maps?daddr=%f,%f",
									Double.parseDouble(lati),
									Double.parseDouble(longi));

							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(stringUrl));
							intent.setClassName("com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							_context.startActivity(intent);
						}
					}
					catch (Exception e) {

					}
				}
			});
			holder.address = (TextView) convertView.findViewById(R.id.contactus_address);
			holder.addressTxt = (TextView) convertView.findViewById(R.id.contactus_address_txt);
			holder.addressTxt.setText(phrases.getPhrase("lblAddress") + ":");
			holder.telephone = (TextView) convertView.findViewById(R.id.contactus_tel);
			holder.telephoneTxt = (TextView) convertView.findViewById(R.id.contactus_tel_txt);
			holder.telephoneTxt.setText(phrases.getPhrase("labltelephone") + ":");
			holder.telDevider = (TextView) convertView.findViewById(R.id.contactus_tel_border);
			holder.telephone1=(TextView)convertView.findViewById(R.id.contactus_tel1);
			holder.telephone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						// Dials the trimmed number that the tapped view displays, so no position
						// lookup is needed.
						callIntent.setData(Uri.parse("tel:" +((TextView)v).getText().toString().trim()));
						_context.startActivity(callIntent);
					}
					catch (Exception e) {

					}
				}
			});
			holder.telephone1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						callIntent.setData(Uri.parse("tel:" +((TextView)v).getText().toString().trim()));
						_context.startActivity(callIntent);
					}
					catch (Exception e) {

					}
				}
			});
			holder.fax = (TextView) convertView.findViewById(R.id.contactus_fax);
			holder.faxTxt = (TextView) convertView.findViewById(R.id.contactus_fax_txt);
			holder.faxTxt.setText(phrases.getPhrase("lblfax") + ":");
			holder.email = (TextView) convertView.findViewById(R.id.contactus_email);
			holder.emailTxt = (TextView) convertView.findViewById(R.id.contactus_email_txt);
			holder.emailTxt.setText(phrases.getPhrase("lblEmail") + ":");
			holder.email.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						// The recipient comes from the lblBahrainSupportemail phrase, not from the
						// address shown in the row. The rfc822 type makes the chooser offer email
						// apps.
						emailIntent.setData(Uri.parse("mailto:" + phrases.getPhrase("lblBahrainSupportemail")));
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{phrases.getPhrase("lblBahrainSupportemail")});
						emailIntent.setType("message/rfc822");
						_context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
					}
					catch (Exception e) {
					}
				}
			});
			holder.timing = (TextView) convertView
					.findViewById(R.id.contactus_timing);
			holder.timingTxt = (TextView) convertView.findViewById(R.id.contactus_timing_txt);
			holder.timingTxt.setText(phrases.getPhrase("lblworkinghours") + ":");

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}



		// Binding runs on every call, whether the view is new or recycled, so texts and visibility
		// are refreshed for the current group before the map is connected.
		setOtherDetails(groupPosition, holder);

		setUpMapIfNeeded(groupPosition, holder);

		return convertView;
	}
	/**
	 * Fixed at one, since all of a group's details share a single row.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}



	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.contactus_group_item, null);
		}
		TextView textviewHeader = (TextView) convertView
				.findViewById(R.id.faq_group_txt);

			textviewHeader.setText(headerTitle);
		
			ImageView indicatorImageView = (ImageView) convertView
					.findViewById(R.id.faq_group_indicator);
			// Collapsed groups show arrow_right when Consts.CURRENTLANGUAGE is 0 and arrow_left
			// for any other value. Expanded groups show arrow_down in both cases.
			if (!isExpanded) {
				if (Consts.CURRENTLANGUAGE == 0) {
					indicatorImageView.setImageResource(R.drawable.arrow_right);
				} else {
					indicatorImageView.setImageResource(R.drawable.arrow_left);
				}
			} else {
				indicatorImageView.setImageResource(R.drawable.arrow_down);
			}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * A Consts.CURRENTLANGUAGE of 0 selects the En fields, and any other value selects the Ar
	 * fields.
	 */
	private void setOtherDetails(int position, ViewHolder holder) {

		ContactVO vo = this._listDataChild.get(position);
		holder.address.setText((Consts.CURRENTLANGUAGE == 0) ? vo
				.getAddressEn() : vo.getAddressAr());
		// The first number is shown underlined. The second number and its divider are shown only
		// when a second entry exists and is non-empty. Each hidden case sets GONE explicitly,
		// because a recycled row may still show numbers from an earlier group.
		if (vo.getTelephone() != null && vo.getTelephone().size() > 0) {
			holder.firstTel = vo.getTelephone().get(0);
			SpannableString spanString = new SpannableString(holder.firstTel);
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			holder.telephone.setText(spanString);
			holder.telephone.setVisibility(View.VISIBLE);
			if (vo.getTelephone().size() > 1 && !vo.getTelephone().get(1).equalsIgnoreCase("")) {
				holder.secondTel=vo.getTelephone().get(1);
				SpannableString spanString1 = new SpannableString(holder.secondTel);
				spanString1.setSpan(new UnderlineSpan(), 0, spanString1.length(), 0);
				holder.telephone1.setText(spanString1);
				holder.telDevider.setVisibility(View.VISIBLE);
				holder.telephone1.setVisibility(View.VISIBLE);
			}
			else {
				holder.telephone1.setVisibility(View.GONE);
				holder.telDevider.setVisibility(View.GONE);
			}
		}
		else {
			holder.telDevider.setVisibility(View.GONE);
			holder.telephone.setVisibility(View.GONE);
			holder.telephone1.setVisibility(View.GONE);
		}
		holder.fax.setText(vo.getFax());
		SpannableString spanString = new SpannableString(vo.getEmail());
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		holder.email.setText(spanString);
		holder.latitude = vo.getLatitude();
		holder.longitude = vo.getLongitude();
		// The coordinates are joined as "lat:long" into the directions view's tag, and its click
		// handler splits that tag on the colon.
		holder.getDirections.setTag(holder.latitude + ":" + holder.longitude);
		holder.getDirections.setText(phrases.getPhrase("lblGetDirection"));

		// Both languages put the icon in the left compound-drawable slot; only the image differs.
		if (Consts.CURRENTLANGUAGE == 1) {
			Drawable rightArrow = _context.getResources().getDrawable(
					R.drawable.map_direction_ar_img);
			holder.getDirections.setCompoundDrawablesWithIntrinsicBounds(
					rightArrow, null, null, null);

		} else {
			Drawable leftArrow = _context.getResources().getDrawable(
					R.drawable.map_direction_img);
			holder.getDirections.setCompoundDrawablesWithIntrinsicBounds(
					leftArrow, null, null, null);
		}
		setWorkingHours(holder, vo);
	}

	/**
	 * Shows the first working-hours entry, or the first two joined by a newline. With language 0
	 * and an empty En list, the Ar list is used; for example, En [] and Ar ["A","B"] show "A\nB".
	 * If the list that is used is empty, the timing text is left as it was.
	 */
	public void setWorkingHours(ViewHolder holder, ContactVO vo) {
		if (Consts.CURRENTLANGUAGE == 0 && vo.getWorkingHoursEn().size() > 0) {
			if (vo.getWorkingHoursEn().size() > 1) {
				holder.timing.setText(vo.getWorkingHoursEn().get(0) + "\n"
						+ vo.getWorkingHoursEn().get(1));
			} else {
				holder.timing.setText(vo.getWorkingHoursEn().get(0));
			}
		} else {
			if (vo.getWorkingHoursAr().size() > 0) {
				if (vo.getWorkingHoursAr().size() > 1) {
					holder.timing.setText(vo.getWorkingHoursAr().get(0) + "\n"
							+ vo.getWorkingHoursAr().get(1));
				} else {
					holder.timing.setText(vo.getWorkingHoursAr().get(0));
				}
			}
		}

	}

	/**
	 * Caches the detail row's views together with the bound coordinates, the phone numbers and,
	 * once it is ready, the GoogleMap for that row.
	 */
	static class ViewHolder {
		private TextView address;
		private TextView telephone;
		private TextView email;
		private TextView fax;
		private TextView timing;
		private TextView getDirections;
		private String latitude, longitude;
		private GoogleMap mMap; 
		private SupportMapFragment mMapFragment;
		private TextView addressTxt;
		private TextView telephoneTxt;
		private TextView faxTxt;
		private TextView emailTxt;
		private TextView timingTxt;
		private TextView dubaiTxt;
		private TextView telDevider;
		private TextView telephone1;
		private String firstTel;
		private String secondTel;
	}
	/**
	 * Receives the group position. Once the holder has a map, only the listeners are reset:
	 * returning true consumes marker clicks and suppresses the default marker behaviour, and
	 * info-window clicks do nothing. Without a map, the fragment with id map is found and its map
	 * is requested asynchronously.
	 */
	private void setUpMapIfNeeded(final int childPosition, final ViewHolder mapHolder) {
		if (mapHolder.mMap != null) {
			mapHolder.mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker arg0) {
					return true;
				}
			});

			mapHolder.mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {

				}
			});
		}
		else {
			mapHolder.mMapFragment = ((SupportMapFragment) supportFragmentManager
					.findFragmentById(R.id.map));
			// These two fields carry the request to onMapReady. A later call made before the
			// callback arrives replaces them, so only the latest holder and position are used.
			this.childPosition = childPosition;
			this.mapHolder = mapHolder;
			mapHolder.mMapFragment.getMapAsync(this);
		}
	}

	/**
	 * Parses the ContactVO's coordinates, places locator markers there and centres the camera at
	 * zoom level 10. A coordinate that fails to parse silently stops the whole step.
	 */
	protected void startMap(ViewHolder mapHolder, ContactVO vo) {
		try {
			MarkerOptions markerOptA = new MarkerOptions().position(new LatLng(
					Double.parseDouble(vo.getLatitude()), Double
							.parseDouble(vo.getLongitude())));
			markerOptA.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.locator));
			mapHolder.mMap.addMarker(markerOptA);

			markerOptA = new MarkerOptions().position(new LatLng(
					Double.parseDouble(vo.getLatitude()), Double
							.parseDouble(vo.getLongitude())));
			markerOptA.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.locator));
			mapHolder.mMap.addMarker(markerOptA);
			mapHolder.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(
							Double.parseDouble(vo.getLatitude()),
							Double.parseDouble(vo.getLongitude())), 10));
		}
		catch (Exception e) {
			
		}
	}
	/**
	 * Holder and group position of the most recent map request, read back in onMapReady.
	 */
	ViewHolder mapHolder;
	int childPosition;
	/**
	 * Storing the map on the holder makes later binds of that holder take the listener-only branch
	 * of setUpMapIfNeeded. Zoom controls are turned off before the stored position is used to
	 * fetch the ContactVO for the markers.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		mapHolder.mMap = map;
		mapHolder.mMap.getUiSettings().setZoomControlsEnabled(false);
		ContactVO vo = this._listDataChild.get(childPosition);
		if (mapHolder.mMap != null) {
		
				startMap(mapHolder, vo);
		
		}
	}
}
