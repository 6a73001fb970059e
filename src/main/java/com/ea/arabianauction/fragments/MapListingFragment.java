/*
 * Shows a property listing as markers on a Google map, with an optional venue bar, device-location
 * tracking and, for non-location maps, one reusable info window for property details. The caller
 * supplies data through setListData before the map is ready. onResume registers network location
 * updates and requests the map asynchronously. onMapReady then runs startMap and readItems, which
 * parse coordinates, position the camera and hand the markers to plotMarkers. plotMarkers fills
 * mMarkersHashMap, which the click listener, the info-window adapter and openDetailsScreen all
 * read. updateListingData clears and replays the same path when the data changes.
 */
package com.ea.arabianauction.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.PropertyMapActivity;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.mapUtils.MapWrapperLayout;
import com.ea.arabianauction.mapUtils.OnInfoWindowElemTouchListener;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.CustomMarker;
import com.ea.arabianauction.modal.Info;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class MapListingFragment extends Fragment implements View.OnClickListener, LocationListener, OnMapReadyCallback {
    /**
     * Minimum movement in metres between network location updates passed to
     * requestLocationUpdates.
     */
    private static final float MIN_DISTANCE = 1000;
    /**
     * Minimum interval in milliseconds between location updates.
     */
    private static final long MIN_TIME = 4000;
    /**
     * Source of the properties to plot. It must be set before onMapReady, and before onCreateView
     * when the venue bar is shown, because it is read there without a null check.
     */
    PropertyListingVO listData;
    List<Property> list;
    private LocationManager locationManager;
    private SupportMapFragment mMapFragment;
    private View mMapView;
    private GoogleMap mMap;
    private PhrasesManager phrases;
    /**
     * Latest device position from onLocationChanged. It stays null until the first fix, so the
     * current-location button does nothing before then.
     */
    private LatLng latLng;
    /**
     * Coordinates of the last property in readItems that had both values. The direction icon in
     * onClick navigates to them.
     */
    private double lat, lng;
    MapWrapperLayout mapWrapperLayout;
    private ViewGroup infoWindow;
    private OnInfoWindowElemTouchListener closeListener, directionLytListener, detailLytListener;
    private TextView viewDetailTxt;
    View topPortionRlyt, directionToLocationRLyt;
    private ImageView closeImg;
    /**
     * Maps each plotted map marker to the CustomMarker it came from. It is rebuilt from scratch on
     * every readItems call, and the info-window adapter and the click handler look markers up
     * here.
     */
    private HashMap<Marker, CustomMarker> mMarkersHashMap;
    /**
     * Markers built by readItems. readItems adds to this list without clearing it, so
     * updateListingData clears it first.
     */
    private ArrayList<CustomMarker> mMyMarkersArray = new ArrayList<>();
    private IQProgressDialog progressDialog;
    /**
     * True when the map shows plain titled markers. In that case no custom info window is
     * installed and marker titles hold the localized property title instead of the property id.
     */
    private boolean isLocationMap;
    private SearchFilterFragment searchFilterFrag;
    private int auctionType;
    /**
     * When true, readItems zooms to level 18 on each valid property in turn, so the camera ends on
     * the last one.
     */
    private boolean isZoom;
    private String auctionAPIMethod;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Phrase lookups for labels are read from this shared instance in setVenueName, the info
        // window and setTitle.
        phrases = PhrasesManager.getInstance();

        // The fragment instance can create its view more than once. The old view is detached from
        // its parent before a fresh one is inflated, so it isn't left attached elsewhere.
        if (mMapView != null) {
            ViewGroup parent = (ViewGroup) mMapView.getParent();
            if (parent != null)
                parent.removeView(mMapView);
        }
        try {
            mMapView = inflater.inflate(R.layout.fragment_map_list, null);
            progressDialog = new IQProgressDialog();
            progressDialog.init(mMapView.getContext(), "");

            // getArguments() is dereferenced without a check here and below, so the fragment must
            // be created with an arguments bundle.
            isLocationMap = getArguments().getBoolean("IS_LOCATION_MAP");
            isAuctionLocation = getArguments().getBoolean("IS_AUCTIONLOCATION");

            // toggleBottomNavigationBar flips showBottomBar on each call. On the first call
            // showBottomBar goes from false to true, so the negation sends control to the else
            // branch and the bar is hidden. A second view creation on the same instance flips it
            // back and shows the bar.
            if (!toggleBottomNavigationBar()) {
                mMapView.findViewById(R.id.property_map_bottombar).setVisibility(View.VISIBLE);
                mMapView.findViewById(R.id.property_map_currentlocaitonimg).setVisibility(View.VISIBLE);

                ((ImageView) mMapView.findViewById(R.id.property_map_currentlocaitonimg)).setOnClickListener(this);
                ((ImageView) mMapView.findViewById(R.id.property_map_directionicon)).setOnClickListener(this);

                // The venue bar takes the venue name and the address of the first property, in
                // English when CURRENTLANGUAGE is 0 and in Arabic otherwise. This requires at
                // least one property in listData.
                setVenueName(Consts.CURRENTLANGUAGE == 0 ? listData.getAuctionVenue().getEn() : listData.getAuctionVenue().getAr(), Consts.CURRENTLANGUAGE == 0 ? listData.getProperties().get(0).getInfo().getAddressEn() : listData.getProperties().get(0).getInfo().getAddressAr());
            } else {
                mMapView.findViewById(R.id.property_map_bottombar).setVisibility(View.GONE);
                mMapView.findViewById(R.id.property_map_currentlocaitonimg).setVisibility(View.GONE);

            }
            // The wrapper layout is set up later in initialiseInfoWindow, so it must be found
            // before onMapReady runs.
            mapWrapperLayout = (MapWrapperLayout) mMapView.findViewById(R.id.map_relative_layout);
        } catch (InflateException e) {
            //Map is already there, just return view as it is...;
        }
        // The location manager must be set before requestLocation, which is called here and again
        // on every onResume.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Updates start immediately only when the helper reports the permission is already held.
        // Otherwise onRequestPermissionsResult starts them after the user grants it.
        if (Util.checkAndRequestLocationPermission(getActivity(), 105)) {
            requestLocation();
        }

        auctionType = getArguments().getInt("data");
        auctionAPIMethod = getArguments().getString("apimethod");

        // On phones a SearchFilterFragment is prepared with the same auction type and API method.
        // On tablets the host's sort control is hidden instead.
        if (!Util.isTablet(getActivity())) {
            searchFilterFrag = new SearchFilterFragment();
            Bundle args = new Bundle();
            args.putInt("data", auctionType);
            args.putString("apimethod", auctionAPIMethod);
            searchFilterFrag.setArguments(args);
        } else {
            if (getActivity() instanceof AuctionListingActivity) {
                ((AuctionListingActivity) getActivity()).toggleSortByVisibility(View.GONE);
            }
        }
        try {
            // IS_ZOOM defaults to false when the key is absent.
            isZoom = getArguments().getBoolean("IS_ZOOM", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mMapView;
    }

    protected int getLayoutId() {
        return R.layout.fragment_map_list;
    }

    /**
     * Registers for network-provider updates only. This happens only when fine or coarse location
     * permission is granted and the device offers that provider, and any failure is logged.
     * Updates arrive in onLocationChanged and are removed in onPause.
     */
    private void requestLocation() {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and the request code is not compared, so any
        // granted permission result restarts location updates.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers location updates that onPause removed, then makes sure the map exists or is
        // being requested.
        requestLocation();
        setUpMapIfNeeded();
        setTitle();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops location callbacks while the fragment is not visible. onResume registers them
        // again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }


    /**
     * Attaches the marker listeners once the map is available; otherwise requests the map asynchronously.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap != null) {

            // Returning true below suppresses the map's default marker handling. The handler
            // therefore opens the info window and moves the camera itself.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    marker.showInfoWindow();
                    // The image loads after 500 ms into the shared infoWindow views. infoWindow is
                    // inflated only when isLocationMap is false; the location map has no image to load.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // On the location map infoWindow is never inflated, so the delayed
                            // image load ends here.
                            if (infoWindow == null) return;
                            final CustomMarker customMarker = mMarkersHashMap.get(marker);
                            ImageView imgProperty = (ImageView) infoWindow.findViewById(R.id.imgProperty);
                            ImageView imgLoader = (ImageView) infoWindow.findViewById(R.id.progresslayout_frames);
                            loadImage(customMarker, imgProperty, imgLoader);
                        }
                    }, 500);

                    if (getMap() != null) {
                        // The camera follows the marker only when latitude is above 0 and
                        // longitude is 0 or more. For example, a marker at (25.2, 55.3) recentres
                        // the map, while one at (-33.9, 18.4) leaves the camera where it is.
                        if (marker.getPosition().latitude > 0 && marker.getPosition().longitude >= 0) {
                            getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)));
                        }

                    }

                    return true;
                }
            });
            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                }
            });

            // Listeners are attached again on every call while the map exists. That includes each
            // getMap call from readItems and onClick, and each replaces the previous one.
            return;
        }

        // The map is requested asynchronously from the child SupportMapFragment with id map.
        // onMapReady then sets mMap and builds the markers.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mMapFragment.getMapAsync(this);
    }

    /**
     * Returns null until onMapReady has run. Callers check for null or run only after the map is
     * ready.
     */
    protected GoogleMap getMap() {
        setUpMapIfNeeded();
        return mMap;
    }

    /**
     * Any exception from reading markers is reported to the user with a toast instead of
     * propagating out of onMapReady.
     */
    protected void startMap() {
        try {

            readItems();


        } catch (Exception e) {
            Toast.makeText(getActivity(), "Problem reading list of markers.", Toast.LENGTH_LONG).show();
        }

    }

    public void setListData(PropertyListingVO listData) {
        this.listData = listData;
    }

    /**
     * Builds one CustomMarker per property with non-empty latitude and longitude strings, and
     * positions the camera while iterating. It then notifies an AuctionListingActivity host and
     * plots the markers. A property with missing or unparsable coordinates is skipped, because its
     * exception is caught per item. Camera example: one property gives zoom 12 on it. Several
     * properties give zoom 11 on the first, but only if the first has coordinates.
     */
    private void readItems() throws JSONException {
        mMarkersHashMap = new HashMap<Marker, CustomMarker>();

        ArrayList<Info> infoArrayList = new ArrayList<>();

        // This replaces list, which openDetailsScreen searches, so lookups always match the
        // current data.
        list = listData.getProperties();

        Info info;
        for (int i = 0; i < list.size(); i++) {
            try {
                info = list.get(i).getInfo();
                if (info.getLatitude() != null & info.getLongitude() != null && (info.getLatitude().length() > 0 && info.getLongitude().length() > 0)) {
                    lat = Double.parseDouble(info.getLatitude());
                    lng = Double.parseDouble(info.getLongitude());
                    CustomMarker customMarker = new CustomMarker("Property", "icon1", lat, lng, list.get(i));
                    mMyMarkersArray.add(customMarker);

                    if (isZoom) {
                        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom((new LatLng(lat, lng)), 18));
                    } else if (list.size() == 1) {
                        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom((new LatLng(lat, lng)), 12));

                    } else {
                        if (i == 0) {
                            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom((new LatLng(lat, lng)), 11));
                        }
                    }
                }

                String imgUrl = list.get(i).getImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (getActivity() instanceof AuctionListingActivity) {
            ((AuctionListingActivity) getActivity()).onListDataUpdated();
        }

        plotMarkers(mMyMarkersArray);
    }

    /**
     * Adds each marker with the locator icon and records it in mMarkersHashMap. For non-location
     * maps the title ends up as the property id, which openDetailsScreen parses back into an
     * integer to find the property. Closes the progress dialog once all markers are added.
     */
    private void plotMarkers(ArrayList<CustomMarker> markers) {
        for (int i = 0; i < markers.size(); i++) {
            CustomMarker customMarker = markers.get(i);
            LatLng latLng = new LatLng(customMarker.getmLatitude(), customMarker.getmLongitude());
            MarkerOptions markerOption = new MarkerOptions().position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator));

            if (!isLocationMap) {
                markerOption.title(i + "");
            } else {
                markerOption.title(Consts.CURRENTLANGUAGE == 0 ? markers.get(i).getProperty().getInfo().getTitleEn() : markers.get(i).getProperty().getInfo().getTitleAr());

            }
            Marker currentMarker = mMap.addMarker(markerOption);
            if (isLocationMap) {
                currentMarker.setTitle(Consts.CURRENTLANGUAGE == 0 ? markers.get(i).getProperty().getInfo().getTitleEn() : "" + markers.get(i).getProperty().getInfo().getTitleAr());
            } else {
                // This overwrites the index title set on the options above. The property id is
                // what openDetailsScreen relies on.
                currentMarker.setTitle("" + markers.get(i).getProperty().getInfo().getPropertyId());
            }
            mMarkersHashMap.put(currentMarker, customMarker);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Flipped by every toggleBottomNavigationBar call. Its initial false value makes the first
     * view creation hide the venue bar.
     */
    private boolean showBottomBar = false;

    /**
     * Fills the venue bar's name and address and sets the upper-cased localized direction label.
     * It requires mMapView to be inflated.
     */
    public void setVenueName(String name, String address) {
        ((TextView) mMapView.findViewById(R.id.property_map_propertyname)).setText(name);
        ((TextView) mMapView.findViewById(R.id.property_map_propertyaddress)).setText(address);
        ((TextView) mMapView.findViewById(R.id.property_map_directiontxt)).setText(phrases.getPhrase("btnDirection").toUpperCase());
    }


    /**
     * Inverts showBottomBar and returns the new value: false becomes true, then true becomes
     * false.
     */
    public boolean toggleBottomNavigationBar() {
        if (showBottomBar) {
            showBottomBar = false;
        } else {
            showBottomBar = true;
        }
        return showBottomBar;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_map_currentlocaitonimg:
                // Recentres on the device only after the first location fix has been received.
                if (getMap() != null && latLng != null) {
                    getMap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }
                break;
            case R.id.property_map_directionicon:
                // Builds a directions URL to the last parsed property coordinates. Locale.ENGLISH
                // keeps the decimal separator a dot whatever the device locale. The intent is then
                // bound to the Google Maps activity.
                String webLink = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f", lat, lng);

                final Intent viewappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
                viewappIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(viewappIntent);
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Zoom controls are turned off, and markers are built as soon as the map instance arrives.
        mMap.getUiSettings().setZoomControlsEnabled(false);

        if (mMap != null) {
            startMap();
        }

        // The custom info window is installed only for property maps. Location maps keep the
        // default title-only window.
        if (!isLocationMap) {
            initialiseInfoWindow();
        }
    }

    /**
     * Sets up one shared info-window view used for every marker. The wrapper is given an offset of
     * 59 dp converted to pixels. The underlined "view details" label is prepared once here, and
     * the adapter refills the other views each time a window opens.
     */
    private void initialiseInfoWindow() {
        mapWrapperLayout.init(mMap, getPixelsFromDp(getActivity(), 39 + 20));

        // We want to reuse the info window for all the markers,
        // so let's create only one class member instance
        this.infoWindow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.map_bubble, null);
        viewDetailTxt = (TextView) infoWindow.findViewById(R.id.viewDetailTxt);
        topPortionRlyt = infoWindow.findViewById(R.id.topPortionRlyt);
        directionToLocationRLyt = infoWindow.findViewById(R.id.directionToLocationRLyt);
        closeImg = (ImageView) infoWindow.findViewById(R.id.closeImg);
        String phrase = phrases.getPhrase("lblViewPropertyDetails");
        SpannableString content = new SpannableString(phrase);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        viewDetailTxt.setText(content);


        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(final Marker marker) {

                // Setting up the infoWindow with current's marker info
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);

                // Touch listeners return true for every event. The action therefore fires on the
                // first event, and the 2000 ms check on lastOpenItem stops the following events of
                // the same gesture from repeating it. A suspended auction returns false and opens
                // nothing; a lookup failure falls through to opening.
                infoWindow.findViewById(R.id.topPortionRlyt).setOnTouchListener((v, event) -> {
                    try {
                        if (mMarkersHashMap.get(marker).getProperty().getAuctionInfo().isSuspended()) {
                            return false;
                        }
                    } catch (Exception ignored) {
                    }
                    // All three touch targets share lastOpenItem. For example, after opening
                    // details at time t, a direction or close touch before t+2000 ms is ignored.
                    if (System.currentTimeMillis() - lastOpenItem > 2000) {
                        openDetailsScreen(marker);
                        lastOpenItem = System.currentTimeMillis();
                    }
                    return true;
                });
                infoWindow.findViewById(R.id.directionToLocationRLyt).setOnTouchListener((v, event) -> {
                    if (System.currentTimeMillis() - lastOpenItem > 2000) {
                        String webLink = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f", marker.getPosition().latitude, marker.getPosition().longitude);

                        final Intent viewappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
                        viewappIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        getActivity().startActivity(viewappIntent);
                        lastOpenItem = System.currentTimeMillis();
                    }
                    return true;
                });
                infoWindow.findViewById(R.id.closeImg).setOnTouchListener((v, event) -> {
                    if (System.currentTimeMillis() - lastOpenItem > 2000) {
                        marker.hideInfoWindow();
                        lastOpenItem = System.currentTimeMillis();
                    }
                    return true;
                });

                // Looked up without a null check, so every marker that reaches this adapter must
                // have been added through plotMarkers.
                CustomMarker customMarker = mMarkersHashMap.get(marker);

                TextView txtTitle = ((TextView) infoWindow.findViewById(R.id.txtTitle));
                TextView txtDescription = ((TextView) infoWindow.findViewById(R.id.txtDescription));
                TextView txtBedroomNo = ((TextView) infoWindow.findViewById(R.id.txtBedroomNo));
                TextView txtBathroomNo = ((TextView) infoWindow.findViewById(R.id.txtBathroomNo));
                TextView txtBalconyNo = ((TextView) infoWindow.findViewById(R.id.txtBalconyNo));
                TextView txtBedroom = ((TextView) infoWindow.findViewById(R.id.txtBedroom));
                TextView txtBathroom = ((TextView) infoWindow.findViewById(R.id.txtBathroom));
                TextView txtBalcony = ((TextView) infoWindow.findViewById(R.id.txtBalcony));
                TextView directionTxt = ((TextView) infoWindow.findViewById(R.id.directionTxt));
                ImageView imgProperty = (ImageView) infoWindow.findViewById(R.id.imgProperty);
                ImageView imgLoader = (ImageView) infoWindow.findViewById(R.id.progresslayout_frames);

                directionTxt.setText(phrases.getPhrase("lblDirectionstothisproperty"));
                directionTxt.setTypeface(Typeface.DEFAULT_BOLD);

                BigDecimal bigDecimal = new BigDecimal(marker.getPosition().latitude);
                bigDecimal = bigDecimal.round(new MathContext(8, RoundingMode.HALF_UP));
                bigDecimal = new BigDecimal(marker.getPosition().longitude);
                bigDecimal = bigDecimal.round(new MathContext(8, RoundingMode.HALF_UP));

                // CURRENTLANGUAGE 0 selects the English fields, and any other value selects
                // Arabic.
                if (Consts.CURRENTLANGUAGE == 0) {
                    txtTitle.setText(customMarker.getProperty().getTitleEn());

                    // Description text is turned into HTML line breaks. Backslash-n sequences
                    // preceded by a dash or pipe are replaced first, so those markers are removed
                    // along with the break. For example, "Villa-\n3 rooms" becomes "Villa<br/>3
                    // rooms".
                    if (customMarker.getProperty().getInfo().getDescriptionEn() != null && customMarker.getProperty().getInfo().getDescriptionEn().length() > 0)
                        txtDescription.setText(Html.fromHtml(customMarker.getProperty().getInfo().getDescriptionEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>")));
                    else
                        txtDescription.setVisibility(View.GONE);
                    // Each of the first three detail rows is filled only when both its heading and
                    // its value are non-null. If there are fewer than three entries, the index
                    // exception is caught and the rows already set are kept.
                    try {
                        List<String> propertyListHeading = customMarker.getProperty().getDetailsEn().getKeys();
                        List<String> propertyListValues = customMarker.getProperty().getDetailsEn().getValues();
                        if (propertyListHeading.get(0) != null && propertyListValues.get(0) != null) {
                            txtBedroom.setText(propertyListHeading.get(0) + ":");
                            txtBedroomNo.setText("" + propertyListValues.get(0));
                        }
                        if (propertyListHeading.get(1) != null && propertyListValues.get(1) != null) {
                            txtBathroom.setText(propertyListHeading.get(1) + ":");
                            txtBathroomNo.setText("" + propertyListValues.get(1));
                        }
                        if (propertyListHeading.get(2) != null && propertyListValues.get(2) != null) {
                            txtBalcony.setText(propertyListHeading.get(2) + ":");
                            txtBalconyNo.setText("" + propertyListValues.get(2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    txtTitle.setText(customMarker.getProperty().getTitleAr());

                    if (customMarker.getProperty().getInfo().getDescriptionAr() != null && customMarker.getProperty().getInfo().getDescriptionAr().length() > 0)
                        txtDescription.setText(Html.fromHtml(customMarker.getProperty().getInfo().getDescriptionAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>")));
                    else txtDescription.setVisibility(View.GONE);
                    // The Arabic branch fills all three rows without null checks. Headings are set
                    // before values, so a short list can leave headings set without their values.
                    try {
                        List<String> propertyListHeading = customMarker.getProperty().getDetailsAr().getKeys();
                        txtBedroom.setText(propertyListHeading.get(0) + ":");
                        txtBathroom.setText(propertyListHeading.get(1) + ":");
                        txtBalcony.setText(propertyListHeading.get(2) + ":");
                        List<String> propertyListValues = customMarker.getProperty().getDetailsAr().getValues();
                        txtBedroomNo.setText("" + propertyListValues.get(0));
                        txtBathroomNo.setText("" + propertyListValues.get(1));
                        txtBalconyNo.setText("" + propertyListValues.get(2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return infoWindow;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Substitutes 301 and 169 for the [w] and [h] placeholders and loads the image with Picasso.
     * It shows the loader's frame animation until the load succeeds or fails. The animation is
     * started in a post so it runs after the view is laid out. Any failure, such as a null image
     * URL, is logged.
     */
    private void loadImage(final CustomMarker customerMarker, final ImageView img, final ImageView progressImg) {
        try {
            String imgUrl = customerMarker.getProperty().getImage();
            imgUrl = imgUrl.replaceAll("\\[w\\]", "301").replaceAll("\\[h\\]", "169");
            Log.i("CarUrl", imgUrl);
            Picasso.get().load(imgUrl).into(img, new Callback() {
                @Override
                public void onSuccess() {
                    if (progressImg != null) {
                        progressImg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (progressImg != null) {
                        progressImg.setVisibility(View.GONE);
                    }
                }
            });
            if (progressImg != null) {
                progressImg.setVisibility(View.VISIBLE);

                final AnimationDrawable frameAnimation =
                        (AnimationDrawable) progressImg.getDrawable();
                frameAnimation.setCallback(progressImg);
                frameAnimation.setVisible(true, true);
                progressImg.post(new Runnable() {
                    @Override
                    public void run() {
                        frameAnimation.start();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to whole pixels by rounding half up. For example, 59 dp at density 1.5 is 88.5 +
     * 0.5 = 89 px, and at density 2.0 it is 118.5, truncated to 118 px.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Time in milliseconds of the last info-window action. It is the debounce reference for the
     * three touch targets.
     */
    long lastOpenItem = 0;

    /**
     * Finds the property whose id equals the marker title parsed as an integer, using a linear
     * search that stops at the first match. It then opens the tablet or phone details screen with
     * the property serialised by Gson, plus the auction type, an AuctionNode and the API method.
     */
    private void openDetailsScreen(Marker marker) {
        Property property = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getInfo().getPropertyId() == Integer.parseInt(marker.getTitle())) {
                property = list.get(i);
                break;
            }
        }
        Intent in;
        if (Util.isTablet(getActivity())) {
            in = new Intent(getActivity(), TabletDetailsView.class);
        } else {
            in = new Intent(getActivity(), DetailsViewActivity.class);
        }
        in.putExtra("data", new Gson().toJson(property));
        in.putExtra("AUCTION_TYPE", auctionType);
        AuctionNode auctionNode = new AuctionNode(auctionType);
        in.putExtra("AUCTION_NODE", auctionNode);
        in.putExtra("AUCTION_APIMETHOD", auctionAPIMethod);
        getActivity().startActivity(in);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores only the newest fix. The current-location button reads it.
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    public void toggleSearchOptionsVisibility() {
    }

    /**
     * The location map always rebuilds its markers. Other maps rebuild only when properties exist
     * and the marker count differs from the property count. For example, 20 properties against 10
     * existing markers rebuilds, while 10 against 10 leaves the map as it is. Both branches clear
     * the marker list and the map first, because readItems appends.
     */
    public void updateListingData() {
        try {
            if (isLocationMap) {
                mMyMarkersArray.clear();
                mMap.clear();
                readItems();
            } else if (listData.getProperties().size() > 0 && mMyMarkersArray.size() != listData.getProperties().size()) {
                mMyMarkersArray.clear();
                mMap.clear();
                readItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    private boolean isAuctionLocation;

    public void setTitle() {
        // Every branch sets the same location-map phrase as the action bar title. IS_CARS changes
        // only which host types are handled and the analytics screen name.
        int lotNumber = getArguments().getInt("LOT_NUMBER");
        if (getArguments().getBoolean("IS_CARS", false)) {
            if (getActivity() instanceof PropertyMapActivity) {
                ((PropertyMapActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLocationMapVehicles"));
            } else if (getActivity() instanceof AuctionListingActivity) {
                ((AuctionListingActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLocationMapVehicles"));
            }
        } else if (isAuctionLocation) {
            ((PropertyMapActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLocationMapVehicles"));
        } else {
            if (getActivity() instanceof PropertyMapActivity) {
                ((PropertyMapActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLocationMapVehicles"));
            }
        }
        try {
            // Vehicle maps report a combined screen name with the vehicles phrase as prefix. Hosts
            // that are not BaseSlidingACBActivity fail the cast and are silently skipped.
            if (getArguments().getBoolean("IS_CARS", false)) {
                ((BaseSlidingACBActivity) getActivity()).sendGAViewScreen(phrases.getPhrase("lblVehiclesandMachinery", 0) + "/" + phrases.getPhrase("lblLocationMapVehicles", 0));
            } else {
                ((BaseSlidingACBActivity) getActivity()).sendGAViewScreen(phrases.getPhrase("lblLocationMapVehicles", 0));
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Replaces the [w] and [h] placeholders with the sizes from Util.
     */
    public String getImageUrl(String imgUrl) {
        int w = Util.IMAGE_WIDTH, h = Util.IMAGE_HEIGHT;
        return imgUrl.replaceAll("\\[w\\]", w + "").replaceAll("\\[h\\]", h + "");
    }

    /**
     * Replaces the list that openDetailsScreen searches. readItems overwrites it again from
     * listData.
     */
    public void setList(List<Property> list) {
        this.list = list;
    }
}
