/*
 * Shows the venue, date and action buttons for one physical auction, which is identified by the
 * AuctionNode passed in the arguments. onCreateView picks a layout by device type and
 * Consts.CURRENTLANGUAGE and fills the labels from PhrasesManager. It then reads the auction's
 * ListingDataVO from AuctionsManager to show the date and venue and to keep the venue's latitude
 * and longitude in fields. onClick routes three views: the map link builds a one-property JSON
 * listing for PropertyMapActivity, the requirements button opens RequirementsActivity, and the
 * calendar button hands the venue and start time to a calendar event editor. updateData can be
 * called again to refresh from AuctionsManager.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.PropertyMapActivity;
import com.ea.arabianauction.activity.RequirementsActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Info;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class AdPhysicalLocationFragment extends BaseFragment
{
    private Button requirementBtn;
    private Button addToCalendarBtn;
    private TextView auctionDate, auctionPlacename,auctionViewonMap,auctionTime,auctionArea;
    /**
     * Venue coordinates copied from the listing data; they stay null when no venue was loaded, and
     * they are what the map screen receives.
     */
    private String latitude,longitude;
    AuctionNode auctionNode;
    /**
     * Looked up by auction type rather than taken from the arguments, and it may be null, so the
     * readers check it first; addToCalendar relies on its catch instead.
     */
    private ListingDataVO listingDataVO;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        // getArguments() must hold a Serializable AuctionNode under "AUCTION_NODE", otherwise the
        // getAuctionType call below throws.
        auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");

        listingDataVO = AuctionsManager.getInstance().getAuctionData(auctionNode.getAuctionType());
        // Tablets switch the locale to "en" first; on a tablet a CURRENTLANGUAGE of 1 picks
        // physicalauction_topbar_arlayout and any other value the default layout, while on a phone
        // 0 picks the default layout and any other value the _arb one.
        if (Util.isTablet(getActivity())) {
            Util.setLocale(getActivity(), "en");
            if (Consts.CURRENTLANGUAGE == 1) {
                mView = inflater.inflate(R.layout.physicalauction_topbar_arlayout, null);
            }else {
                mView = inflater.inflate(R.layout.layout_adplatesphysicalauction, null);
            }
        } else {
            if (Consts.CURRENTLANGUAGE == 0) {
                mView = inflater.inflate(R.layout.layout_adplatesphysicalauction, null);
            } else {
                mView = inflater.inflate(R.layout.layout_adplatesphysicalauction_arb, null);
            }
        }
        ((TextView)mView.findViewById(R.id.adphysical_auction_auctiontxt)).setText(phrasesManager.getPhrase("lblAuction")+" : ");
        ((TextView)mView.findViewById(R.id.adphysical_location_auctiontxt)).setText(phrasesManager.getPhrase("lblLocation")+" : ");
        auctionDate = (TextView) mView.findViewById(R.id.adphysical_auction_date);
        auctionPlacename = (TextView) mView.findViewById(R.id.adphysical_location_placename);
        auctionViewonMap = (TextView) mView.findViewById(R.id.adphysical_location_viewonmap);
        String mapPhrase = phrasesManager.getPhrase("btnMap");
        SpannableString mapString = new SpannableString(mapPhrase);
        // The underline spans from index 0 to the phrase's length, so the whole map text is
        // underlined.
        mapString.setSpan(new UnderlineSpan(),0,mapString.length(),0);
        auctionViewonMap.setText(mapString);
        requirementBtn=(Button)mView.findViewById(R.id.adphysical_requirements_btn);
        addToCalendarBtn=(Button)mView.findViewById(R.id.adphysical_addtocalendar_btn);
        requirementBtn.setText(phrasesManager.getPhrase("btnRequirements"));
        addToCalendarBtn.setText(phrasesManager.getPhrase("btnAddtocalendar"));
        auctionViewonMap.setOnClickListener(this);
        // Date, venue and coordinates are set only when the data, its date and its venue are all
        // present; otherwise the views keep their layout text and the coordinates stay unset.
        if(listingDataVO != null && listingDataVO.getAuctionDate()!=null && listingDataVO.getAuctionVenue()!= null){
            // CURRENTLANGUAGE 0 picks the En strings; any other value picks Ar.
            auctionDate.setText(Consts.CURRENTLANGUAGE==0?listingDataVO.getAuctionDate().getEn():listingDataVO.getAuctionDate().getAr());
            auctionPlacename.setText(Consts.CURRENTLANGUAGE==0?listingDataVO.getAuctionVenue().getEn():listingDataVO.getAuctionVenue().getAr());
            latitude=listingDataVO.getAuctionVenue().getLat();
            longitude=listingDataVO.getAuctionVenue().getLong();
        }
        requirementBtn.setOnClickListener(this);
        addToCalendarBtn.setOnClickListener(this);
        // Fetches the listing data again and repeats the fill, so the views match AuctionsManager
        // at the moment the view is returned.
        updateData();
        return mView;
    }

    /**
     * Casts the host to AuctionListingActivity; any failure, including a host of another class, is
     * caught and only printed.
     */
    public void setPortraitMode()
    {
        try
        {
            ((AuctionListingActivity)getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch(Exception e)
        {	e.printStackTrace();	}
    }
    public void setLandscapeMode()
    {
        try
        {
            ((AuctionListingActivity)getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }catch(Exception e)
        {	e.printStackTrace();	}
    }

    /**
     * Needs onCreateView to have run, since it writes to views found there and reads the
     * auctionNode set there; it re-attaches the map click listener and overwrites date, venue and
     * coordinates only when all the data is present.
     */
    public void updateData(){
        listingDataVO = AuctionsManager.getInstance().getAuctionData(auctionNode.getAuctionType());
        auctionViewonMap.setOnClickListener(this);
        if(listingDataVO != null && listingDataVO.getAuctionDate()!=null && listingDataVO.getAuctionVenue()!= null){
            auctionDate.setText(Consts.CURRENTLANGUAGE == 0 ? listingDataVO.getAuctionDate().getEn() : listingDataVO.getAuctionDate().getAr());
            auctionPlacename.setText(Consts.CURRENTLANGUAGE==0?listingDataVO.getAuctionVenue().getEn():listingDataVO.getAuctionVenue().getAr());
            latitude=listingDataVO.getAuctionVenue().getLat();
            longitude=listingDataVO.getAuctionVenue().getLong();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.adphysical_location_viewonmap :
            {
                // Forwards all of this fragment's arguments plus the host's action-bar title; the
                // host must be a BaseSlidingACBActivity or the cast throws.
                Intent intent = new Intent(getActivity(), PropertyMapActivity.class);
                intent.putExtras(getArguments());
                intent.putExtra("title",((BaseSlidingACBActivity) getActivity()).getActionBarTitle());
                PropertyListingVO propertyListingVO = new PropertyListingVO();
                if(listingDataVO != null && listingDataVO.getAuctionVenue() != null){
                    propertyListingVO.setAuctionVenue(listingDataVO.getAuctionVenue());
                }
                Info info= new Info();
                info.setLatitude(latitude);
                info.setLongitude(longitude);
                Property property = new Property();
                property.setInfo(info);
                // The listing carries exactly one Property, whose Info holds the saved
                // coordinates, so the map receives a single point at the venue.
                ArrayList<Property> pro = new ArrayList<Property>();
                pro.add(property);
                propertyListingVO.setProperties(pro);
                // The serialized listing travels through the static AUCTION_DATA field, not the
                // intent, while IS_AUCTIONLOCATION is set to true as an intent extra.
                PropertyMapActivity.AUCTION_DATA = new Gson().toJson(propertyListingVO);
                intent.putExtra("IS_AUCTIONLOCATION",true);
                startActivity(intent);
            }
            break;
            case R.id.adphysical_requirements_btn:
            {
                Intent intent  = new Intent(getActivity(),RequirementsActivity.class);
                intent.putExtra("AUCTION_NODE",auctionNode);
                startActivity(intent);
            }
            break;
            case R.id.adphysical_addtocalendar_btn:
            {
              addToCalendar();

            }
            break;
        }
    }

    /**
     * Opens a calendar event editor through ACTION_EDIT with the event MIME type, a fixed title,
     * the venue name as the location and a start time; no end time is given.
     */
    private void addToCalendar(){
        try {
            String dateStr = "";
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("title", "EMIRATES AUCTION");
            // The date is read only together with a venue; a date string that does not match the
            // pattern makes parse throw, and every exception here, including one from a null
            // listingDataVO, is caught and printed, so the editor does not open.
            if (listingDataVO.getAuctionVenue() != null) {
                intent.putExtra("eventLocation", Consts.CURRENTLANGUAGE == 0 ? listingDataVO.getAuctionVenue().getEn() : listingDataVO.getAuctionVenue().getAr());
                dateStr =  listingDataVO.getAuctionDate().getDate();
            }

            // The pattern is year-month-day, 24-hour time and a zone name, read with the English
            // locale; GMT is set as the formatter's zone, and the parsed instant becomes beginTime
            // in epoch milliseconds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = formatter.parse(dateStr);
            GregorianCalendar calDate = new GregorianCalendar();
            calDate.setTime(date);
            intent.putExtra("allDay", false);
            intent.putExtra("beginTime", calDate.getTimeInMillis());

            startActivity(intent);
        }catch (Exception e){e.printStackTrace();
            e.printStackTrace();}
    }
}
