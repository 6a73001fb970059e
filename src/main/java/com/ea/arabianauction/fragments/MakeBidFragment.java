/*
 * Shows the bid form for one auction item and submits bids. onCreateView reads the item JSON and
 * auction fields from the fragment arguments and parses the item by node type: plate, mobile,
 * property, car or surplus. It then builds the photo gallery, or a plate or mobile-number header
 * in its place, and wires the bid controls in loadBiddingData. onResume calls loadData; the detail
 * response reaches onAPIResponse, which updates price, bid count and time through setData. The
 * first response after each resume also schedules a repeating reload, which onPause cancels. The
 * confirm button checks the amount against currentPrice and minIncreAmt and calls placeBidRequest.
 * An accepted bid moves on to ConfirmBidFragment, and known error codes open dialogs whose OK
 * actions are handled in onIQDialogOk.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.EnlargedImageActivity;
import com.ea.arabianauction.activity.MakeBidActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.adapter.LoopViewPager;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarDetails;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MatterPort;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileDetails;
import com.ea.arabianauction.modal.PlaceBidVo;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlateDetails;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.EAImageGallaryView;
import com.ea.arabianauction.view.EditTextBackEvent;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Implements EditTextImeBackListener so that onImeBack runs when the keyboard is closed from the
 * bid field. That callback rounds the typed amount onto the increment grid the way the Enter-key
 * handler does, but it uses currentPrice + minIncreAmt as its threshold where the key handler uses
 * currentBid + minIncreAmt.
 */
public class MakeBidFragment extends BaseFragment implements EditTextBackEvent.EditTextImeBackListener {
    /**
     * Numeric auction type from the arguments. Besides the node checks, the code compares it with
     * 1, 3, 7, 12, 15 and 21 to choose layouts and margins, and sends it as auctiontype with each
     * bid.
     */
    private int auctionType;
    /**
     * JSON of the item as passed in the arguments under data; onResume reads it from the arguments
     * again before each load.
     */
    private String dataStr;
    /**
     * auctionAPIMethod is the path prefix for item detail requests. mApiMethod is handed on to
     * ConfirmBidFragment and DetailsViewActivity. onCreateView sets both to the node's endpoint
     * URL.
     */
    private String auctionAPIMethod;
    private String mApiMethod;
    private String locale;
    AuctionNode auctionNode;
    /**
     * currentPrice is the price the next bid must exceed. It comes from the arguments and is then
     * updated from detail responses. currentBid is the amount last put into the bid field by
     * setData or the +/- buttons, and it is the base of the Enter-key rounding.
     */
    private long currentPrice, currentBid;
    private String detailsTxt;
    /**
     * Seconds left in the auction. The countdown multiplies it by 1000. A value of 300 or less
     * turns the timer text red, and 0 or less disables the confirm button.
     */
    private long timeRemainingTxt;
    private String titleTxt = "";
    private String carModel;
    private String auctionName;
    /**
     * Set once the ten-times warning has been shown from the Enter-key handler. Nothing in this
     * class clears it, so the warning appears at most once per fragment instance.
     */
    protected boolean isAlertShown;


    private View imageDeatilsLayout;
    private Button confirmBidBtn;
    private CountDownTimer countDownTimer;
    private String carYear;
    private LoopViewPager viewPager;
    private ArrayList<String> im;
    private EAImageGallaryView imageGalleryView;
    /**
     * Item JSON from the arguments, kept for the periodic refresh and for the reload when the
     * countdown ends.
     */
    private String detailsData;
    private RelativeLayout imagesView;
    private RelativeLayout mobileLayout;
    private LinearLayout detailsView;
    private LinearLayout detailsPlateLayout;
    private CheckBox confirmBidCheckBox;
    private ArrayList<MatterPort> matterPortsList;
    private EditTextBackEvent edtBidAmount;
    /**
     * Set when a bid fails with code 829; the next dialog OK then sends the user back to the
     * details screen.
     */
    private boolean isInValidBidAmt;
    private int noOfBids;
    private Integer lotNumber;
    private MobileDetails mobileDetails;
    private CarDetails carDetails;
    private PropertyDetails propertyDetails;
    private PlateDetails plateDetails;
    private SurplusDetails surplusDetails;
    /**
     * From the arguments. When true, loadBiddingData skips the no-network reset and the image
     * counter labels.
     */
    private boolean isAlreadyBid;
    /**
     * True from onResume until the first detail response schedules the periodic refresh, so later
     * responses do not schedule it again.
     */
    private boolean isFirstCall;
    private ImageButton btnMinus;
    private ImageButton btnPlus;
    /**
     * Last amount computed by the Enter-key or IME-back rounding. onClick reads the field text,
     * not this value.
     */
    protected long roundedOffValue;
    protected boolean isRounded = false;
    /**
     * Handle of the periodic refresh task on the activity's executor, cancelled in onPause.
     */
    private ScheduledFuture<?> future;
    /**
     * Minimum increment from the arguments. The bid checks, the +/- buttons, the rounding and the
     * increment label all use this value. The increments read from responses go to
     * minIncrementAmtTxt and minIcrementvalue instead.
     */
    private int minIncreAmt;
    private boolean isNetworkAvailable;

    private CheckBox proxyCb;

    private Car carData;
    private Car carsData;
    private Property propertyData;
    private MobileDetails mobileData;
    private Mobile mobileDataOnly;
    private Plate plateData;
    private Surplus surplusData;
    private boolean isHighestBid;

    /**
     * refreshInterval is the auto-refresh period in seconds from the latest detail response; when
     * it is null or 0, no refresh is scheduled.
     */
    private Integer refreshInterval, minIncrementAmtTxt;

    private RelativeLayout platesLayout;


    private TextView txtBidsNumber;

    private LinearLayout noNetLayout;

    private String endTime;
    /**
     * Guards onFinish so the reload at the end of the countdown happens only once per fragment
     * instance.
     */
    private boolean isTimerFinished;
    /**
     * Seconds left at the last countdown tick, passed to ConfirmBidFragment as TIME_REMAINING.
     */
    protected long updatedEndtime;

    private String itemID;
    /**
     * Current price exactly as sent in the property, mobile or car detail response, so it is null
     * when that response has none. The Enter-key fallback prefers it over currentPrice.
     */
    private Long currentValue;
    private Integer minIcrementvalue;
    protected IQTextMessageDialog dialog;
    private RelativeLayout notifyBg;
    private int densityDpi;
    /**
     * -1 means no start price has been received. Only the property response sets it, and the
     * deposit screen then gets it instead of currentPrice.
     */
    private Long startPrice = -1L;
    /**
     * 1 when the proxy box was checked at the last confirm-button click, else 0. The OK of the
     * ten-times dialog reuses it.
     */
    private int isProxy;


