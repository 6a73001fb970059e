/*
 * Shows the full details of one auction item on a tablet, reading the item from fields of the
 * hosting TabletDetailsView activity. onCreateView inflates the layout and calls initialize, which
 * binds the views, adds an image gallery and calls onDataLoadedOnActivity. That method picks the
 * item by auctionType (4 car, 5 surplus, 8 or 9 property, 19 special auction) and passes its parts
 * to initUI, which fills the price, description, bids, specification rows and end time, and starts
 * a countdown. When the countdown finishes, getUpdatedDetails requests fresh details.
 * onAPIResponse stores them back on the activity and renders again through onDataLoadedOnActivity.
 */
package com.ea.arabianauction.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ea.arabianauction.modal.KVSpecs;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.EAImageGallaryView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Needs a TabletDetailsView host, because every data read casts getActivity() to that type. It
 * also listens for clicks on the gallery's left and right arrows.
 */
public class FullDetailFragment extends BaseFragment implements View.OnClickListener {
    private PhrasesManager phrases;
    /**
     * At most one timer runs per view: initUI starts one only while this is null, and
     * onDestroyView cancels it and sets it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in onDataLoadedOnActivity and read by getUpdatedDetails to build request paths, for
     * example carID 12 gives "cars/12".
     */
    private Integer carID, propertyID, specialID;
    private Integer surplusId;
    public int position;

    private TextView priceTxt, timeReamining, descpTxt, bidsTxt, currentPriceTxt, milTxt, yearTxt, endTimeTxt,
            timeReaminingTxt;
    private LinearLayout contentLyt, timeLyt, imageHolder;
    private ViewPager viewPager;
    /**
     * Copied from the activity in initialize. The values handled here are 4, 5, 8, 9 and 19; any
     * other value leaves the inflated layout unfilled.
     */
    private int auctionType;
    /**
     * Compared with string method names through equals. For type 19 it is also used as the request
     * path prefix.
     */
    private Object auctionAPIMethod;
    SpecialAuction specialAuctionData;
    SpecialAuctionDetails specialAuctionDetails;
    private EAImageGallaryView imageView;
    private RelativeLayout yearLyt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches a view kept from an earlier call from its old parent before a new one is
        // inflated in its place.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }
        try {
            mView = inflater.inflate(R.layout.fragment_full_detail, null);
        } catch (InflateException e) {
        }

