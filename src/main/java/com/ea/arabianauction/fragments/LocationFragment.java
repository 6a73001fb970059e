package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.AuctionInfo;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarDetails;
import com.ea.arabianauction.modal.CarSpecifications;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Info;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.EAImageGallaryView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Tablet detail tab showing an item's price, bids, place on a map, a directions button and a
 * countdown to its end.
 */
public class LocationFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback{

	EAImageGallaryView imageView;
	private LinearLayout imageHolder;
	private ViewPager viewPager;
	private TextView priceTxt, currentPriceTxt, bidsTxt, endTimeTxt, timeReaminingTxt, titleTxt, addressTxt;
	private LinearLayout timeLyt;
	private Button directionBtn;
	private GoogleMap googleMap;
    private MarkerOptions currentMarkerOptions;
    private CountDownTimer countDownTimer;
    public int position;
    private Integer surplusId, carId,specialAuctionId;
    private PhrasesManager phrases;
    private int auctionType;
    private String auctionAPIMethod;
    private Integer propertyID;
    private SupportMapFragment mMapFragment;
    private LatLng pendingLocation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
    	// A view kept from an earlier creation is detached from its old parent before a new one is
    	// inflated.
    	if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }
        try {
            // The view is inflated without a parent, and the fragment attaches it. If inflation
            // fails, mView keeps its previous value.
            mView = inflater.inflate(R.layout.fragment_location, null);

        } catch (InflateException e) {
            e.printStackTrace();
        }
        initilizeMap();
        initialize();
	return mView;

    }
    
    /**
     * googleMap is set only in onMapReady. On first creation the second check is false, and
     * onMapReady disables the zoom controls instead. This must run after inflation because the map
     * fragment is a child declared in the layout.
     */
    private void initilizeMap() {
        currentMarkerOptions = new MarkerOptions();
        currentMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator));
        if (googleMap == null) {
            mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mMapFragment.getMapAsync(this);
        }
        if (googleMap != null) {
            googleMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }
    
	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		if (googleMap == null) {
			Toast.makeText(getActivity(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
		}
		if (googleMap != null) {
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			if (pendingLocation != null) {
				animatetoPoint(pendingLocation);
				pendingLocation = null;
			}
		}	
	}
	
    /**
     * Before onMapReady has set googleMap, the point is kept and shown once the map is ready.
     * clear() removes any earlier marker so only one
     * pin shows. The second animateCamera follows the first at once, so the view ends at zoom 10,
     * bearing 90, tilt 40.
     */
    private void animatetoPoint(LatLng location) {
    	if (googleMap == null) {
    		pendingLocation = location;
    		return;
    	}
    	googleMap.clear();
    	googleMap.addMarker(currentMarkerOptions.position(location).title(""));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 13));
        CameraPosition currentPlace = new CameraPosition.Builder()
			.target(location)
			.zoom(10).bearing(90)
			.tilt(40).build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
    }
    
   
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
    
    
    private void initialize() {
    	phrases = PhrasesManager.getInstance();
    	// The host activity must be TabletDetailsView, or the cast throws.
    	auctionType = ((TabletDetailsView)getActivity()).auctionType;
    	auctionAPIMethod = ((TabletDetailsView)getActivity()).auctionAPIMethod;
    	imageHolder = (LinearLayout)mView.findViewById(R.id.imageHolder);
    	priceTxt = (TextView)mView.findViewById(R.id.priceTxt);
    	currentPriceTxt = (TextView)mView.findViewById(R.id.currentPriceTxt);
    	bidsTxt = (TextView)mView.findViewById(R.id.txtBids);
    	endTimeTxt = (TextView)mView.findViewById(R.id.endTimeTxt);
    	timeReaminingTxt = (TextView)mView.findViewById(R.id.timeReaminingTxt);
    	titleTxt = (TextView)mView.findViewById(R.id.titleTxt);
    	addressTxt  = (TextView)mView.findViewById(R.id.addressTxt);
    	timeLyt  = (LinearLayout)mView.findViewById(R.id.timeLyt);
    	
    	directionBtn = (Button)mView.findViewById(R.id.directionBtn);
    	
    	currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));
    	currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));
    	directionBtn.setText(phrases.getPhrase("btnDirections"));
    	imageHolder = (LinearLayout)mView.findViewById(R.id.imgHolder);
    	imageView = new EAImageGallaryView(getActivity());
    	// The pager and the arrow icons belong to the gallery view, not to mView.
    	viewPager = (ViewPager)imageView.findViewById(R.id.viewPager);
    	((ImageView)imageView.findViewById(R.id.details_rightimg_icon)).setOnClickListener(this);
    	((ImageView)imageView.findViewById(R.id.details_leftimg_icon)).setOnClickListener(this);
    	imageView.hideViewsForTablet();
    	imageHolder.addView(imageView);
    	// Runs last because initUI writes into the views found above.
    	onDataLoadedOnActivity();
    }
    