    /**
     * Builds the screen from the arguments, and the order of steps matters. The item is parsed
     * before its header views are filled. loadBiddingData must run before edtBidAmount is used,
     * because that method is where the field is looked up. Until the first detail response
     * arrives, the price and time shown are the argument values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The locale is applied before inflating so the layout's resources resolve in the chosen
        // language; 1 selects Arabic and any other value English.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(getActivity(), "ar");
        } else {
            Util.setLocale(getActivity(), "en");
        }

        mView = inflater
                .inflate(R.layout.layout_make_a_bid, null);

        // Shared dialog instance. The Enter-key handler shows the ten-times warning through it,
        // and a proxy info click replaces it with a new instance.
        dialog = new IQTextMessageDialog();


        // getArguments() must be non-null and must hold AUCTION_NODE, data and IMAGE_LIST. The
        // node is dereferenced right away, and the image list is read for its size at the end of
        // this method.
        Bundle args = getArguments();
        detailsData = args.getString("data");
        isAlreadyBid = args.getBoolean("IS_ALREADY_BID", false);
        auctionType = args.getInt("AUCTION_TYPE");
        auctionAPIMethod = args.getString("AUCTION_APIMETHOD");
        auctionNode = (AuctionNode) args.getSerializable("AUCTION_NODE");
        mApiMethod = auctionAPIMethod;
        // Both request paths are taken from the node rather than from the AUCTION_APIMETHOD
        // argument.
        auctionAPIMethod = auctionNode.getEndPointUrl();
        mApiMethod = auctionNode.getEndPointUrl();

        // getLong and getInt return 0 when a key is missing, so absent price or increment
        // arguments start as 0.
        currentPrice = args.getLong("CURRENT_PRICE");
        currentBid = args.getLong("CURRENT_BID");
        minIncreAmt = args.getInt("MIN_INCREMENT");
        locale = args.getString("CURRENCY_LOCALE");
        ArrayList<String> imList = (ArrayList<String>) args
                .getSerializable("IMAGE_LIST");
        endTime = args.getString("END_TIME");
        isNetworkAvailable = args.getBoolean("NETWORK_AVAILABILITY");
        isHighestBid = args.getBoolean("IS_HIGHEST_BID");

        noNetLayout = (LinearLayout) mView.findViewById(R.id.nointernet_layout);

        // The type phrase is the default name; a node with its own phrase title overrides it.
        auctionName = Util.getAuctionPhrase(auctionType, auctionNode.getAuctionNature());

        if (auctionNode!= null && auctionNode.hasPhraseTitle()) {
            auctionName = phrases.getPhrase(auctionNode.getPhraseTitle());
        }
        imageGalleryView = new EAImageGallaryView(getActivity());
        if (isNetworkAvailable) {
            noNetLayout.setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.nonet_txt)).setText(phrases.getPhrase("msgNoInternetConnection"));
        }

        // Same string as detailsData. dataStr is the copy parsed per type below and reset in
        // onResume.
        dataStr = args.getString("data");

        // To show the time remaining with red color in the end time of 5 Min
        timeRemainingTxt = args.getLong("TIME_REMAINING");
        // 300 seconds is five minutes; setData repeats this colouring each time a new time
        // arrives.
        if (timeRemainingTxt <= 300) {
            ((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color.parseColor("#FFE51937"));
        } else {
            ((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color.parseColor("#FF272727"));
        }

        // Each node type parses the JSON into its own model to get the lot number and the header
        // title. Only the model that matches the node is filled here, and later code reads that
        // one. A node of none of these types leaves lotNumber null.
        if (auctionNode.isPlate()) {
            plateData=new Gson().fromJson(dataStr,Plate.class);
            lotNumber= plateData.getAuctionInfo().getLot();
        } else if (auctionNode.isMobile()) {
            mobileData = new Gson().fromJson(dataStr, MobileDetails.class);
            lotNumber = mobileData.getAuctionInfo().getLot();
        } else if (auctionNode.isProperty()) {
            propertyData = new Gson().fromJson(dataStr, Property.class);
            lotNumber = propertyData.getAuctionInfo().getLot();
            TextView detailsTitle = (TextView) imageGalleryView.findViewById(R.id.details_name_title);
            String siteTxt = "";
            // Language 0 uses the English title and subtitle, any other value the Arabic ones,
            // joined by a space.
            if (Consts.CURRENTLANGUAGE == 0) {
                siteTxt = propertyData.getInfo().getTitleEn() + " " + propertyData.getInfo().getSubTitleEn();
            } else {
                siteTxt = propertyData.getInfo().getTitleAr() + " " + propertyData.getInfo().getSubTitleAr();
            }
            detailsTitle.setText(siteTxt);
        } else if (auctionNode.isCars()) {
            carsData = new Gson().fromJson(dataStr, Car.class);
            lotNumber = carsData.getAuctionInfo().getLot();
            // In English the year is appended to the make and model. In Arabic it goes into its
            // own details_car_year view, which is shown only when that view exists in the inflated
            // layout.
            if (Consts.CURRENTLANGUAGE == 0) {
                titleTxt = carsData.getMakeEn() + " " + carsData.getModelEn();
                titleTxt = titleTxt + " " + carsData.getYear();
            } else {
                titleTxt = carsData.getMakeAr() + " " + carsData.getModelAr();
                carYear = carsData.getYear() + "";
                if (mView.findViewById(R.id.details_car_year) != null) {
                    ((TextView) imageGalleryView.findViewById(R.id.details_car_year)).setVisibility(View.VISIBLE);
                    ((TextView) imageGalleryView.findViewById(R.id.details_car_year)).setText(carYear);
                }
            }
            ((TextView) imageGalleryView.findViewById(R.id.details_name_title)).setText(titleTxt);
        } else if (auctionNode.isSurplus()) {
            surplusData = new Gson().fromJson(dataStr, Surplus.class);
            lotNumber = surplusData.getAuctionInfo().getLot();
            // The title is set only when both language titles are present; otherwise the layout's
            // default title stays.
            if (surplusData.getInfo() != null && surplusData.getInfo().getTitleEn() != null && surplusData.getInfo().getTitleAr() != null) {
                ((TextView) imageGalleryView.findViewById(R.id.details_name_title))
                        .setText(Consts.CURRENTLANGUAGE == 0 ? surplusData.getInfo().getTitleEn() : surplusData.getInfo().getTitleAr());
            }
        }


        // im is the list used by the gallery, by the arrow visibility check and by the
        // enlarged-image screen.
        im = imList;
        imagesView = (RelativeLayout) mView
                .findViewById(R.id.makebid_image_layout);
        detailsView = (LinearLayout) mView
                .findViewById(R.id.makebid_biddetails_layout);
        // The counter badge starts hidden for every type.
        notifyBg = (RelativeLayout) imageGalleryView.findViewById(R.id.view_counter_bg);
        notifyBg.setVisibility(View.GONE);

        txtBidsNumber = (TextView) detailsView.findViewById(R.id.txtBidsNumber);
        // bids
        noOfBids = args.getInt("NO_OF_BIDS", 0);
        // Shows the bid count from the arguments for now; setData rewrites it only when a response
        // reports more than zero bids.
        txtBidsNumber.setText(phrases.getPhrase("lblNumberOfBids") + " : " + noOfBids);

        viewPager = (LoopViewPager) imageGalleryView.findViewById(R.id.viewPager);
        // Tapping a page opens the enlarged gallery with the same extras as the enlarge button.
        viewPager.setOnViewPagerClickListener(eaImageGallaryView -> showEnlargedView());
        imageGalleryView.setImages(im);
        imagesView.addView(imageGalleryView);

        // The listener shows position + 1, so page index 0 reads as image 1.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((TextView) imageGalleryView.findViewById(R.id.details_imgcount_txt)).setText((viewPager.getCurrentItem() + 1) + "");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                ((TextView) imageGalleryView.findViewById(R.id.details_imgcount_txt)).setText((viewPager.getCurrentItem() + 1) + "");
                // wrap around the ends of the looping pager once scrolling settles
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    // Wrap for the looping pager once scrolling stops. With an adapter count of 5,
                    // resting on index 0 jumps to 5, and resting on index 4, or on 5 and beyond,
                    // jumps to 0, all without animation.
                    int pageCount = viewPager.getCurrentItem();
                    int count = viewPager.getAdapter().getCount();
                    if (pageCount == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (pageCount >= count) {
                        viewPager.setCurrentItem(0, false);
                    } else if (pageCount == (count - 1)) {
                        viewPager.setCurrentItem(0, false);
                    }
                }
            }
        });


        int currentlanguage = Consts.CURRENTLANGUAGE;

        ((TextView) imageGalleryView.findViewById(R.id.details_imgmaxcnt_txt))
                .setText("" + imageGalleryView.getMaxImagesCount());

        // Type 3 shows a mobile number instead of photos, so the pager, counter, like and arrow
        // views are hidden. This branch reads mobileData, which is parsed above only for a mobile
        // node, so type 3 is expected to arrive with such a node.
        if (auctionType == 3) {
            ((LoopViewPager)imageGalleryView.findViewById(R.id.viewPager)).setVisibility(View.GONE);
            ((RelativeLayout) imageGalleryView.findViewById(R.id.view_counter_bg)).setVisibility(View.GONE);
            ((TextView) imageGalleryView.findViewById(R.id.details_like_count)).setVisibility(View.GONE);
            ((ImageView) imageGalleryView.findViewById(R.id.details_like_icon)).setVisibility(View.GONE);
            ((ImageView) imageGalleryView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
            ((ImageView) imageGalleryView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);

            String categoryTxt = "";
            int categoryIcon = 0;
            // Category ids 1 to 5 each map to a star drawable and a phrase. Any other id leaves
            // the icon id at 0 and the text empty.
            if (mobileData.getCategoryId() == 1) {
                categoryIcon = R.drawable.star_yellow_big;
                categoryTxt = phrases.getPhrase("lblGold");
            } else if (mobileData.getCategoryId() == 2) {
                categoryIcon = R.drawable.star_grey;
                categoryTxt = phrases.getPhrase("lblPlatinum");
            } else if (mobileData.getCategoryId() == 3) {
                categoryIcon = R.drawable.star_black;
                categoryTxt = phrases.getPhrase("lblDiamond");
            } else if (mobileData.getCategoryId() == 4) {
                categoryIcon = R.drawable.star_blue;
                categoryTxt = phrases.getPhrase("lblDiamondPlus");
            } else if (mobileData.getCategoryId() == 5) {
                categoryIcon = R.drawable.star_silver;
                categoryTxt = phrases.getPhrase("lblSilver");
            }

            ((TextView) imageGalleryView.findViewById(R.id.details_mobileno_categorytxt)).setText(categoryTxt);

            ((ImageView) imageGalleryView.findViewById(R.id.details_mobileno_imgStar)).setImageResource(categoryIcon);

            // Looked up under imagesView, which now contains the gallery view, so this finds the
            // gallery's mobile-number layout.
            mobileLayout = (RelativeLayout) imagesView.findViewById(R.id.details_mobileno_layout);
            mobileLayout.setVisibility(View.VISIBLE);


            ((TextView) mobileLayout
                    .findViewById(R.id.details_mobileno_categorytxt)).setText(categoryTxt);
            imageDeatilsLayout = imageGalleryView.findViewById(R.id.image_detail_layout);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageDeatilsLayout.getLayoutParams();
            // 200 dp converted to pixels for this device, with the 9-patch background drawn behind
            // it.
            layoutParams.height = (int) Util.convertDipToPixel(getActivity(), 200.0F);
            layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
            imageDeatilsLayout.setBackgroundResource(R.drawable.parallax_bg9patch);
            // After the header is resized, the mobile number is split. Its first three characters
            // go to txtStdNumber and the rest to details_mobileno_txt, so the number must have at
            // least three characters or substring throws.
            imageDeatilsLayout.setLayoutParams(layoutParams);


            ((TextView) mobileLayout
                    .findViewById(R.id.details_mobileno_txt)).setText(mobileData.getMobileNumber().substring(3, mobileData.getMobileNumber().length()));
            ((TextView) mobileLayout
                    .findViewById(R.id.txtStdNumber)).setText(mobileData.getMobileNumber().substring(0, 3) + "");

        }
        // Plate items replace the photo gallery with a drawn plate. The counter and arrows are
        // hidden, details_plates_layout is shown, and the plate views are then inflated into
        // details_numberplates_layout.
        if (auctionNode.isPlate()) {
            ((RelativeLayout) imagesView.findViewById(R.id.view_counter_bg)).setVisibility(View.GONE);
            ((ImageView) imagesView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
            ((ImageView) imagesView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);
            detailsPlateLayout = (LinearLayout) imagesView.findViewById(R.id.details_plates_layout);
            detailsPlateLayout.setVisibility(View.VISIBLE);

            View makeBidFragment;

            imageDeatilsLayout = imageGalleryView.findViewById(R.id.image_detail_layout);

            // The detail layout fills its parent and loses its background, so the plate is drawn
            // without the photo frame.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageDeatilsLayout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
            imageDeatilsLayout.setBackgroundResource(0);
            imageDeatilsLayout.setLayoutParams(layoutParams);

            // The 30 dp top and 35 dp bottom margins are written into the existing params object
            // of imagesView.
            LinearLayout.LayoutParams imagesLLLayoutParams = (LinearLayout.LayoutParams) imagesView.getLayoutParams();
            imagesLLLayoutParams.setMargins(imagesLLLayoutParams.leftMargin,Util.dipToPixels(getActivity(),30),imagesLLLayoutParams.rightMargin,Util.dipToPixels(getActivity(),35));

            platesLayout = (RelativeLayout) detailsPlateLayout.findViewById(R.id.details_numberplates_layout);


            // CDN plates use one shared layout with image-based plates; other plates pick a
            // text-based layout by auctionType.
            if (plateData.isCdnPlate()) {
                makeBidFragment = inflater
                        .inflate(R.layout.layout_allplatedetails, platesLayout, true);
                // The CDN container holds a long and a short plate view; the short one is hidden,
                // so only the long one can show.
                View plateCdnLytLong = makeBidFragment.findViewById(R.id.plateCdnLyt).findViewById(R.id.plateCdnLytLong);
                View plateCdnLytShort = makeBidFragment.findViewById(R.id.plateCdnLyt).findViewById(R.id.plateCdnLytShort);
                plateCdnLytShort.setVisibility(View.GONE);

                makeBidFragment.findViewById(R.id.details_longplate_layout).setVisibility(View.GONE);
                makeBidFragment.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
                if(viewPager!= null){
                    viewPager.setVisibility(View.GONE);
                }
                // Only normal CDN plates load the images, long and short through the suffix flag,
                // and make the container visible. For other CDN plates the container keeps its
                // inflated visibility.
                if (plateData.isNormalCdnPlate()) {
                    Util.loadPlateImage(getContext(), Util.getPlateCdnSuffix(plateData,false),plateData.getPlateCode(), plateData.getPlateNumber().toString(),((ImageView)plateCdnLytLong.findViewById(R.id.plateCdnImageView)),(ImageView)plateCdnLytLong.findViewById(R.id.plateCdnImageViewProgressAnimation));
                    Util.loadPlateImage(getContext(), Util.getPlateCdnSuffix(plateData,true),plateData.getPlateCode(), plateData.getPlateNumber().toString(),((ImageView)plateCdnLytShort.findViewById(R.id.plateCdnImageView)),(ImageView)plateCdnLytShort.findViewById(R.id.plateCdnImageViewProgressAnimation));
                    makeBidFragment.findViewById(R.id.plateCdnLyt).setVisibility(View.VISIBLE);
                }
                viewPager.setVisibility(View.GONE);

                ((RelativeLayout) makeBidFragment.findViewById(R.id.details_smallplate_layout)).setVisibility(View.GONE);
                TextView plateNumber = ((TextView) makeBidFragment.findViewById(R.id.txtPlateNumber));
                plateNumber.setText(plateData.getPlateNumber().toString());
                TextView plateCode = ((TextView) makeBidFragment.findViewById(R.id.txtPlateCode));
                plateCode.setText(plateData.getPlateCode());


                // Density times 160 gives dpi; for example, a density of 3.0 gives 480. In this
                // branch the value is only stored.
                DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                densityDpi = (int) (metrics.density * 160f);
                if (plateData.isCdnPlate()) {
                    makeBidFragment.findViewById(R.id.details_longplate_layout).setVisibility(View.GONE);
                    makeBidFragment.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);

                    ImageView bikeImageView = (ImageView) makeBidFragment.findViewById(R.id.bikeImageView);
                    try {
                        // hidePlateLogo chooses which text view carries the taxi label:
                        // bikeTextView when the logo is hidden, else insideBikeTextView. The label
                        // shows only for a taxi plate without a logo URL. Any exception here is
                        // printed and the rest of the plate setup continues.
                        boolean hidePlateNetwork = plateData.isHidePlateLogo();
                        TextView textOnBikeView = (TextView) makeBidFragment.findViewById(hidePlateNetwork ? R.id.bikeTextView : R.id.insideBikeTextView);
                        textOnBikeView.setVisibility(plateData.isTaxi() && !plateData.hasLogoIconUrl() ? View.VISIBLE : View.GONE);
                        if (plateData.isTaxi()) {
                            makeBidFragment.findViewById(R.id.plateImageViewRLyt).setVisibility(View.VISIBLE);
                            if (Consts.CURRENTLANGUAGE == 1)
                                makeBidFragment.findViewById(R.id.bikeClassicViewRLyt).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                            // A taxi plate with a logo URL loads the logo from the CDN; otherwise
                            // the bundled taxi icon for the current language is used.
                            if (plateData.hasLogoIconUrl()) {
                                Util.loadCdnImage(getContext(), plateData.getLogoIconURL(), bikeImageView, null, null);
                            } else {
                                bikeImageView.setImageDrawable(getResources().getDrawable(Consts.CURRENTLANGUAGE == 0 ? R.drawable.taxi_icon : R.drawable.taxi_icon_ar));
                            }
                            textOnBikeView.setText(phrases.getPhrase("lblForTaxi"));
                            // With the logo hidden, the label is made bold and the icon is hidden,
                            // so the text alone marks the taxi plate.
                            if (hidePlateNetwork) {
                                textOnBikeView.setTypeface(textOnBikeView.getTypeface(), Typeface.BOLD);
                                bikeImageView.setVisibility(View.GONE);
                            } else
                                bikeImageView.setVisibility(View.VISIBLE);
                        } else {
                            bikeImageView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // load the short plate image for taxi plates
                    ImageView plateBackgroundImageView = (ImageView) makeBidFragment.findViewById(R.id.plateImageView);
                    ImageView progresslayout_frames = (ImageView) makeBidFragment.findViewById(R.id.progresslayout_frames);

                    // Only taxi plates load the short plate background, and only when the layout
                    // contains plateImageView.
                    if (plateBackgroundImageView != null && plateData.isTaxi()) {
                        Util.loadBikePlateImage(getContext(), plateData.getPlateCode(), plateData.getPlateNumber() + "", plateData.getCdnSuffixShortPlate(), plateBackgroundImageView, progresslayout_frames);
                    }
                }
                ((TextView) imagesView.findViewById(R.id.details_viewoncar_txt)).setVisibility(View.GONE);

            } else {
                // Types 12 and 15 have their own layouts. Types 1 and 21 share one and bring its
                // plate view to the front. Every other type uses the remaining layout. Each hides
                // the small-plate variant.
                if (auctionType == 12) {
                    makeBidFragment = inflater
                            .inflate(R.layout.layout_fujplatesdetails, platesLayout, true);
                    imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
                } else if (auctionType == 15) {
                    makeBidFragment = inflater
                            .inflate(R.layout.layout_rakplatesdetails, platesLayout, true);
                    imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
                } else if (auctionType == 1) {
                    makeBidFragment = inflater
                            .inflate(R.layout.layout_adplatedetails, platesLayout, true);
                    RelativeLayout plateLayout = (RelativeLayout) detailsPlateLayout
                            .findViewById(R.id.plateLyt);
                    imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
                    plateLayout.bringToFront();
                } else if (auctionType == 21) {
                    makeBidFragment = inflater
                            .inflate(R.layout.layout_adplatedetails, platesLayout, true);
                    RelativeLayout plateLayout = (RelativeLayout) detailsPlateLayout
                            .findViewById(R.id.plateLyt);
                    imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
                    plateLayout.bringToFront();
                } else {
                    makeBidFragment = inflater
                            .inflate(R.layout.layout_uqplatesdetails, platesLayout, true);
                    imagesView.findViewById(R.id.details_smallplate_layout).setVisibility(View.GONE);
                }
                viewPager.setVisibility(View.GONE);

                ((RelativeLayout) makeBidFragment.findViewById(R.id.details_smallplate_layout)).setVisibility(View.GONE);
                // Number and code are shown as text over the inflated plate layout;
                // getPlateNumber() must be non-null here.
                TextView plateNumber = ((TextView) makeBidFragment.findViewById(R.id.txtPlateNumber));
                plateNumber.setText(plateData.getPlateNumber().toString());
                TextView plateCode = ((TextView) makeBidFragment.findViewById(R.id.txtPlateCode));
                plateCode.setText(plateData.getPlateCode());



                // A density of 4.0 gives 640 dpi, the only value that moves the text below.
                DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                densityDpi = (int) (metrics.density * 160f);
                // shift the plate code and number on 640 dpi screens
                if (densityDpi == 640) {
                    // On 640 dpi screens the code and number are pulled left: by 3 dp and 16 dp
                    // for type 7, and by 7 dp and 27 dp for types 12 and 15. Other types keep the
                    // layout margins.
                    if (auctionType == 7) {

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((TextView) makeBidFragment.findViewById(R.id.txtPlateCode)).getLayoutParams();
                        params.setMargins(params.leftMargin - Util.dipToPixels(getActivity(), 3), params.topMargin, params.rightMargin, params.bottomMargin);
                        ((TextView) makeBidFragment.findViewById(R.id.txtPlateCode)).setLayoutParams(params);

                        LinearLayout.LayoutParams callParams = (LinearLayout.LayoutParams) ((TextView) makeBidFragment.findViewById(R.id.txtPlateNumber)).getLayoutParams();
                        callParams.setMargins(callParams.leftMargin - Util.dipToPixels(getActivity(), 16), callParams.topMargin, callParams.rightMargin, callParams.bottomMargin);
                        ((TextView) makeBidFragment.findViewById(R.id.txtPlateNumber)).setLayoutParams(callParams);

                    } else if (auctionType == 12) {

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((TextView) makeBidFragment
                                .findViewById(R.id.txtPlateCode)).getLayoutParams();
                        params.setMargins(params.leftMargin - Util.dipToPixels(getActivity(), 7),
                                params.topMargin, params.rightMargin, params.bottomMargin);
                        ((TextView) makeBidFragment.findViewById(R.id.txtPlateCode))
                                .setLayoutParams(params);

                        LinearLayout.LayoutParams callParams = (LinearLayout.LayoutParams) ((TextView) makeBidFragment
                                .findViewById(R.id.txtPlateNumber)).getLayoutParams();
                        callParams.setMargins(callParams.leftMargin - Util.dipToPixels(getActivity(), 27), callParams.topMargin,
                                callParams.rightMargin, callParams.bottomMargin);
                        ((TextView) makeBidFragment.findViewById(R.id.txtPlateNumber))
                                .setLayoutParams(callParams);

                    } else if (auctionType == 15) {


                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((TextView) makeBidFragment
                                .findViewById(R.id.txtPlateCode)).getLayoutParams();
                        params.setMargins(params.leftMargin - Util.dipToPixels(getActivity(), 7),
                                params.topMargin, params.rightMargin, params.bottomMargin);
                        ((TextView) makeBidFragment.findViewById(R.id.txtPlateCode))
                                .setLayoutParams(params);

                        LinearLayout.LayoutParams callParams = (LinearLayout.LayoutParams) ((TextView) makeBidFragment
                                .findViewById(R.id.txtPlateNumber)).getLayoutParams();
                        callParams.setMargins(callParams.leftMargin - Util.dipToPixels(getActivity(), 27), callParams.topMargin,
                                callParams.rightMargin, callParams.bottomMargin);
                        ((TextView) makeBidFragment.findViewById(R.id.txtPlateNumber))
                                .setLayoutParams(callParams);
                    }
                }
                ((TextView) imagesView.findViewById(R.id.details_viewoncar_txt)).setVisibility(View.GONE);
            }

        }
        if (auctionNode.isProperty()) {
            auctionAPIMethod.equals("adpropertyphysical");
        }

        // Cars and properties get an enlarge button that opens the gallery screen.
        if (auctionNode.isCars() || auctionNode.isProperty()) {
            RelativeLayout enlargedImage = (RelativeLayout) mView.findViewById(R.id.enlargeLyt);
            enlargedImage.setVisibility(View.VISIBLE);

            enlargedImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(),
                            EnlargedImageActivity.class);
                    intent.putExtra("IMAGE_LIST", im);
                    // matterPortsList is read when the button is pressed. It stays null until a
                    // property detail response fills it, and for cars it stays null.
                    intent.putExtra("MATTER_PORT_IMAGES_LIST", matterPortsList);
                    getActivity().startActivity(intent);
                }
            });
            // carYear is set only for cars shown in Arabic; in other cases this view gets no year.
            if (mView.findViewById(R.id.details_car_year) != null) {
                ((TextView) mView.findViewById(R.id.details_car_year)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.details_car_year)).setText(carYear);
            }
        }
        // Looks up and wires the bid views, including edtBidAmount, so it has to run before the
        // next line.
        loadBiddingData();

        // Clearing focus keeps the focus listener from emptying the field and disabling +/- until
        // the user taps into it.
        edtBidAmount.clearFocus();

        // The arrows show only when there are at least two images.
        if (im.size() < 2) {
            ((ImageView) mView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.GONE);
            ((ImageView) mView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.GONE);
        } else {
            ((ImageView) mView.findViewById(R.id.details_rightimg_icon)).setVisibility(View.VISIBLE);
            ((ImageView) mView.findViewById(R.id.details_leftimg_icon)).setVisibility(View.VISIBLE);
        }

        return mView;
    }

    /**
     * Opens EnlargedImageActivity with the image list and matterPortsList. It is called when a
     * gallery page is tapped.
     */
    public void showEnlargedView() {
        Intent intent = new Intent(getActivity(), EnlargedImageActivity.class);
        intent.putExtra("IMAGE_LIST", im);
        intent.putExtra("MATTER_PORT_IMAGES_LIST", matterPortsList);
        getActivity().startActivity(intent);
    }