        // Must run after inflation, since every view lookup in initialize goes through mView.
        initialize();
        return mView;
    }

    //Binds all views here
    private void initialize() {
        phrases = PhrasesManager.getInstance();
        // Throws ClassCastException if the host activity is not a TabletDetailsView.
        auctionType = ((TabletDetailsView) getActivity()).auctionType;
        auctionAPIMethod = ((TabletDetailsView) getActivity()).auctionAPIMethod;

        imageHolder = (LinearLayout) mView.findViewById(R.id.imageHolder);
        // The gallery is built in code rather than found in the layout. Its arrow icons are looked
        // up inside it and get this fragment as click listener before it is added to imageHolder.
        imageView = new EAImageGallaryView(getActivity());
        priceTxt = (TextView) mView.findViewById(R.id.priceTxt);
        currentPriceTxt = (TextView) mView.findViewById(R.id.currentPriceTxt);
        bidsTxt = (TextView) mView.findViewById(R.id.txtBids);
        endTimeTxt = (TextView) mView.findViewById(R.id.endTimeTxt);
        timeReaminingTxt = (TextView) mView.findViewById(R.id.timeReaminingTxt);
        timeReamining = (TextView) mView.findViewById(R.id.timeReamining);
        yearTxt = (TextView) mView.findViewById(R.id.yearTxt);
        milTxt = (TextView) mView.findViewById(R.id.milTxt);
        descpTxt = (TextView) mView.findViewById(R.id.descpTxt);
        contentLyt = (LinearLayout) mView.findViewById(R.id.contentLyt);
        yearLyt = (RelativeLayout) mView.findViewById(R.id.yearLyt);
        timeLyt = (LinearLayout) mView.findViewById(R.id.timeLyt);


        currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));
        currentPriceTxt.setText(phrases.getPhrase("lblCurrentPrice"));

        viewPager = (ViewPager) imageView.findViewById(R.id.viewPager);
        ((ImageView) imageView.findViewById(R.id.details_rightimg_icon)).setOnClickListener(this);
        ((ImageView) imageView.findViewById(R.id.details_leftimg_icon)).setOnClickListener(this);
        imageView.hideViewsForTablet();

        imageHolder.addView(imageView);

        // Renders at once, so the activity's data fields for the current auctionType must already
        // be set when the view is created.
        onDataLoadedOnActivity();
    }

    /**
     * Reads the item for auctionType from the activity, keeps its id for later refreshes, and
     * calls initUI with only the arguments that type uses; the others are passed as null.
     */
    public void onDataLoadedOnActivity() {
        if (auctionType == 4) {
            CarDetails carDetails = ((TabletDetailsView) getActivity()).carDetails;
            Car car = ((TabletDetailsView) getActivity()).carData;
            carID = car.getCarID();
            // CURRENTLANGUAGE 0 selects the English key/value specifications; any other value
            // selects the Arabic ones.
            initUI(car.getAuctionInfo(), carDetails.getInfo(), carDetails.getSpecifications(), Consts.CURRENTLANGUAGE == 0 ? carDetails.getKVSpecs() : carDetails.getKVSpecsAr(), null, auctionType);
        } else if (auctionType == 8 || auctionType == 9) {
            Property property = ((TabletDetailsView) getActivity()).propertyData;
            PropertyDetails propertyDetails = ((TabletDetailsView) getActivity()).propertyDetails;
            propertyID = property.getInfo().getPropertyId();
            initUI(propertyDetails.getProperty().getAuctionInfo(), property.getInfo(), null, null, null, auctionType);
            // Year and mileage are filled only for cars, so their row is hidden for the other
            // types.
            yearLyt.setVisibility(View.GONE);
        } else if (auctionType == 19) {
            specialAuctionData = ((TabletDetailsView) getActivity()).specialAuctionData;
            specialAuctionDetails = ((TabletDetailsView) getActivity()).specialAuctionDetails;
            specialID = specialAuctionData.getItemID();
            initUI(specialAuctionDetails.getAuctionInfo(), specialAuctionData.getInfo(), null, null, null, auctionType);
            yearLyt.setVisibility(View.GONE);
        } else if (auctionType == 5) {
            Surplus surplusData = ((TabletDetailsView) getActivity()).surplusData;
            // The refresh id comes from surplusDetails, while rendering uses surplusData.
            surplusId = ((TabletDetailsView) getActivity()).surplusDetails.getInfo().getSurplusId();
            initUI(surplusData.getAuctionInfo(), null, null, null, surplusData, auctionType);
            yearLyt.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument is never read for a type it does not apply to: specification and
     * kvSpecification are read only for type 4, surplusData only for type 5, and info only for
     * types other than 5 and 19, which read their text from surplusData and the specialAuctionData
     * field.
     */
    public void initUI(AuctionInfo auctionInfo, Info info, CarSpecifications specification, KVSpecs kvSpecification, Surplus surplusData, int auctionType) {

        imageView.setImages(((TabletDetailsView) getActivity()).im);
        //set prices and currency
        long currentPrice = auctionInfo.getCurrentPrice() != null ? auctionInfo.getCurrentPrice() : auctionInfo.getStartPrice();
        if (Consts.CURRENTLANGUAGE == 0) {
            // English puts the currency before the amount and Arabic puts it after. Both use US
            // digit grouping, so 1250000 shows as "1,250,000".
            priceTxt.setText(auctionInfo.getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(currentPrice));
            String code = auctionInfo.getCurrencyEn();
            if (auctionType == 5) {
                // "\\n" is the two-character text backslash-n, not a newline. The "-" and "|"
                // forms are replaced first so the marker in front of a break is dropped too, e.g.
                // "A-\nB" becomes "A<br/>B" before Html.fromHtml renders it. The currency first
                // put in code is always overwritten here.
                code = surplusData.getDescriptionEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");//html
                descpTxt.setText(Html.fromHtml(code));//html
            } else if (auctionType == 19) {
                code = specialAuctionData.getDetailsEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");//html
                descpTxt.setText(Html.fromHtml(code));//html
            } else {
                code = info.getDescriptionEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");//html
                descpTxt.setText(Html.fromHtml(code));//html
            }
        } else {
            priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " " + auctionInfo.getCurrencyAr());
            String code = auctionInfo.getCurrencyAr();

            if (auctionType == 5) {
                code = surplusData.getDescriptionAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");//html
                descpTxt.setText(Html.fromHtml(code));//html
            } else if (auctionType == 19) {
                code = specialAuctionData.getDetailsAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");//html
                descpTxt.setText(Html.fromHtml(code));//html
            } else {
                code = info.getDescriptionAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");//html
                descpTxt.setText(Html.fromHtml(code));//html
            }
        }

        //Bids details
        if (auctionInfo.getBids() != null) {
            // When the bid count is null, both the bids row and its text are hidden.
            bidsTxt.setText(" : " + auctionInfo.getBids());
        } else {
            ((LinearLayout) mView.findViewById(R.id.bids_layout)).setVisibility(View.GONE);
            bidsTxt.setVisibility(View.GONE);
        }

        // For these three method names the time section is hidden, and nothing later in this
        // method shows it again.
        if (auctionAPIMethod.equals("xphysical") || auctionAPIMethod.equals("adpropertyphysical") || auctionAPIMethod.equals("dxbpropertyphysical")) {
            timeLyt.setVisibility(View.GONE);
        }
        //Adding Car Specifications

        if (auctionType == 4) { //For CAR
            yearTxt.setText(phrases.getPhrase("lblYear") + " : " + specification.getYear());
            milTxt.setText(phrases.getPhrase("lblMil") + " : " + specification.getOdometer());
            List<String> specificationList = new ArrayList<>();
            // Despite the names, valueList holds the keys and specificationList the values. Both
            // are read at the same index, so the values list must be at least as long as the keys
            // list.
            List<String> valueList = kvSpecification.getKeys();
            specificationList = kvSpecification.getValues();
            // Clears the rows first so that rendering again after a refresh does not append
            // duplicates.
            contentLyt.removeAllViews();
            for (int i = 0; i < valueList.size(); i++) {
                View mview = getActivity().getLayoutInflater().inflate(R.layout.view_car_options, null);
                TextView keyTxt = (TextView) mview.findViewById(R.id.keyTxt);
                TextView valueTxt = (TextView) mview.findViewById(R.id.valueTxt);
                keyTxt.setText(valueList.get(i));
                valueTxt.setText(specificationList.get(i));
                // A row is added only when neither its key nor its value is "", "-" or "--"; for
                // example key "Color" with value "--" is inflated but not shown.
                if (!(valueList.get(i).equals("") || valueList.get(i).equals("-") || valueList.get(i).equals("--")) &&
                        !(specificationList.get(i).equals("") || specificationList.get(i).equals("-") || specificationList.get(i).equals("--")))
                    contentLyt.addView(mview);
            }
        } else if (auctionType == 9 || auctionType == 8 || auctionType == 5 || auctionType == 19) {  //For Property and Surplus and Special Auction
            List<String> valueList = new ArrayList<>();
            List<String> specificationList = new ArrayList<>();
            // Any exception here is printed and rendering goes on with whatever the lists held
            // when it was thrown, which is empty if it came before the first assignment.
            try {
                if (auctionType == 9 || auctionType == 8) {
                    PropertyDetails propertyDetails = ((TabletDetailsView) getActivity()).propertyDetails;
                    // Falls back to the Arabic details when the English keys are missing
                    if (Consts.CURRENTLANGUAGE == 0 && propertyDetails.getProperty().getDetailsEn().getKeys() != null) {
                        valueList = propertyDetails.getProperty().getDetailsEn().getKeys();
                        specificationList = propertyDetails.getProperty().getDetailsEn().getValues();
                    } else if (propertyDetails.getProperty().getDetailsAr().getKeys() != null) {
                        valueList = propertyDetails.getProperty().getDetailsAr().getKeys();
                        specificationList = propertyDetails.getProperty().getDetailsAr().getValues();
                    }

                } else if (auctionType == 19) {//For Special Auction

                } else {
                    // Same fallback as for properties: Arabic is used when the language is not 0
                    // or the English keys are null. If the Arabic keys are null too, the lists
                    // stay empty and no rows are shown.
                    if (Consts.CURRENTLANGUAGE == 0 && surplusData.getDetailsEn().getKeys() != null) {
                        valueList = surplusData.getDetailsEn().getKeys();
                        specificationList = surplusData.getDetailsEn().getValues();
                    } else if (surplusData.getDetailsAr().getKeys() != null) {
                        valueList = surplusData.getDetailsAr().getKeys();
                        specificationList = surplusData.getDetailsAr().getValues();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Type 19 builds no rows and leaves contentLyt as it was.
            if (auctionType != 19) {
                contentLyt.removeAllViews();
                // Unlike the car rows, these rows are added without filtering empty or dash
                // values.
                if (valueList != null && !valueList.isEmpty()) {
                    for (int i = 0; i < valueList.size(); i++) {
                        View mview = getActivity().getLayoutInflater().inflate(R.layout.view_car_options, null);
                        TextView keyTxt = (TextView) mview.findViewById(R.id.keyTxt);
                        TextView valueTxt = (TextView) mview.findViewById(R.id.valueTxt);
                        keyTxt.setText("" + valueList.get(i));
                        valueTxt.setText("" + specificationList.get(i));
                        contentLyt.addView(mview);

                    }
                }
            }
        }
        //timer
        if (auctionInfo != null) {
            // Shows the end date text in the current language.
            endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? auctionInfo.getEndDateEn() : auctionInfo.getEndDateAr()));
            // The end time is read as seconds, as it is passed to getTimeFromSeconds. 300 seconds
            // or less (five minutes) turns the countdown red; otherwise it uses the dark color.
            if (auctionInfo.getEndTime().intValue() <= 300)
                timeReamining.setTextColor(Color.parseColor("#FFE51937"));
            else
                timeReamining.setTextColor(Color.parseColor("#FF272727"));

            timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
            timeReamining.setText("" + Util.getTimeFromSeconds(auctionInfo.getEndTime().intValue()));
            // An item whose time is 0 or less has ended: the activity's bid button is disabled,
            // the ended phrase replaces the countdown and the end date is hidden.
            if (auctionInfo.getEndTime().intValue() <= 0) {
                ((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);
                timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
                timeReamining.setTextColor(Color.parseColor("#FFE51937"));
                timeReamining.setText("" + phrases.getPhrase("lblItemEnded"));
                endTimeTxt.setVisibility(View.GONE);
            } else {
                // The duration comes from the activity's getElapsedEndTime and is used as
                // milliseconds, ticking every 1000 ms.
                if (countDownTimer == null) {
                    long timerCount = ((TabletDetailsView) getActivity()).getElapsedEndTime();
                    countDownTimer = new CountDownTimer(timerCount, 1000) {

                        public void onTick(long millisUntilFinished) {
                            timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
                            // Integer division drops the partial second, e.g. 65999 ms shows as 65
                            // seconds.
                            timeReamining.setText("" + Util.getTimeFromSeconds(millisUntilFinished / 1000));
                        }

                        public void onFinish() {
                            // The field is not cleared here, so the render that follows the
                            // refresh finds it set and does not start a second timer.
                            if (countDownTimer != null) {
                                timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
                                timeReamining.setTextColor(Color.parseColor("#FFE51937"));
                                timeReamining.setText("0");
                                countDownTimer.cancel();
                                getUpdatedDetails();
                            }
                        }
                    }.start();
                }
            }
        } else if (auctionInfo.getEndDate() != null) {
            endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? auctionInfo.getEndDateEn() : auctionInfo.getEndDateAr()));

            timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
            if (auctionInfo.getEndDate().intValue() <= 300)
                timeReamining.setTextColor(Color.parseColor("#FFE51937"));
            timeReamining.setText("" + Util.getTimeFromSeconds(auctionInfo.getEndDate().intValue()));
            if (auctionInfo.getEndDate().intValue() <= 0) {
                ((TabletDetailsView) getActivity()).setBidNowBtnEnabled(false);
                timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
                timeReamining.setTextColor(Color.parseColor("#FFE51937"));
                timeReamining.setText(phrases.getPhrase("lblItemEnded"));

            } else {
                if (countDownTimer == null) {
                    long timerCount = ((TabletDetailsView) getActivity()).getElapsedEndTime();
                    countDownTimer = new CountDownTimer(timerCount, 1000) {

                        public void onTick(long millisUntilFinished) {
                            timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
                            timeReamining.setText("" + Util.getTimeFromSeconds(millisUntilFinished / 1000));
                        }

                        public void onFinish() {
                            if (countDownTimer != null) {
                                timeReaminingTxt.setText(phrases.getPhrase("lblTimeremaining") + " : ");
                                timeReamining.setText("0");
                                countDownTimer.cancel();
                                getUpdatedDetails();
                            }
                        }
                    }.start();
                }
            }
        } else {
            timeLyt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Stops the ticks from writing into views that are being destroyed. Clearing the field
        // lets the next view start its own timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows a progress dialog and requests "<path>/<id>" for the current type with empty
     * parameters and the details class to parse into. onAPIResponse recognises these paths and
     * dismisses the dialog.
     */
    protected void getUpdatedDetails() {
        showProgressDialog("");
        switch (auctionType) {
            case 4:
                HashMap<String, String> requestParams = new HashMap<>();
                placeRequest("cars" + "/" + carID, CarDetails.class, requestParams, false);
                break;
            case 5:
                HashMap<String, String> requestParams5 = new HashMap<>();
                placeRequest("surplusonline" + "/" + surplusId, SurplusDetails.class, requestParams5, false);
                break;
            case 8:
            case 9:
                HashMap<String, String> requestParams1 = new HashMap<>();
                // Type 9 asks dxbpropertyonline when the activity's method is exactly that,
                // otherwise dxbpropertyphysical; type 8 always uses sppropertybhronline.
                if (auctionType == 9) {
                    if (auctionAPIMethod.equals("dxbpropertyonline"))
                        placeRequest("dxbpropertyonline" + "/" + propertyID, PropertyDetails.class, requestParams1, false);
                    else
                        placeRequest("dxbpropertyphysical" + "/" + propertyID, PropertyDetails.class, requestParams1, false);
                } else
                    placeRequest("sppropertybhronline" + "/" + propertyID, PropertyDetails.class, requestParams1, false);
                break;
            case 19:
                HashMap<String, String> requestParams19 = new HashMap<>();
                // Special auctions use the activity's own method name as the path, so a method m
                // with id 7 requests "m/7". This matches the startsWith check in onAPIResponse.
                placeRequest(auctionAPIMethod + "/" + specialID, SpecialAuctionDetails.class, requestParams19, false);
                break;
        }
    }

    @Override
    public void onAPIResponse(Object response, String methodName) {
        super.onAPIResponse(response, methodName);
        // Runs before the method name is checked, so any response closes the dialog.
        dismissProgressDialog();
        // Only names containing these path prefixes, or a special auction's own method, are
        // handled. Each case casts the response to the type requested for that auctionType and
        // stores it in the activity's fields, which onDataLoadedOnActivity re-renders from.
        if (methodName.contains("dxbpropertyonline/") || methodName.contains("sppropertybhronline/") || methodName.contains("dxbpropertyphysical/") || methodName.contains("cars/") || methodName.contains("surplusonline")
                || (auctionType == 19 && methodName.startsWith(auctionAPIMethod + "/"))) {
            switch (auctionType) {
                case 4:
                    CarDetails carDetails = (CarDetails) response;
                    AuctionInfo auctionInfo = carDetails.getAuctionInfo();
                    ((TabletDetailsView) getActivity()).carDetails = carDetails;
                    ((TabletDetailsView) getActivity()).carData.setAuctionInfo(auctionInfo);
                    onDataLoadedOnActivity();
                    break;
                case 19:
                    SpecialAuctionDetails specialAuctionDetails = (SpecialAuctionDetails) response;
                    AuctionInfo auctionInfo19 = specialAuctionDetails.getAuctionInfo();
                    ((TabletDetailsView) getActivity()).specialAuctionDetails = specialAuctionDetails;
                    onDataLoadedOnActivity();
                    break;
                case 8:
                case 9:
                    PropertyDetails propertyDetails = (PropertyDetails) response;
                    AuctionInfo auctionInfo1 = propertyDetails.getProperty().getAuctionInfo();
                    ((TabletDetailsView) getActivity()).propertyDetails = propertyDetails;
                    onDataLoadedOnActivity();
                    break;
                case 5:
                    SurplusDetails surplusDetails = (SurplusDetails) response;
                    AuctionInfo auctionInfo5 = surplusDetails.getAuctionInfo();
                    ((TabletDetailsView) getActivity()).surplusData.setAuctionInfo(auctionInfo5);
                    onDataLoadedOnActivity();
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.details_rightimg_icon:
                // Moves the pager one page. ViewPager clamps the index to its page range, so
                // pressing an arrow at either end keeps the current page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;

            case R.id.details_leftimg_icon:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;


        }

    }

}