/**
 * Reads the detail objects held by TabletDetailsView and keeps the item id for getUpdatedDetails.
 * Types 8 and 9 share the property path, and any other type leaves the UI untouched. Any
 * exception, including data not yet loaded, is printed and the remaining views keep their current
 * text.
 */
public void onDataLoadedOnActivity() {
	try {
		if (auctionType == 4) {
			CarDetails carDetails = ((TabletDetailsView)getActivity()).carDetails;
			Car carData = ((TabletDetailsView)getActivity()).carData;
			carId = carData.getCarID();
			initUI(carData.getAuctionInfo(), carDetails.getInfo(), carDetails.getSpecifications(),auctionType); 
		}
		else if (auctionType == 8 || auctionType == 9) {
			Property propertyData = ((TabletDetailsView)getActivity()).propertyData;
			PropertyDetails propertyDetails = ((TabletDetailsView)getActivity()).propertyDetails;
			propertyID = propertyData.getInfo().getPropertyId();
			initUI(propertyDetails.getProperty().getAuctionInfo(), propertyDetails.getProperty().getInfo(), null,auctionType);
		}
		else if (auctionType == 5) {
			Surplus surplusData = ((TabletDetailsView)getActivity()).surplusData;
			SurplusDetails surplusDetails = ((TabletDetailsView)getActivity()).surplusDetails;
			surplusId = surplusData.getSurplusId();
			initUI(surplusData.getAuctionInfo(), surplusDetails.getInfo(), null,auctionType);
		}
		else if(auctionType == 19){
			SpecialAuction specialAuctionData=((TabletDetailsView)getActivity()).specialAuctionData;
		   SpecialAuctionDetails specialAuctionDetails=((TabletDetailsView)getActivity()).specialAuctionDetails;
		   specialAuctionId =specialAuctionData.getItemID();
		   initUI(specialAuctionData.getAuctionInfo(),specialAuctionData.getInfo(),null,auctionType);
		}
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}
 }
    
    public void initUI(AuctionInfo auctionInfo, Info info,CarSpecifications specifications, int auctionType) {
    	imageView.setImages(((TabletDetailsView)getActivity()).im);
    	
    	// Price
    	long price = 0;
    	// Falls back to the start price. If both are null, unboxing throws and initUI stops here.
    	if (auctionInfo.getCurrentPrice() != null)
    		price = auctionInfo.getCurrentPrice();
    	else
    		price = auctionInfo.getStartPrice();
    	// Digits always use US grouping, so 1250000 shows as "1,250,000". Language 0 puts the
    	// English currency first; otherwise the Arabic currency follows the number.
    	if (Consts.CURRENTLANGUAGE == 0) {
    		priceTxt.setText(auctionInfo.getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(price));
			auctionInfo.getCurrencyEn();
    	}
    	else {
    		priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(price) + " " + auctionInfo.getCurrencyAr());
    		auctionInfo.getCurrencyAr();
    	}
    	
    	// Bids
    	if (auctionInfo.getBids() != null)
    		bidsTxt.setText(" : " + auctionInfo.getBids());
    	else{
    		bidsTxt.setVisibility(View.GONE);
    		LinearLayout bidsLayout = (LinearLayout)mView.findViewById(R.id.bids_layout);
    		bidsLayout.setVisibility(View.GONE);
    		//No bids for physical auctions
    		if (auctionAPIMethod.equals("xphysical")) {
        		timeLyt.setVisibility(View.GONE);
        	}
    	}
    		
    	
    	// Details
		try{
		// A null location or address throws on length(). It is caught here, so the map and timer
		// steps below still run.
		if (Consts.CURRENTLANGUAGE == 0) {
			
			if(auctionType == 19){
				SpecialAuction specialAuctionData=((TabletDetailsView)getActivity()).specialAuctionData;
			   SpecialAuctionDetails specialAuctionDetails=((TabletDetailsView)getActivity()).specialAuctionDetails;
			}			
			// In English an empty location keeps the title's current text. In Arabic an empty
			// location hides the title.
			if (info.getLocationEn().length() > 0)
				titleTxt.setText(info.getLocationEn());
			if (info.getAddressEn().length() > 0)
				addressTxt.setText(info.getAddressEn());
			else
				addressTxt.setVisibility(View.GONE);
		}
		else {
			if (info.getLocationAr().length() > 0)
				titleTxt.setText(info.getLocationAr());
			else
				titleTxt.setVisibility(View.GONE);
			if (info.getAddressAr().length() > 0)
				addressTxt.setText(info.getAddressAr());
			else
				addressTxt.setVisibility(View.GONE);
				
		}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		// These stay 0.0 when no coordinate is found, and the directions link then points to 0,0.
		double kLatitude = 0.0, kLongitude = 0.0;
		// Lat/Long take priority over Latitude/Longitude. A parse failure here is not caught in
		// this method, so the directions button and end-time setup below are skipped and
		// onDataLoadedOnActivity prints the exception.
		if (auctionType!= 19 ) {
			if(info.getLat() != null) {
				LatLng latlng = new LatLng(Double.parseDouble(info.getLat()),
						Double.parseDouble(info.getLong()));
				animatetoPoint(latlng);   		
				kLatitude = Double.parseDouble(info.getLat());
				kLongitude = Double.parseDouble(info.getLong());
	    	} 
			else if(info.getLatitude() != null){
				LatLng latlng = new LatLng(Double.parseDouble(info.getLatitude()), 
						Double.parseDouble(info.getLongitude()));
				animatetoPoint(latlng);    		
				kLatitude = Double.parseDouble(info.getLatitude());
	    		kLongitude = Double.parseDouble(info.getLongitude());
	    	}
		}
		else{
			 try {
					SpecialAuctionDetails specialAuctionDetails=((TabletDetailsView)getActivity()).specialAuctionDetails;				 
					 kLatitude = Double.parseDouble(specialAuctionDetails.getAuctionVenue().getLat());
					kLongitude = Double.parseDouble(specialAuctionDetails.getAuctionVenue().getLong());
					LatLng latlng = new LatLng(Double.parseDouble(specialAuctionDetails.getAuctionVenue().getLat()), 
							Double.parseDouble(specialAuctionDetails.getAuctionVenue().getLong()));
					animatetoPoint(latlng); 
				 } catch (Exception ex) {
					 // Missing or invalid venue coordinates keep whatever was parsed so far
				 }
		}
		final double latitude = (double) kLatitude;
		final double longitude = (double) kLongitude;
		directionBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Locale.ENGLISH keeps '.' as the decimal mark. %f gives six decimals, so 25.5 and
				// 55.25 become "daddr=25.500000,55.250000".
				String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f", latitude, longitude);  
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				Uri.parse(uri));  
				// This pins the Maps app. If that app is not installed, startActivity throws
				// ActivityNotFoundException.
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");  
				startActivity(intent);			
			}
		});
		
		// End Time Days and end date
		
		if (auctionInfo.getEndTime() != null) {
			String endDate = Consts.CURRENTLANGUAGE == 0 ? auctionInfo.getEndDateEn() : auctionInfo.getEndDateAr();
			endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : " + endDate);
			// With bids the method returns here and keeps the ended message. Without bids the time
			// row is hidden and the method also returns.
			if (auctionInfo.getEndTime().intValue() <= 0) {
				((TabletDetailsView)getActivity()).setBidNowBtnEnabled(false);
				timeReaminingTxt.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining") + " : <font color=\"#E51937\">" 
										+ phrases.getPhrase("lblItemEnded") + "</font>"));
				if (auctionInfo.getBids() !=null) return;
				timeLyt.setVisibility(View.GONE);
				return;
			}
			timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : " + Util.getTimeFromSeconds(auctionInfo.getEndTime().intValue()));
			// Only the first initUI call creates a timer. Later calls after a refresh see a
			// non-null field and start none.
			if (countDownTimer == null) {
				// The duration comes from the activity in milliseconds, and the timer ticks every
				// second.
				long millisInFuture = ((TabletDetailsView)getActivity()).getElapsedEndTime();
				countDownTimer = new CountDownTimer(millisInFuture,1000)  {	
					@Override
                    public void onTick(long millisUntilFinished) {
                      	long seconds = millisUntilFinished/1000;
                      	// The last 300 seconds are shown in red, so 299 s is red and 301 s is
                      	// plain.
                      	if (seconds <= (60 * 5)) {
                      		 timeReaminingTxt.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining") +" : <font color=\"#E51937\">" + Util.getTimeFromSeconds(seconds) + "</font>"));
                      	}
                      	else {
                      		 timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") +" : " + Util.getTimeFromSeconds(seconds));
                      	}
                    }
                      
					@Override
					public void onFinish() {
						// Triggers a reload. Its response reaches onAPIResponse, which rebuilds
						// the UI through onDataLoadedOnActivity.
						if (countDownTimer != null) {
							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")  + " : " + 0);
							countDownTimer.cancel();
							getUpdatedDetails();
						}
					}
				}.start();
			}
		}
		
		else if (auctionInfo.getEndDate() != null) {
			String endDate = Consts.CURRENTLANGUAGE == 0 ? auctionInfo.getEndDateEn() : auctionInfo.getEndDateAr();
			endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : " + endDate);
			timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") +" : " + Util.getTimeFromSeconds(auctionInfo.getEndDate().intValue()));
			// Unlike the end-time branch, this one always stops once the item has ended, so no
			// timer starts.
			if (auctionInfo.getEndDate().intValue() <= 0) {
				((TabletDetailsView)getActivity()).setBidNowBtnEnabled(false);
				timeReaminingTxt.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining") + " : <font color=\"#E51937\">" + phrases.getPhrase("lblItemEnded") + "</font>"));
				return;
			}
			if (countDownTimer == null) {
				long millisInFuture = ((TabletDetailsView)getActivity()).getElapsedEndTime();
				countDownTimer = new CountDownTimer(millisInFuture,1000)  {	
					@Override
                    public void onTick(long millisUntilFinished) {
                      	long seconds = millisUntilFinished/1000;
                      	if (seconds <= (60 * 5)) {
                      		 timeReaminingTxt.setText(Html.fromHtml(phrases.getPhrase("lblTimeremaining") +" : <font color=\"#E51937\">" + Util.getTimeFromSeconds(seconds) + "</font>"));
                      	}
                      	else {
                      		 timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") +" : " + Util.getTimeFromSeconds(seconds));
                      	}
                    }
                      
					@Override
					public void onFinish() {
						if (countDownTimer != null) {
							timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining")  + " : " + 0);
							countDownTimer.cancel();
							getUpdatedDetails();
						}
					}
				}.start();
			}
			}
		
		else {
			timeLyt.setVisibility(View.GONE);
		}
    }
    
    /**
	 * Get Updated details
	 */
	protected void getUpdatedDetails() {
		// Each request is built from the id stored by onDataLoadedOnActivity. Type 9 picks the
		// online or physical path from auctionAPIMethod, and type 19 uses auctionAPIMethod itself
		// as the path.
		showProgressDialog("");
		switch (auctionType) {
			case 4:
				placeRequest("cars/" + carId, CarDetails.class, null, false);
				break;
				
			case 8:
				placeRequest("sppropertybhronline/" + propertyID, PropertyDetails.class, null, false);
				break;
				
			case 9:
				if(auctionAPIMethod.equals("dxbpropertyonline")) {
					placeRequest("dxbpropertyonline/" + propertyID, PropertyDetails.class, null, false);
				}
				else {
					placeRequest("dxbpropertyphysical/" + propertyID, PropertyDetails.class, null, false);
				}
				break;
				
			case 5:
				placeRequest("surplusonline/" + surplusId, SurplusDetails.class, null, false);
				break;
			case 19:
				placeRequest(auctionAPIMethod + "/" + specialAuctionId , SpecialAuctionDetails.class, null, false);
				break;

		}
	}
    
    @Override
    public void onAPIResponse(Object result, String endPoint) {
    	super.onAPIResponse(result, endPoint);
    	dismissProgressDialog();
    	// Endpoints are matched by substring, or a type 19 response by its own method. Each
    	// branch stores the result in the activity's data and reloads from it, and a result of
    	// the wrong class makes the cast throw.
    	if (endPoint.contains("dxbpropertyonline/") || endPoint.contains("sppropertybhronline/") || endPoint.contains("dxbpropertyphysical/")
				 || endPoint.contains("cars/") || endPoint.contains("surplusonline")
				 || (auctionType == 19 && endPoint.startsWith(auctionAPIMethod + "/"))) {
    		switch (auctionType) {
				case 4:
					((TabletDetailsView)getActivity()).carDetails = (CarDetails)result;
					((TabletDetailsView)getActivity()).carData.setAuctionInfo(((CarDetails)result).getAuctionInfo());
					onDataLoadedOnActivity();
					break;
					
				case 8:
				case 9:
					((TabletDetailsView)getActivity()).propertyDetails = (PropertyDetails)result;
					onDataLoadedOnActivity();
					break;
					
				case 5:
					((TabletDetailsView)getActivity()).surplusData.setAuctionInfo(((SurplusDetails)result).getAuctionInfo());
					onDataLoadedOnActivity();
					break;
					
				case 19:
					((TabletDetailsView)getActivity()).specialAuctionData.setAuctionInfo(((SpecialAuctionDetails)result).getAuctionInfo());
					onDataLoadedOnActivity();
					break;

		}
    	}
    }
    
    @Override
    public void onClick(View v) {
    	// ViewPager clamps the index, so the arrows do nothing past the first or last image.
    	switch(v.getId()) {
    	case R.id.details_rightimg_icon:
    		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    		break;
    		
    	case R.id.details_leftimg_icon:
    		viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    		break;
    	}
    }
}