    /**
     * Requests fresh details for the item described by data. Each branch parses data into the
     * node's model to get the item id and the class to parse the response into. Mobile and plate
     * items also take the increment and current price straight from that JSON, and plate items
     * their bid count and time. The request path is auctionAPIMethod, a slash and the id, so an id
     * of 42 gives the endpoint followed by /42. The response comes back in onAPIResponse. With
     * isAutorefresh true, no progress dialog is shown.
     */
    private void loadData(int auctionType, String data, boolean isAutorefresh) {
        if (!isAutorefresh)
            showProgressDialog(phrases.getPhrase("lblLoading"));
        Class classType = null;
        if (auctionNode.isProperty()) {
            propertyData = new Property();
            propertyData = new Gson().fromJson(data, Property.class);
            itemID = propertyData.getInfo().getPropertyId() + "";
            classType = PropertyDetails.class;
            if (getActivity() != null && SessionManager.isUserSessionValid(getActivity())) {
                HashMap<String, String> params = new HashMap<>();
                setUserData(params);
                placeRequest(auctionAPIMethod + "/" + propertyData.getInfo().getPropertyId(),
                        PropertyDetails.class, params, false);
            } else {
                placeRequest(auctionAPIMethod + "/" + propertyData.getInfo().getPropertyId(),
                        PropertyDetails.class, null, false);
            }
        } else if (auctionNode.isMobile()) {
            mobileDataOnly = new Gson().fromJson(data, Mobile.class);
            minIncrementAmtTxt = mobileDataOnly.getAuctionInfo().getMinIncrement();
            // A null current price means no bid yet, so the start price is used; the detail
            // responses apply the same fallback.
            currentPrice = mobileDataOnly.getAuctionInfo().getCurrentPrice() != null ? mobileDataOnly
                    .getAuctionInfo().getCurrentPrice() : mobileDataOnly.getAuctionInfo().getStartPrice();
            classType = MobileDetails.class;
            itemID = mobileDataOnly.getMobileId() + "";
        } else if (auctionNode.isCars()) {
            carData = new Gson().fromJson(data, Car.class);
            classType = CarDetails.class;
            itemID = carData.getCarID() + "";
        } else if (auctionNode.isPlate()) {
            plateData = new Gson().fromJson(data, Plate.class);
            minIncrementAmtTxt = plateData.getAuctionInfo().getMinIncrement();
            if (plateData.getAuctionInfo().getCurrentPrice() != null) {
                currentPrice = plateData.getAuctionInfo().getCurrentPrice();
            } else {
                currentPrice = plateData.getAuctionInfo().getStartPrice();
            }
            noOfBids = plateData.getAuctionInfo().getBids();
            detailsTxt = "";
            // The plate end value prefers endDate and falls back to endTime when it is null,
            // narrowed with intValue().
            timeRemainingTxt = (plateData.getAuctionInfo().getEndDate() != null ? plateData.getAuctionInfo().getEndDate() : plateData.getAuctionInfo().getEndTime()).intValue();
            itemID = plateData.getPlateId() + "";
            classType = PlateDetails.class;
        } else if (auctionNode.isSurplus()) {
            surplusData = new Gson().fromJson(data, Surplus.class);
            itemID = surplusData.getSurplusId() + "";
            classType = SurplusDetails.class;
        }

        // A logged-in user's request carries the session params filled by setUserData; a guest's
        // request carries none.
        if (getActivity() != null && SessionManager.isUserSessionValid(getActivity())) {
            HashMap<String, String> params = new HashMap<>();
            setUserData(params);
            placeRequest(auctionAPIMethod + "/" + itemID,
                    classType, params, false);
        } else {
            placeRequest(auctionAPIMethod + "/" + itemID,
                    classType, null, false);
        }


    }

    /**
     * Runs on every resume. It sets the title, starts a load with a progress dialog, and sets
     * isFirstCall so that the first response after this resume schedules the periodic refresh that
     * onPause cancelled. The host activity must be a MakeBidActivity for the title call, which
     * shows the lot number for all but plate and mobile nodes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MakeBidActivity) getActivity()).setActionBarTitle(!auctionNode.isPlate() && !auctionNode.isMobile() ? phrases
                .getPhrase("lblLotHash") + lotNumber : phrases.getPhrase("lblMakeaBid"));
        // The arguments are read again, so each resume loads from the item JSON originally passed
        // in, not from a previous response.
        String initDataStr = getArguments().getString("data");
        dataStr = initDataStr;
        loadData(auctionType, initDataStr, false);
        // Set after loadData, which only places the request, so it is already true when the
        // response arrives.
        isFirstCall = true;
        String param1 = "";
        // param1 identifies the item for analytics: the mobile number, the lot for property, car
        // and surplus items, or the plate number. carData is the copy loadData has just parsed.
        // Any exception leaves param1 empty, and the screen view is still sent.
        try {
            if (auctionNode.isMobile())
                param1 = mobileData.getMobileNumber();
            else if (auctionNode.isProperty())
                param1 = propertyData.getAuctionInfo().getLot() + "";
            else if (auctionNode.isCars())
                param1 = carData.getAuctionInfo().getLot() + "";
            else if (auctionNode.isSurplus())
                param1 = surplusData.getAuctionInfo().getLot() + "";
            else if (auctionNode.isPlate())
                param1 = plateData.getPlateNumber() + "";
        } catch (Exception e) {

        }


        // The screen name joins the make-a-bid phrase, the type phrase and param1 with slashes.
        sendGAViewScreen(phrases.getPhrase("lblMakeaBid", 0) + "/" +
                Util.getAuctionPhrase(auctionType, 0) + "/" + param1);
    }

    /**
     * Handles the gallery arrows, the confirm button and the proxy info controls, all registered
     * with this fragment as their click listener.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.details_rightimg_icon) {
            // The arrows move one page; the page listener then wraps at the ends.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (viewId == R.id.details_leftimg_icon) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (viewId == R.id.bidnowconfim) {
            // check if confirm bid box is checked or not
            if (confirmBidCheckBox.isChecked()) {
                // The proxy choice is captured here; the OK of the ten-times dialog reuses it.
                isProxy = proxyCb.isChecked() ? 1 : 0;
                // Commas from the Locale.US formatting are removed before parsing. The amount must
                // be at least currentPrice + minIncreAmt. When the increment is not 0, it must
                // also be a whole number of increments above currentPrice. With currentPrice 5,000
                // and an increment of 100, 5,300 is sent because 300 % 100 = 0. 5,250 gets the
                // invalid-bid toast because of the remainder of 50. 5,050 gets the invalid-bid
                // dialog because it is below 5,100.
                if (edtBidAmount.getText().toString().replace(",", "").length() > 0
                        && Long.parseLong(edtBidAmount.getText().toString().replace(",", ""))
                        >= currentPrice + minIncreAmt) {
                    if (edtBidAmount.getText().toString().replace(",", "").length() > 0) {
                        long GivenPrice = Long.parseLong(edtBidAmount.getText().toString().replace(",", ""));
                        if (minIncreAmt != 0) {
                            if ((GivenPrice - currentPrice) % minIncreAmt == 0)
                                placeBidRequest(
                                        Long.parseLong(edtBidAmount.getText().toString().replace(",", "")), isProxy);
                            else
                                showToast(phrases.getPhrase("lblinValidBid"));
                        } else {
                            // A zero increment skips the step check, so any amount of at least
                            // currentPrice is sent.
                            placeBidRequest(
                                    Long.parseLong(edtBidAmount.getText().toString().replace(",", "")), isProxy);
                        }
                    }
                } else {
                    // Local dialog instance, so the shared dialog field is left as it is.
                    IQTextMessageDialog dialog = new IQTextMessageDialog();
                    dialog.init(phrases.getPhrase("lblinValidBid"), false);
                    dialog.show(getFragmentManager(), "");
                }
            } else {
                // Without the terms box checked no bid is sent, whatever the amount.
                showToast(phrases.getPhrase("errorAcceptTerms"));
            }
        } else if (viewId == R.id.proxyBidTxt || viewId == R.id.proxyBidInfoIcon) {
            // The proxy label and its info icon both show the same explanation.
            dialog = new IQTextMessageDialog();
            String infoMsg = phrases.getPhrase("lblProxyBidInfo");
            dialog.init(infoMsg, false);
            dialog.show(getFragmentManager(), "");
        }
    }


    /**
     * Sends the bid to auctions/placebid with the auction type, the amount, the proxy flag and the
     * item id from the model parsed for the node. Cars use carsData from onCreateView. The result
     * comes back in onAPIResponse, where it is recognised by that path.
     */
    public void placeBidRequest(Long bidAmout, int isProxy) {
        showProgressDialog(phrases.getPhrase("lblLoading"));
        HashMap<String, String> params = new HashMap<>();
        params.put("auctiontype", auctionType + "");
        params.put("bidamount", bidAmout + "");
        params.put("isproxy", isProxy + "");
        if (auctionNode.isProperty())
            params.put("itemid", propertyData.getInfo().getPropertyId() + "");
        else if (auctionNode.isCars())
            params.put("itemid", carsData.getCarID() + "");
        else if (auctionNode.isPlate())
            params.put("itemid", plateData.getPlateId() + "");
        else if (auctionNode.isMobile())
            params.put("itemid", mobileData.getMobileId() + "");
        else if (auctionNode.isSurplus())
            params.put("itemid", surplusData.getSurplusId() + "");

        placeRequest("auctions/placebid",
                PlaceBidVo.class, params, false);
    }


    @Override
    public void onAPIResponse(Object response, String apiMethod) {
        // The base handler runs first and reports whether it already handled an error. That result
        // only decides whether the generic error dialog below is shown.
        boolean isError = super.onAPIResponseCheckErrorHandler(response, apiMethod);
        dismissProgressDialog();
        // Bid results and detail reloads share this callback and are told apart by the API path.
        if (apiMethod.equals("auctions/placebid")) {
            PlaceBidVo bidVo = (PlaceBidVo) response;
            // A confirm id means the bid was accepted. The arguments for ConfirmBidFragment carry
            // the current state: the typed amount without commas as CURRENT_BID, updatedEndtime
            // from the last tick as TIME_REMAINING, and the server seconds as TIME_REMAINING_API.
            // They also carry the item JSON, serialised again from the model that matches the
            // node.
            if (bidVo.getBidConfirmId() != null) {
                Bundle args = new Bundle();
                args.putInt("AUCTION_TYPE", auctionType);
                args.putString("AUCTION_APIMETHOD", mApiMethod);
                args.putLong("CURRENT_PRICE", currentPrice);
                args.putString("CURRENT_BID", edtBidAmount.getText().toString().replace(",", ""));
                args.putInt("MIN_INCREMENT", minIncreAmt);
                args.putString("CURRENCY_LOCALE", locale);
                args.putSerializable("IMAGE_LIST", im);
                args.putBoolean("IS_MAKEBID", false);
                args.putBoolean("IS_ALREADY_BID", isAlreadyBid);
                args.putLong("TIME_REMAINING", updatedEndtime);
                args.putLong("TIME_REMAINING_API", timeRemainingTxt);
                args.putString("END_TIME", endTime);
                args.putString("BID_CONFIRM_ID", bidVo.getBidConfirmId());
                args.putBoolean("isproxy", proxyCb.isChecked());
                args.putInt("NO_OF_BIDS", noOfBids);
                args.putSerializable("AUCTION_NODE", auctionNode);
                args.putBoolean("IS_HIGHEST_BID", isHighestBid);
                args.putString("itemid", itemID);
                args.putString("SOURCE", getArguments().getString("SOURCE"));
                if (auctionNode.isPlate())
                    args.putString("data", new Gson().toJson(plateData));
                else if (auctionType == 3)
                    args.putString("data", new Gson().toJson(mobileData));
                else if (auctionNode.isProperty())
                    args.putString("data", new Gson().toJson(propertyData));
                else if (auctionNode.isCars())
                    args.putString("data", new Gson().toJson(carsData));
                else if (auctionNode.isSurplus())
                    args.putString("data", new Gson().toJson(surplusData));

                // Analytics events are sent before moving on, with the SOURCE argument and a label
                // built from the type, lot number and item id.
                AnalyticsHandler.sendPlaceBidEvent(getActivity(), getArguments().getString("SOURCE"));
                sendGAEvent("Bidding", "Success " + Util.getAuctionPhrase(auctionType, 0) + ", Lot # " + lotNumber + ", Item Id " + itemID + ", Online ");

                ConfirmBidFragment confirmBidFragment = new ConfirmBidFragment();
                confirmBidFragment.setArguments(args);
                showNextScreen(confirmBidFragment);
            } else {
                // Each known error code gets a dialog with its own request code, handled in
                // onIQDialogOk. 871 leads to the deposit screen, 829 back to the details screen,
                // and 898 to the account screen for the traffic-file upload. The message is the
                // English or Arabic text, by language.
                if (bidVo.getError().getCode().equals("871")) {
                    IQTextMessageDialog dialog = new IQTextMessageDialog();
                    dialog.init(115, Consts.CURRENTLANGUAGE == 0 ? bidVo.getError().getEn() : bidVo.getError().getAr(), false, phrases.getPhrase("btnIncreaseyourdeposit"), true, phrases.getPhrase("btnCancel"));
                    dialog.setiQDialogListener(this);
                    dialog.show(getFragmentManager(), "");
                } else if (bidVo.getError().getCode().equals("829")) {
                    IQTextMessageDialog dialog = new IQTextMessageDialog();
                    dialog.init(114, Consts.CURRENTLANGUAGE == 0 ? bidVo.getError().getEn() : bidVo.getError().getAr(), false, phrases.getPhrase("btnOk"), false, phrases.getPhrase("btnCancel"));
                    dialog.setiQDialogListener(this);
                    dialog.show(getFragmentManager(), "");
                    // Set after the dialog is shown. onIQDialogOk checks this flag before the 114
                    // code, so OK on this dialog opens the details screen.
                    isInValidBidAmt = true;
                } else if (bidVo.getError().getCode().equals("898")) {
                    IQTextMessageDialog dialog = new IQTextMessageDialog();
                    dialog.init(116, Consts.CURRENTLANGUAGE == 0 ? bidVo.getError().getEn() : bidVo.getError().getAr(), false, phrases.getPhrase("btnOk"), true, phrases.getPhrase("btnCancel"));
                    dialog.setiQDialogListener(this);
                    dialog.show(getFragmentManager(), "");
                } else {
                    // Other codes get a plain dialog only when the base handler did not already
                    // report the error.
                    if (!isError) {
                        IQTextMessageDialog dialog = new IQTextMessageDialog();
                        dialog.init(100, Consts.CURRENTLANGUAGE == 0 ? bidVo.getError()
                                .getEn() : bidVo.getError().getAr(), false, phrases.getPhrase("btnOk"), false, phrases.getPhrase("btnCancel"));
                        dialog.setiQDialogListener(this);
                        dialog.show(getFragmentManager(), "");
                    }
                }
            }
        } else {
            // A detail response. Each type copies the price, bid count, end time and refresh
            // interval into the fields, and setData then redraws the screen. Missing increment and
            // bid counts fall back to 0 here, and a null current price falls back to the start
            // price.
            if (auctionNode.isProperty()) {
                propertyDetails = new PropertyDetails();
                propertyDetails = (PropertyDetails) response;
                refreshInterval = propertyDetails.getRefreshInterval();
                int minIncrementInt = propertyDetails.getProperty()
                        .getAuctionInfo().getMinIncrement() != null ? propertyDetails.getProperty()
                        .getAuctionInfo().getMinIncrement() : 0;
                minIncrementAmtTxt = minIncrementInt;
                currentPrice = propertyDetails.getProperty().getAuctionInfo()
                        .getCurrentPrice() != null ? propertyDetails.getProperty().getAuctionInfo()
                        .getCurrentPrice() : propertyDetails.getProperty().getAuctionInfo().getStartPrice();
                // no of bids
                noOfBids = propertyDetails.getProperty().getAuctionInfo().getBids() != null ?
                        propertyDetails.getProperty().getAuctionInfo().getBids() : 0;
                // set end date & remaining time
                if (propertyDetails.getProperty().getAuctionInfo()
                        .getEndDate() != null) {
                    // endTime holds the formatted end date in the UI language, and
                    // timeRemainingTxt takes the seconds. Both keep their old values when the
                    // response has no end date.
                    endTime = Consts.CURRENTLANGUAGE == 0 ? propertyDetails.getProperty()
                            .getAuctionInfo().getEndDateEn()
                            : propertyDetails.getProperty().getAuctionInfo()
                            .getEndDateAr();
                    timeRemainingTxt = propertyDetails.getProperty()
                            .getAuctionInfo().getEndDate().intValue();

                }
                // no bids yet: hide the minimum increment and number of bids
                if (noOfBids == 0
                        && propertyDetails.getProperty().getAuctionInfo().getCurrentPrice() == null) {
                    ((LinearLayout) mView.findViewById(R.id.detail_currentprice_layout))
                            .setPadding(Util.dipToPixels(getActivity(), 20),
                                    Util.dipToPixels(getActivity(), 5), Util.dipToPixels(getActivity(), 20),
                                    Util.dipToPixels(getActivity(), 5));
                    ((LinearLayout) mView.findViewById(R.id.detail_minincre_layout))
                            .setVisibility(View.GONE);
                    ((TextView) mView.findViewById(R.id.detail_noofbids_txt))
                            .setVisibility(View.GONE);
                }
                // The property response also fills the extras for the enlarged gallery and the
                // start price used by the deposit screen.
                matterPortsList = propertyDetails.getProperty().getInfo().getMatterPorts();
                minIcrementvalue = propertyDetails.getProperty().getAuctionInfo().getMinIncrement();
                currentValue = propertyDetails.getProperty().getAuctionInfo().getCurrentPrice();
                startPrice = propertyDetails.getProperty().getAuctionInfo().getStartPrice();
                setData();
            } else if (auctionNode.isMobile()) {
                // The mobile response updates the bid count, interval and end time. currentPrice
                // keeps the value that loadData read from the passed JSON.
                mobileDetails = (MobileDetails) response;
                noOfBids = mobileDetails.getAuctionInfo().getBids();
                refreshInterval = mobileDetails.getRefreshInterval();
                if (mobileDetails.getAuctionInfo().getEndDate() != null) {
                    endTime = Consts.CURRENTLANGUAGE == 0 ? mobileDetails
                            .getAuctionInfo().getEndDateEn()
                            : mobileDetails.getAuctionInfo().getEndDateAr();
                    timeRemainingTxt = mobileDetails.getAuctionInfo()
                            .getEndDate().intValue();

                }
                minIcrementvalue = mobileDetails.getAuctionInfo().getMinIncrement();
                currentValue = mobileDetails.getAuctionInfo().getCurrentPrice();
                setData();
            } else if (auctionNode.isCars()) {
                // The car response updates the increment fields, the price with the start-price
                // fallback, the bid count and the end time before redrawing.
                carDetails = (CarDetails) response;
                refreshInterval = carDetails.getRefreshInterval();
                minIncrementAmtTxt = carDetails.getAuctionInfo().getMinIncrement();
                currentPrice = carDetails.getAuctionInfo().getCurrentPrice() != null ? carDetails
                        .getAuctionInfo().getCurrentPrice() : carDetails.getAuctionInfo().getStartPrice();
                noOfBids = carDetails.getAuctionInfo().getBids();
                endTime = Consts.CURRENTLANGUAGE == 0 ? carDetails.getAuctionInfo()
                        .getEndDateEn() : carDetails.getAuctionInfo()
                        .getEndDateAr();
                timeRemainingTxt = carDetails.getAuctionInfo().getEndDate().intValue();
                minIcrementvalue = carDetails.getAuctionInfo().getMinIncrement();
                currentValue = carDetails.getAuctionInfo().getCurrentPrice();
                setData();
            } else if (auctionNode.isPlate()) {
                plateDetails = (PlateDetails) response;
                refreshInterval = plateDetails.getRefreshInterval();
                // The increment and bid-count rows are hidden when the bid count is null, or when
                // it is 0 and there is no current price.
                if (plateDetails.getAuctionInfo().getBids() == null
                        || (plateDetails.getAuctionInfo().getBids() == 0 &&
                        plateDetails.getAuctionInfo().getCurrentPrice() == null)) {
                    ((LinearLayout) mView.findViewById(R.id.detail_minincre_layout))
                            .setVisibility(View.GONE);
                    ((TextView) mView.findViewById(R.id.detail_noofbids_txt))
                            .setVisibility(View.GONE);
                }
                minIcrementvalue = plateDetails.getAuctionInfo().getMinIncrement();
                if (plateDetails.getAuctionInfo().getCurrentPrice() != null) {
                    currentPrice = plateDetails.getAuctionInfo().getCurrentPrice();
                } else {
                    currentPrice = plateDetails.getAuctionInfo().getStartPrice();
                }
                noOfBids = plateDetails.getAuctionInfo().getBids();
                // Unlike loadData, which prefers endDate, the detail response prefers endTime and
                // falls back to endDate.
                if (plateDetails.getAuctionInfo() != null && plateDetails.getAuctionInfo().getEndTime() != null) {
                    timeRemainingTxt = plateDetails.getAuctionInfo().getEndTime().intValue();
                } else {
                    timeRemainingTxt = plateDetails.getAuctionInfo().getEndDate().intValue();
                }
                endTime = Consts.CURRENTLANGUAGE == 0 ? plateDetails.getAuctionInfo()
                        .getEndDateEn() : plateDetails.getAuctionInfo()
                        .getEndDateAr();
                setData();
            } else if (auctionNode.isSurplus()) {
                // Surplus responses do not set currentValue, so for them the Enter-key fallback
                // uses currentPrice.
                surplusDetails = (SurplusDetails) response;
                minIncrementAmtTxt = surplusDetails.getAuctionInfo().getMinIncrement();
                currentPrice = surplusDetails.getAuctionInfo().getCurrentPrice() != null ? surplusDetails
                        .getAuctionInfo().getCurrentPrice() : surplusDetails.getAuctionInfo().getStartPrice();
                noOfBids = surplusDetails.getAuctionInfo().getBids();
                endTime = Consts.CURRENTLANGUAGE == 0 ? surplusDetails.getAuctionInfo()
                        .getEndDateEn() : surplusDetails.getAuctionInfo()
                        .getEndDateAr();
                timeRemainingTxt = surplusDetails.getAuctionInfo().getEndDate().intValue();
                minIcrementvalue = surplusDetails.getAuctionInfo().getMinIncrement();
                currentPrice = surplusDetails.getAuctionInfo().getCurrentPrice() != null ? surplusDetails
                        .getAuctionInfo().getCurrentPrice() : surplusDetails.getAuctionInfo().getStartPrice();
                refreshInterval = surplusDetails.getRefreshInterval();
                setData();
            }
            // schedule the periodic auto refresh once
            if (isFirstCall && refreshInterval != null
                    && refreshInterval > 0) {

                // The task runs on the activity's executor every refreshInterval seconds, after a
                // first wait of the same length; an interval of 30 first runs after 30 seconds. It
                // posts loadData to the UI thread because loadData touches views, and reloads from
                // detailsData without a progress dialog. The activity must be a
                // BaseSlidingACBActivity.
                future = ((BaseSlidingACBActivity) getActivity()).scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadData(auctionType, detailsData, true);
                            }
                        });
                    }
                }, refreshInterval, refreshInterval, TimeUnit.SECONDS);
                // Cleared so that later responses, including those from the refresh itself, do not
                // schedule a second task.
                isFirstCall = false;
            }
        }

    }

    /**
     * Redraws the bid count, increment, price and time from the fields, and restarts the countdown
     * for online nodes. It also suggests currentPrice + minIncreAmt in the bid field unless the
     * user is editing it.
     */
    private void setData() {
        // A count of 0 leaves the text set in onCreateView.
        if (noOfBids > 0) {
            String txt = phrases
                    .getPhrase("lblNumberOfBids");
            txtBidsNumber.setText(txt + " : " + noOfBids);
        }

        // English puts the currency phrase before the amount and Arabic after it. The amount is
        // grouped with Locale.US commas, so 1000 shows as 1,000.
        if (Consts.CURRENTLANGUAGE == 0) {
            ((TextView) mView
                    .findViewById(R.id.detail_minincre_price))
                    .setText(phrases
                            .getPhrase("lblDinar")
                            + " "
                            + NumberFormat.getNumberInstance(
                            Locale.US).format(minIncreAmt));
        } else {
            ((TextView) mView
                    .findViewById(R.id.detail_minincre_price))
                    .setText(NumberFormat.getNumberInstance(
                            Locale.US).format(minIncreAmt)
                            + " " + phrases.getPhrase("lblDinar"));
        }

        // set unit for current price
        String aedTxtPhrase = phrases.getPhrase("lblDinar");
        ((TextView) mView.findViewById(R.id.detail_curramt_unit))
                .setText(aedTxtPhrase);

        // Only online nodes count down. Any previous timer is cancelled first, so repeated
        // refreshes do not leave several timers writing the same view.
        if (auctionNode.isOnline()) {
            if (countDownTimer != null) countDownTimer.cancel();
            // timeRemainingTxt is in seconds and the timer ticks every 1000 ms; 90 seconds runs a
            // 90,000 ms timer.
            countDownTimer = new CountDownTimer(timeRemainingTxt * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    TextView txtView = ((TextView) mView
                            .findViewById(R.id.detail_timeremaining_txt));

                    // Whole seconds left, truncated: 89,400 ms gives 89.
                    long seconds = millisUntilFinished / 1000;

                    txtView.setText(Util.getTimeFromSeconds(seconds));
                    updatedEndtime = seconds;
                }

                @Override
                public void onFinish() {
                    // When time runs out the item is shown as ended and reloaded once, this time
                    // with a progress dialog.
                    if (countDownTimer != null) {
                        if (!isTimerFinished) {
                            ((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setText(phrases
                                    .getPhrase("lblItemEnded"));
                            loadData(auctionType, detailsData, false);
                            isTimerFinished = true;
                        }
                        countDownTimer.cancel();
                    }

                }
            }.start();
        }
        // set current price
        ((TextView) mView.findViewById(R.id.detail_curramt_txt))
                .setText(NumberFormat.getNumberInstance(
                        Locale.US).format(currentPrice));
        // if time in less than 5 min show time in red
        if (timeRemainingTxt <= 300) {
            ((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color.parseColor("#FFE51937"));
        } else {
            ((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setTextColor(Color.parseColor("#FF272727"));
        }
        ((TextView) mView
                .findViewById(R.id.detail_timeremaining))
                .setText(phrases.getPhrase("lblTimeremaining") + " : ");
        ((TextView) mView.findViewById(R.id.detail_timeremaining_txt))
                .setText(Util
                        .getTimeFromSeconds(timeRemainingTxt));

        // The suggested bid is written only when the field is not focused, so a periodic refresh
        // does not overwrite an amount being typed. With currentPrice 5,000 and an increment of
        // 100, the field shows 5,100 and currentBid becomes 5,100.
        if (!edtBidAmount.hasFocus()) {
            currentBid = currentPrice + minIncreAmt;
            edtBidAmount.setText(NumberFormat.getNumberInstance(Locale.US).format(currentBid));
            edtBidAmount.setSelection(edtBidAmount.getText().length());
        }

        // At 0 seconds or less, the confirm button is disabled and the time text is replaced by
        // the ended phrase.
        if (timeRemainingTxt <= 0) {
            confirmBidBtn.setEnabled(false);
            ((TextView) mView.findViewById(R.id.detail_timeremaining_txt)).setText(phrases
                    .getPhrase("lblItemEnded"));
        }

    }

    /**
     * After the base handling and closing the progress dialog, only a NoConnectionError shows the
     * no-network banner; other errors leave the screen as it is.
     */
    @Override
    public void onErrorResponse(VolleyError error, String apiMethod) {
        super.onErrorResponse(error, apiMethod);
        dismissProgressDialog();
        if (error instanceof NoConnectionError) {
            noNetLayout.setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.nonet_txt)).setText(phrases.getPhrase("msgNoInternetConnection"));
        }
    }

    /**
     * Dispatches dialog OK presses by request code. The checks run in order: the 107 warning is
     * handled first, then a pending 829 failure, then the remaining codes. 114 and 100 need no
     * further action.
     */
    @Override
    public void onIQDialogOk(int requestCode, Object data) {
        super.onIQDialogOk(requestCode, data);
        if (requestCode == 107) {
            // This is the OK button of the ten-times warning raised from the Enter-key handler.
            // The amount is checked again here, but unlike onClick a zero increment rejects the
            // bid. isProxy is the value captured at the last confirm-button click. As there, the
            // terms must be accepted.
            if (!confirmBidCheckBox.isChecked()) {
                showToast(phrases.getPhrase("errorAcceptTerms"));
            } else if (edtBidAmount.getText().toString().length() > 0) {
                long givenBidPrice = Long.parseLong(edtBidAmount
                        .getText().toString().replace(",", ""));
                // With currentPrice 5,000 and an increment of 100, 5,300 is sent, while 5,250
                // leaves a remainder of 50 and gets the invalid-bid toast.
                if (minIncreAmt > 0 && ((givenBidPrice - currentPrice)
                        % minIncreAmt) == 0) {
                    placeBidRequest(Long.parseLong(edtBidAmount
                            .getText().toString().replace(",", "")),isProxy);
                } else
                    showToast(phrases.getPhrase("lblinValidBid"));
            }

        } else if (isInValidBidAmt) {
            // The flag is cleared before leaving, so a later OK does not reopen the details
            // screen.
            isInValidBidAmt = false;
            openDetailsScreen(auctionType);
        } else if (requestCode == 114) {

        } else if (requestCode == 100) {

        } else if (requestCode == 115) {
            // The deposit screen gets startPrice when a property response has set it, else
            // currentPrice.
            startActivity(new Intent(getActivity(), MyDepositActivity.class)
                    .putExtra("AUCTION_TYPE", auctionType)
                    .putExtra("CURRENT_PRICE", startPrice !=-1 ?startPrice :currentPrice));
        } else if (requestCode == 116) {
            // The account screen is opened with the traffic-file upload flag set.
            Intent intent = new Intent(getActivity(), MyAccountActivity.class);
            intent.putExtra("ACCOUNT_TRAFFICFILE_UPLOAD", true);
            startActivity(intent);
        }

    }


    @Override
    public void onIQDialogCancel(int requestCode, boolean isBoth) {
        super.onIQDialogCancel(requestCode, isBoth);
    }

    /**
     * Sets the labels, the Arabic right-to-left arrangement and the bid controls. It also looks up
     * edtBidAmount, confirmBidBtn, confirmBidCheckBox and proxyCb, which later methods use. It
     * runs once from onCreateView before any response, so the price and time it shows are the
     * argument values.
     */
    private void loadBiddingData() {
        ((ImageView) imagesView.findViewById(R.id.details_rightimg_icon)).setOnClickListener(this);
        ((ImageView) imagesView.findViewById(R.id.details_leftimg_icon)).setOnClickListener(this);

        boolean showAlert = false;

        // showAlert ends up true exactly when isAlreadyBid is set, whatever isHighestBid is.
        if (isHighestBid && isAlreadyBid) {
            // highest bid user
            showAlert = true;
        } else if (!isHighestBid && isAlreadyBid) {
            // not highest bid user
            showAlert = true;
        }

        // With showAlert set, nothing is done here. Otherwise the no-network banner is hidden and
        // the image counter labels are filled; for plates and type 3, which have no photos, they
        // are hidden again.
        if (showAlert) {
        } else {
            noNetLayout.setVisibility(View.GONE);
            ((TextView) imagesView.findViewById(R.id.details_image_txt))
                    .setText(phrases.getPhrase("lblImage"));

            ((TextView) imagesView.findViewById(R.id.details_of_txt))
                    .setText(phrases.getPhrase("lblof"));

            ((TextView) imagesView.findViewById(R.id.details_imgcount_txt)).setText(1 + "");
            if (auctionNode.isPlate() || auctionType == 3) {
                ((TextView) imagesView.findViewById(R.id.details_of_txt))
                        .setVisibility(View.GONE);
                ((TextView) imagesView.findViewById(R.id.details_imgcount_txt)).setVisibility(View.GONE);
                ((TextView) imagesView.findViewById(R.id.details_imgmaxcnt_txt)).setVisibility(View.GONE);
                ((TextView) imagesView.findViewById(R.id.details_image_txt))
                        .setVisibility(View.GONE);
                ((RelativeLayout) imagesView
                        .findViewById(R.id.view_counter_bg)).setVisibility(View.GONE);
            }
        }

        // set current price label
        ((TextView) mView.findViewById(R.id.detail_currentprice))
                .setText(phrases.getPhrase("lblCurrentPrice"));

        // set min incre price label
        ((TextView) mView.findViewById(R.id.detail_minincre_txt))
                .setText(phrases.getPhrase("lblMinimumIncrement"));

        if (Consts.CURRENTLANGUAGE == 0) {
            ((TextView) mView
                    .findViewById(R.id.detail_minincre_price))
                    .setText(phrases
                            .getPhrase("lblDinar")
                            + " "
                            + NumberFormat.getNumberInstance(
                            Locale.US).format(minIncreAmt));
        } else {
            ((TextView) mView
                    .findViewById(R.id.detail_minincre_price))
                    .setText(NumberFormat.getNumberInstance(
                            Locale.US).format(minIncreAmt)
                            + " " + phrases.getPhrase("lblDinar"));
        }

        // set unit for current price
        String aedTxtPhrase = phrases.getPhrase("lblDinar");
        ((TextView) mView.findViewById(R.id.detail_curramt_unit))
                .setText(aedTxtPhrase);

        // set current price
        ((TextView) mView.findViewById(R.id.detail_curramt_txt))
                .setText(NumberFormat.getNumberInstance(
                        Locale.US).format(currentPrice));

        // set time remaining label
        ((TextView) mView.findViewById(R.id.detail_timeremaining))
                .setText(phrases.getPhrase("lblTimeremaining") + " : ");

        ((TextView) mView.findViewById(R.id.detail_timeremaining_txt))
                .setText(Util.getTimeFromSeconds(timeRemainingTxt));

        // right-to-left layout for Arabic
        if (Consts.CURRENTLANGUAGE == 1) {
            ((TextView) mView.findViewById(R.id.detail_currentprice))
                    .setGravity(Gravity.RIGHT);
            ((LinearLayout) mView
                    .findViewById(R.id.detail_currprice_layout))
                    .setGravity(Gravity.RIGHT);
            // In Arabic the time icon moves to the right edge. The label sits left of the icon and
            // the timer left of the label, both below the end time, each with a 10 pixel right
            // margin.
            ImageView timeIcon = (ImageView) mView.findViewById(R.id.detail_time_icon);
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) timeIcon.getLayoutParams();
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeIcon.setLayoutParams(iconParams);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.detail_time_icon);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.detail_endtime);
            layoutParams.rightMargin = 10;
            ((TextView) mView.findViewById(R.id.detail_timeremaining))
                    .setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams timerparams = (RelativeLayout.LayoutParams) ((TextView) mView
                    .findViewById(R.id.detail_timeremaining_txt))
                    .getLayoutParams();

            // The RIGHT_OF rule is removed first so that it cannot conflict with the new LEFT_OF
            // rule.
            timerparams.removeRule(RelativeLayout.RIGHT_OF);
            timerparams.addRule(RelativeLayout.LEFT_OF,
                    R.id.detail_timeremaining);
            timerparams.addRule(RelativeLayout.BELOW, R.id.detail_endtime);
            timerparams.rightMargin = 10;
            ((TextView) mView
                    .findViewById(R.id.detail_timeremaining_txt))
                    .setLayoutParams(timerparams);
        }
        // The +/- listeners read edtBidAmount only when clicked, so the field can be looked up
        // further down in this method.
        btnMinus = (ImageButton) mView.findViewById(R.id.btnMinus);
        btnPlus = (ImageButton) mView.findViewById(R.id.btnPlus);

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtBidAmount.getText() != null && edtBidAmount.getText().toString().length() > 0) {
                    long givenBidPrice = Long.parseLong(edtBidAmount.getText().toString().replace(",", ""));
                    // Minus stops at currentPrice + minIncreAmt. With currentPrice 5,000, an
                    // increment of 100 and 5,200 in the field, it goes to 5,100; at 5,100 it does
                    // nothing.
                    if (givenBidPrice > (currentPrice + minIncreAmt)) {
                        currentBid = givenBidPrice - minIncreAmt;
                        edtBidAmount.setText(NumberFormat
                                .getNumberInstance(Locale.US).format(currentBid));
                        edtBidAmount.setSelection(edtBidAmount.getText().length());
                    }
                }
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtBidAmount.getText() != null && edtBidAmount.getText().toString().length() > 0) {
                    long givenBidPrice = Long.parseLong(edtBidAmount.getText().toString().replace(",", ""));
                    // Plus has no upper limit and adds the increment to whatever is typed, even an
                    // amount that is off the increment grid.
                    currentBid = givenBidPrice + minIncreAmt;
                    edtBidAmount.setText(NumberFormat
                            .getNumberInstance(Locale.US).format(currentBid));
                    edtBidAmount.setSelection(edtBidAmount.getText().length());
                }
            }
        });

        // The field first shows currentPrice; the end of this method overwrites it with currentBid
        // from the arguments.
        edtBidAmount = (EditTextBackEvent) mView.findViewById(R.id.edtbidAmount);
        edtBidAmount.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice));
        edtBidAmount.setSelection(edtBidAmount.getText().length());
        edtBidAmount.setOnEditTextImeBackListener(this);
        // Rounding starts from currentPrice until the user presses Enter or closes the keyboard.
        roundedOffValue = currentPrice;
        // clear the field and disable +/- while the amount is being typed
        edtBidAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocused) {
                // Gaining focus empties the field and disables +/- so typing starts from scratch;
                // losing focus enables them again.
                if (isFocused) {
                    edtBidAmount.setText("");
                    btnMinus.setEnabled(false);
                    btnPlus.setEnabled(false);
                    Log.d("Bid + - Disabled", "In onFocus Bid + - disabled");
                } else {
                    btnMinus.setEnabled(true);
                    btnPlus.setEnabled(true);
                    Log.d("Bid + - Disabled", "No Focus Bid + - disabled");
                }
            }
        });

        edtBidAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtBidAmount.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {

                    // Enter on a non-empty field rounds the amount down to the increment grid
                    // above currentBid. With currentBid 5,100, an increment of 100 and 5,370
                    // typed, 5,370 is at least 5,200, so the result is 5,370 - (270 % 100) =
                    // 5,300. Amounts below currentBid + minIncreAmt, or a zero increment, fall
                    // back to the current price plus one increment.
                    if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && edtBidAmount.getText().toString().length() > 0) {
                        // Perform action on key press
                        long givenBidPrice = Long.parseLong(edtBidAmount.getText().toString().replace(",", ""));
                        if (givenBidPrice >= currentBid + minIncreAmt && minIncreAmt > 0) {
                            roundedOffValue = givenBidPrice - ((givenBidPrice - currentBid) % minIncreAmt);
                        } else {
                            // This fallback reads currentValue, which is set only from detail
                            // responses, and uses currentPrice when currentValue is unset.
                            roundedOffValue = (currentValue != null ? currentValue : currentPrice) + minIncreAmt;
                        }
                        Log.d("Bid + - Enabled", "onKey roundedOffValue" + roundedOffValue);
                        // A rounded amount of ten times currentBid or more, such as 51,000 against
                        // 5,100, shows the warning dialog with request code 107, at most once. Its
                        // OK checks the amount again and sends the bid.
                        if (roundedOffValue >= currentBid * 10 && !isAlertShown) {
                            String message = phrases.getPhrase("msgTentimesCurrentPrice");
                            dialog.init(107, message, false, "", true, "");
                            dialog.setiQDialogListener(MakeBidFragment.this);
                            dialog.show(getFragmentManager(), "");
                            isAlertShown = true;
                        }
                        // isRounded is true only while the field is rewritten with the rounded
                        // value.
                        isRounded = true;
                        edtBidAmount.setText(NumberFormat
                                .getNumberInstance(Locale.US).format((roundedOffValue)));
                        edtBidAmount.setSelection(edtBidAmount.getText().length());
                        isRounded = false;
                    }
                    // Enter and any other key re-enable +/-. Any exception, such as one from
                    // parsing, is ignored.
                    btnMinus.setEnabled(true);
                    btnPlus.setEnabled(true);

                } catch (Exception e) {
                }
                // Returning false lets the field also handle the key in its normal way.
                return false;
            }
        });


        confirmBidCheckBox = (CheckBox) mView.findViewById(R.id.confirmBidcheckBox);

        ((TextView) mView.findViewById(R.id.proxyBidTxt)).setText(phrases.getPhrase("lblProxyBid"));
        ((TextView) mView.findViewById(R.id.proxyBidTxt)).setOnClickListener(this);
        ((ImageView) mView.findViewById(R.id.proxyBidInfoIcon)).setOnClickListener(this);

        confirmBidBtn = (Button) mView.findViewById(R.id.bidnowconfim);
        confirmBidBtn.setText(phrases.getPhrase("lblMakeaBid").toUpperCase());
        confirmBidBtn.setOnClickListener(this);

        proxyCb = (CheckBox) mView.findViewById(R.id.proxyCb);
        // Currency
        ((TextView) mView.findViewById(R.id.aedtxt)).setText(phrases.getPhrase("lblDinar"));
        // The terms text depends on the endpoint and the node: the carsonline endpoint gets the
        // vehicle terms, properties get the property terms, and everything else gets the general
        // terms.
        if (auctionAPIMethod.equals("carsonline")) {
            confirmBidCheckBox.setText(phrases.getPhrase("lblVehicleAwareTerms"));
        } else if (auctionNode.isProperty()) {
            confirmBidCheckBox.setText(phrases.getPhrase("lblPropertyAwareTerms"));
        } else {
            confirmBidCheckBox.setText(phrases.getPhrase("lblIagreetothetermsandconditions"));
        }
        // The first suggestion is currentBid from the arguments. setData replaces it with
        // currentPrice + minIncreAmt once a response arrives, unless the field has focus.
        edtBidAmount.setText(NumberFormat.getNumberInstance(Locale.US).format(currentBid));
        edtBidAmount.setSelection(edtBidAmount.getText().length());
    }

    /**
     * Returns to the details screen with the item JSON, serialised again from the model that
     * matches the node. A node of none of the listed types sends the JSON of a bare Object.
     */
    private void openDetailsScreen(int auctionType) {
        Object obj = new Object();
        if (auctionNode.isProperty())
            obj = propertyData;
        else if (auctionNode.isMobile())
            obj = mobileData;
        else if (auctionNode.isCars())
            obj = carsData;
        else if (auctionNode.isPlate())
            obj = plateData;
        else if (auctionNode.isSurplus())
            obj = surplusData;

        // finish() only asks for the activity to close, so getActivity() still returns it for
        // building and starting the intent below.
        getActivity().finish();

        Intent intent = new Intent(getActivity(), DetailsViewActivity.class);
        intent.putExtra("data", new Gson().toJson(obj));
        intent.putExtra("AUCTION_TYPE", auctionType);
        intent.putExtra("AUCTION_APIMETHOD", mApiMethod);
        intent.putExtra("AUCTION_NODE", auctionNode);
        intent.putExtra("IS_FROM_CONFIRMBID", true);
        getActivity().startActivity(intent);
    }

    /**
     * Runs when the keyboard is closed with back. It re-enables +/- and rounds the field. Amounts
     * of at least currentPrice + minIncreAmt are rounded down above currentBid: with currentPrice
     * 5,000, currentBid 5,100, an increment of 100 and 5,370 typed, the result is 5,300. Smaller
     * amounts become currentBid + minIncreAmt, here 5,200. An empty field becomes currentPrice +
     * minIncreAmt, here 5,100.
     */
    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
        btnMinus.setEnabled(true);
        btnPlus.setEnabled(true);
        if (edtBidAmount.getText() != null && edtBidAmount.getText().toString().replace(",", "").length() > 0) {
            long givenBidPrice = Long.parseLong(edtBidAmount.getText().toString().replace(",", ""));
            if (givenBidPrice >= (currentPrice + minIncreAmt) && minIncreAmt > 0) {
                roundedOffValue = givenBidPrice - ((givenBidPrice - currentBid) % minIncreAmt);
            } else {
                roundedOffValue = currentBid + minIncreAmt;
            }
            Log.d("Bid + - Enabled", "onKey roundedOffValue" + roundedOffValue);
            edtBidAmount.setText(NumberFormat
                    .getNumberInstance(Locale.US).format(roundedOffValue));
            Log.d("Bid + - Enabled", "Bid + - enabled");
        } else {
            roundedOffValue = currentPrice + minIncreAmt;
            edtBidAmount.setText(NumberFormat
                    .getNumberInstance(Locale.US).format(roundedOffValue));
            edtBidAmount.setSelection(edtBidAmount.getText().toString().length());
        }
    }

    /**
     * Stops the periodic refresh and the countdown. onResume reloads the item, which schedules the
     * refresh and restarts the countdown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) stops further runs of the refresh task; onResume schedules a new one
        // through the next first response.
        if (future != null) future.cancel(true);
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
