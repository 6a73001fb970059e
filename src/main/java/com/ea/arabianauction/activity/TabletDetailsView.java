/*
 * Shows one auction item's details in a dimmed floating window on tablets and runs bidding and
 * buy-now from that window. onCreate builds the tab set for the item's auction type and language,
 * then initInitialData prepares the bottom bar and bid-confirmation panel and calls loadData,
 * which posts a details request whose endpoint depends on the type and on auctionAPIMethod.
 * onAPIResponse routes each reply: a details reply fills the per-type model fields, title, image
 * list and tab fragments, then setBiddingUI fills the confirmation panel and setTimeRemaining
 * starts a countdown. A bid goes out as auctions/placebid, and on success its confirmation id is
 * sent as auctions/confirmbid; a confirmed bid updates the item through setUpUiOnBid, which loads
 * the details again. Tab fragments captured in onAttachFragment and the helper built by
 * loadBottomBar are called into by the reply handlers.
 */
package com.ea.arabianauction.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.dialogs.BuyNowDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.fragments.EtisalatPackageFragment;
import com.ea.arabianauction.fragments.EtisalatPlanTabletFragment;
import com.ea.arabianauction.fragments.EtisalatSummaryFragment;
import com.ea.arabianauction.fragments.FloorPlanFragment;
import com.ea.arabianauction.fragments.FullDetailFragment;
import com.ea.arabianauction.fragments.LocationFragment;
import com.ea.arabianauction.fragments.PlateInfoFragment;
import com.ea.arabianauction.fragments.PlateOnCarFragment;
import com.ea.arabianauction.fragments.SendEnqueryFragment;
import com.ea.arabianauction.fragments.SummaryFragment;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionDate;
import com.ea.arabianauction.modal.AuctionInfo;
import com.ea.arabianauction.modal.AuctionVenue;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.BidConfirmationVo;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarDetails;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileDetails;
import com.ea.arabianauction.modal.PlaceBidVo;
import com.ea.arabianauction.modal.Plan;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlateDetails;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyDetails;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionDetails;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusDetails;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.TabletDetailsBottomBarHelper;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.EAImageGallaryView;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Activity that also acts as the listener for the IQTextMessageDialog instances it opens; the
 * integer control ids given to dialog.init (100, 102, 116, plus 107 from elsewhere) come back
 * through onIQDialogOk and onIQDialogCancel and select what happens next.
 */
public class TabletDetailsView extends BaseACBActivity implements
        IQDialogListener {
    /**
     * Numeric auction type from the AUCTION_TYPE extra. It picks tabs, endpoint, model class and
     * panel layout: 1, 7, 12, 15 and 21 go through the Plate models, 4 through Car, 5 through
     * Surplus, 8 and 9 through Property, 3 through Mobile and 19 through SpecialAuction.
     */
    public int auctionType;
    /**
     * JSON text of the list item taken from the "data" extra; loadData parses it into the
     * list-style model when the screen was not opened from a deep link.
     */
    private String data;
    private PhrasesManager phrases;
    private CountDownTimer countDownTimer;
    /**
     * Holds whatever value setElapsedEndTime was last given; this class only stores and returns
     * it.
     */
    private long secondsElapsed;
    private EAImageGallaryView imageView;

    private ViewFlipper vf;
    private LinearLayout confirmBidPriceLayout;
    private EtisalatSummaryFragment etisalatFragment;
    private PlateInfoFragment plateFragment;
    private SummaryFragment summaryFragment;
    private FullDetailFragment fullDetailFragment;
    private FloorPlanFragment floorPlanFragment;
    private SendEnqueryFragment sendEnquiryFragment;
    private LocationFragment locationFragment;

    private LinearLayout bidnowLayout;
    private ImageView closeImg;
    private TextView titleLotTxt;
    /**
     * The list-style models (carData, plateData, specialAuctionData and the others below) come
     * either from the intent JSON or, for deep links, from setDetailsToEnableDeepLink copying
     * fields out of the details reply.
     */
    public Car carData;
    public Plate plateData;
    public SpecialAuction specialAuctionData;
    private ViewPager viewPager;
    private LinearLayout imageHolder;
    private FragmentTabHost mTabHost;
    private LinearLayout tabLayout;
    /**
     * Created once by loadBottomBar; onAPIResponse, setBiddingUI, setUpUiOnBid and the dialog
     * callbacks read its bid field, buttons and values, so most of them expect loadBottomBar to
     * have run first.
     */
    private TabletDetailsBottomBarHelper bottomHelpher = null;
    /**
     * List position from the "position" extra, copied into every tab fragment as it attaches; left
     * at 0 for deep links because that branch never reads it.
     */
    private int position;
    public Mobile mobileData;
    /**
     * Seconds between repeats of the task scheduled in onAPIResponse; a null or non-positive value
     * means nothing is scheduled.
     */
    private Integer refreshInterval;
    /**
     * Image list for the gallery; it is rebuilt from scratch on every details reply and handed to
     * EAImageGallaryView.setImages in setBiddingUI.
     */
    public ArrayList<String> im;
    private RelativeLayout othersLayout;
    public AuctionInfo auctionInfo;
    private String lotNumber = null;
    private String currencyLocale;
    /**
     * The most recently attached tab fragment, set in onAttachFragment. It is passed to the bottom
     * bar helper and its activity is used to post the bid-amount update when control 107 is
     * confirmed.
     */
    private Fragment fragment;
    private FragmentManager fragmentManager;
    /**
     * -1 marks "no start price known". Only the type 19 and property replies set it, and the
     * deposit screen gets startPrice when it is not -1, otherwise currentPrice.
     */
    private Long startPrice = Long.valueOf(-1);
    /**
     * Latest current price from a details reply (plate, car, mobile and surplus types), used as
     * the deposit screen's price when startPrice is still -1.
     */
    private Long currentPrice = Long.valueOf(0);
    private View signInRegLayout;
    private AnimatorSet animatorSet;
    private boolean isDataLoading;
    public PlateDetails plateDetails;
    public SurplusDetails surplusDetails;
    public String auctionAPIMethod;

    public PropertyDetails propertyDetails;
    /**
     * Amount of the bid being placed, stored by placeBidRequest and written back into the item's
     * auction info by setUpUiOnBid once the bid is confirmed.
     */
    private long currentBidAmount;
    public CarDetails carDetails;
    public Surplus surplusData;
    public Property propertyData;
    public MobileDetails mobileDetails;
    /**
     * Star image and localized label picked from the mobile category id in onAPIResponse, reused
     * by setBiddingUI for the mobile-number panel; both stay 0 and "" for category ids outside 1
     * to 5.
     */
    private int drawableID;
    private String categoryName;
    private boolean isWatchReq;
    /**
     * Gates the one-time scheduling in onAPIResponse and the fade-in in loadData; set by
     * initInitialData after its loadData call and cleared only once a repeating task has been
     * scheduled.
     */
    private boolean isFirstCall;
    public boolean isCallFromDeepLink;
    /**
     * Item id used in every details and bid request; comes from the ELEMENT_ID extra for deep
     * links, otherwise from the id in the parsed list JSON.
     */
    public String itemId;
    private String titleTxt="";
    /**
     * Five-thread scheduler created in onCreate and shut down in onDestroy; only the periodic task
     * from onAPIResponse is submitted to it here.
     */
    public ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Handle of the periodic task, kept so onDestroy can cancel it before shutting the scheduler
     * down.
     */
    private ScheduledFuture<?> future;
    public boolean isDeepLinkOnline;
    /**
     * Deep-link flag read from IS_DEEPLINK_PHYSICAL; only type 21 in setAPIMethodForDeepLink looks
     * at it, and only when the online flag is false.
     */
    public        boolean isDeepLingPhscial;
    public SpecialAuctionDetails specialAuctionDetails;

    //Etisalat Vip Plans
    ArrayList<Plan> planArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the inflated layout and resources use the
        // chosen language; CURRENTLANGUAGE 0 means English and any other value Arabic.
        if (Consts.CURRENTLANGUAGE == 0) {
            Util.setLocale(this, "en");
        } else {
            Util.setLocale(this, "ar");
        }
        setContentView(R.layout.activity_tablet_deatils_view);
        phrases = PhrasesManager.getInstance();
        // Only logs whether the soft keyboard is currently accepting text; nothing else depends on
        // it.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()) {
            Log.d("","Software Keyboard was shown");
        } else {
            Log.d("","Software Keyboard was not shown");
        }

        // Created before any request is made so onAPIResponse always has a scheduler to use when
        // the first details reply arrives.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(5);
        tabLayout = (LinearLayout) findViewById(R.id.tablayout);

        titleLotTxt = (TextView) findViewById(R.id.titleTxt);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Log.d("TAB HOST ID: ", "" + tabId);
            }
        });


        // setup must come before any addCustomTab call, since FragmentTabHost needs its fragment
        // manager and content container id before tabs can be added.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // getExtras() is dereferenced directly, so the starting intent must carry extras;
        // AUCTION_TYPE defaults to 0 if absent, and 0 matches none of the branches below.
        auctionType = this.getIntent().getExtras().getInt("AUCTION_TYPE");
        isCallFromDeepLink = getIntent().getExtras().getBoolean("IS_DEEPLINK", false);
        // A normal launch passes the API method and list position; a deep link passes only the
        // item id and online/physical flags, and the method is derived from those by
        // setAPIMethodForDeepLink.
        if(!isCallFromDeepLink){
            auctionAPIMethod = this.getIntent().getExtras().getString("AUCTION_APIMETHOD");
            position = getIntent().getExtras().getInt("position");
        }
        else{
            itemId = getIntent().getExtras().getString("ELEMENT_ID");
            isDeepLinkOnline = getIntent().getExtras().getBoolean("IS_DEEPLINK_ONLINE");
            isDeepLingPhscial = getIntent().getExtras().getBoolean("IS_DEEPLINK_PHYSICAL");
            // Must run after both deep-link flags are read because the mapping branches on them.
            setAPIMethodForDeepLink(auctionType);
        }

        bidnowLayout = (LinearLayout) findViewById(R.id.bidnow_layout);

        // to show bottom bar for direct auctions
        if (Util.isDirectAuction(auctionAPIMethod)) {
            // For direct-sale items the bidding bottom bar is replaced by a single buy-now bar
            // whose button is handled in onClick.
            findViewById(R.id.bottomLytParent).setVisibility(View.GONE);
            findViewById(R.id.bottomLytParentBuyNow).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.buyNowBtn)).setText(phrases.getPhrase("lblBuyNow"));
            ((Button) findViewById(R.id.buyNowBtn)).setOnClickListener(this);
        }

        // Tab order mirrors the language: English lists tabs left to right starting with the main
        // one, Arabic adds them in reverse and then selects the main tab by index. Example for
        // plates in Arabic: tab 0 is plate-on-car, tab 1 is plate info, so setCurrentTab(1) opens
        // plate info.
        if (auctionType == 1 || auctionType == 7 || auctionType == 12 || auctionType == 15 || auctionType == 21) {
            // The "cars/" method shows only the plate-on-car tab and hides the bidding bar
            // entirely.
            if (auctionAPIMethod.equals("cars/")) {
                findViewById(R.id.bottomLytParent).setVisibility(View.GONE);
                addCustomTab(this, phrases.getPhrase("btnPlateonCar"), PlateOnCarFragment.class, mTabHost);
            } else {
                if (Consts.CURRENTLANGUAGE == 0) {
                    addCustomTab(this, phrases.getPhrase("btnPlateInfo"), PlateInfoFragment.class, mTabHost);
                    addCustomTab(this, phrases.getPhrase("btnPlateonCar"), PlateOnCarFragment.class, mTabHost);
                } else {
                    addCustomTab(this, phrases.getPhrase("btnPlateonCar"), PlateOnCarFragment.class, mTabHost);
                    addCustomTab(this, phrases.getPhrase("btnPlateInfo"), PlateInfoFragment.class, mTabHost);
                    mTabHost.setCurrentTab(1);
                }
            }
        } else if(auctionType==8||auctionType==9) {
            // Five tabs in Arabic order: the summary tab is added last, at index 4, which
            // setCurrentTab(4) then selects so the screen opens on the summary as in English.
            if (Consts.CURRENTLANGUAGE == 1) {
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnDetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                mTabHost.setCurrentTab(4);
            } else {
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnDetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
            }
        }else if(auctionType==4) {
            // Same layout as types 8 and 9, but with the full-details and location-inspection-map
            // labels.
            if (Consts.CURRENTLANGUAGE == 1) {
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnLocationInspectionMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnFulldetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                mTabHost.setCurrentTab(4);
            } else {
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnFulldetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnLocationInspectionMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
            }
        }
        else if(auctionType==3) {
            // Type 3 starts with a single summary tab whatever the language; a plans or package
            // tab is appended later in onAPIResponse on tablets.
            if (Consts.CURRENTLANGUAGE == 0) {
                addCustomTab(this, phrases.getPhrase("btnSummary"), EtisalatSummaryFragment.class, mTabHost);
            } else {
                addCustomTab(this, phrases.getPhrase("btnSummary"), EtisalatSummaryFragment.class, mTabHost);
            }
        }
        else if(auctionType==5) {
            // Surplus tabs follow the same reversed order in Arabic, with the summary at index 4.
            if (Consts.CURRENTLANGUAGE == 0) {
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnFulldetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
            } else {
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnFulldetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                mTabHost.setCurrentTab(4);

            }
        }
       else if(auctionType==19) {
            // Type 19 uses the same five tabs and the same language ordering as type 5.
            if (Consts.CURRENTLANGUAGE == 0) {
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnFulldetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
            } else {
                addCustomTab(this, phrases.getPhrase("btnSendEnquiry"), SendEnqueryFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnMap"), LocationFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("lblDocuments"), FloorPlanFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnFulldetails"), FullDetailFragment.class, mTabHost);
                addCustomTab(this, phrases.getPhrase("btnSummary"), SummaryFragment.class, mTabHost);
                mTabHost.setCurrentTab(4);

            }
        }

        // divider
        Drawable divider = getResources().getDrawable(R.drawable.grey_line);
        // The grey line drawable is given bounds and installed as the divider between tab
        // indicators.
        divider.setBounds(-1, -1, -1, -1);
        mTabHost.getTabWidget().setDividerDrawable(divider);
        // ends divider


        initInitialData(true);

    }

    /**
     * Maps the auction type and deep-link flags to the method string that loadData and the bottom
     * bar check. Example: type 12 with the online flag false gives "fujonline/buynow/list". A type
     * missing from the switch leaves auctionAPIMethod unchanged.
     */
    private void setAPIMethodForDeepLink(int auctionType) {
        switch(auctionType){
            case 1:
                if(!isDeepLinkOnline)
                    auctionAPIMethod="bhrphysical";
                else
                    auctionAPIMethod="adonline";
                break;
            case 7:
                auctionAPIMethod="uqonline";
                break;
            case 12:
                if(!isDeepLinkOnline)
                    auctionAPIMethod="fujonline/buynow/list";
                else
                    auctionAPIMethod="fujonline";


                break;
            case 15:
                if(!isDeepLinkOnline)
                    auctionAPIMethod="rakonline/buynow/list";
                else
                    auctionAPIMethod="rakonline";
                break;
            case 21:
                // Type 21 checks the online flag first, so when both flags are true the online
                // method wins over the physical one.
                if(isDeepLinkOnline)
                    auctionAPIMethod="adonline";
                else if(isDeepLingPhscial)
                    auctionAPIMethod="bhrphysical";
                else
                    auctionAPIMethod="shjonline/buynow/list";
                break;
            case 5:
                auctionAPIMethod="surplusonline";
                break;
            case 3:
                if(!isDeepLinkOnline)
                    auctionAPIMethod="etisalatphysical";
                else
                    auctionAPIMethod="etisalatonline";
                break;
            case 4:
                auctionAPIMethod="carsonline";
                break;
            case 9:
                if(!isDeepLinkOnline)
                    auctionAPIMethod="dxbpropertyphysical";
                else
                    auctionAPIMethod="dxbpropertyonline";
                break;
            case 8:
                auctionAPIMethod="adpropertyphysical";
                break;
            case 19:
                if(!isDeepLinkOnline)
                    auctionAPIMethod="xphysical";
                else
                    auctionAPIMethod="xonline";
                break;
        }
    }

    /**
     * Sets up the bottom bar, the bid-confirmation panel texts and the fade-in animation, then
     * starts the first details load. isFirstCall is stored only after loadData has been issued, so
     * that loadData sees the previous value while the reply handler, which runs later, sees the
     * new one.
     */
    public void initInitialData(boolean isFirstCall) {
        im = new ArrayList<>();
        closeImg = (ImageView) findViewById(R.id.closeImg);
        closeImg.setOnClickListener(this);
        // Read for every launch; for deep links it is only passed through, since loadData skips
        // parsing when isCallFromDeepLink is set.
        data = this.getIntent().getExtras().getString("data");

        //bottom layout viewflipper
        vf = (ViewFlipper) findViewById(R.id.bottomLyt);

        // Physical-auction methods show ViewFlipper child 1 instead of the default bidding child;
        // the "cars/" method hides the bar, and the next group shows child 2.
        if (auctionAPIMethod.equals("dxbpropertyphysical") || auctionAPIMethod.equals("adpropertyphysical") || auctionAPIMethod.equals("etisalatphysical") || auctionAPIMethod.equals("xphysical")) {
            vf.setDisplayedChild(1);
        }
        else if(auctionAPIMethod.equals("cars/")){
            findViewById(R.id.bottomLytParent).setVisibility(View.GONE);
        }
        else if(auctionAPIMethod.equals("bhrphysical") || auctionAPIMethod.equals("bhrphysical") || auctionAPIMethod.equals("etisalatphysical")){
            vf.setDisplayedChild(2);
        }
        //bottom layout buttons Login,Signup
        signInRegLayout = (LinearLayout) findViewById(R.id.bottomLyt_signinreg_layout);
        // The login and register buttons get their labels and click handling here, and are then
        // hidden right after; updateUserLoggedInStatus in onResume hides them again.
        if (signInRegLayout != null) {
            ((Button) signInRegLayout.findViewById(R.id.bottom_loginbtn)).setText(phrases.getPhrase("lblSignin"));
            signInRegLayout.findViewById(R.id.bottom_loginbtn).setOnClickListener(this);
            ((Button) signInRegLayout.findViewById(R.id.bottom_signupbtn)).setText(phrases.getPhrase("btnRegister"));
            signInRegLayout.findViewById(R.id.bottom_signupbtn).setOnClickListener(this);
        }
        signInRegLayout.setVisibility(View.GONE);
        vf.setVisibility(View.VISIBLE);

        ((TextView) bidnowLayout.findViewById(R.id.confirmbid_txtview)).setText(phrases.getPhrase("btnConfirmBid").toUpperCase());
        // The confirmation panel's labels are localized here once; the values next to them are
        // filled later by setBiddingUI.
        confirmBidPriceLayout = (LinearLayout) bidnowLayout.findViewById(R.id.confirmbid_pricelayout);
        ((TextView) confirmBidPriceLayout.findViewById(R.id.currentPriceTxt)).setText(phrases.getPhrase("lblCurrentPrice") + " : ");
        ((TextView) confirmBidPriceLayout.findViewById(R.id.bidsTxt)).setText(" : ");

        ((TextView) bidnowLayout.findViewById(R.id.endTimeTxt)).setText(phrases.getPhrase("lblEndTime"));
        ((TextView) bidnowLayout.findViewById(R.id.timeReaminingTxt)).setText(phrases.getPhrase("lblTimeremaining"));
        ((TextView) bidnowLayout.findViewById(R.id.yourBidTxt)).setText(phrases.getPhrase("lblYourBidAmount"));
        ((TextView) bidnowLayout.findViewById(R.id.confirmBidAedTxt)).setText(phrases.getPhrase("lblDinar"));
        ((Button) bidnowLayout.findViewById(R.id.confirmBtn)).setText(phrases.getPhrase("btnConfirmBid").toUpperCase());
        ((Button) bidnowLayout.findViewById(R.id.editBtn)).setText(phrases.getPhrase("btnEditBid"));
        Drawable drawableImage = getResources().getDrawable(R.drawable.clock);
        // With multiply and add both set to white, each colour channel is pushed to its maximum,
        // so the clock icon is drawn entirely white.
        drawableImage.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFFFFFFFF));
        ((ImageView) bidnowLayout.findViewById(R.id.timeImage)).setImageDrawable(drawableImage);
        phrases = PhrasesManager.getInstance();

        // Fades the tab bar, the bid panel and the bottom flipper from alpha 0 to 1 together over
        // 1000 ms with no delay; loadData starts it only when isFirstCall is set.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(tabLayout, "alpha", 0, 1), ObjectAnimator.ofFloat(bidnowLayout, "alpha", 0, 1), ObjectAnimator.ofFloat(vf, "alpha", 0, 1));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setStartDelay(0);
        animatorSet.setDuration(1000);

        // The isHomePullRefresh argument is false here and at the other call in setUpUiOnBid, so
        // the loading dialog is shown on every load made from this class.
        loadData(auctionType, data, false);
        this.isFirstCall = isFirstCall;
    }

    /**
     * Issues one details request for the current item and sets the title for plate types. Each
     * branch parses the list JSON into the type's list model unless the screen came from a deep
     * link, shows a loading dialog, then calls placeRequest with the user map filled by
     * setUserData when the session is valid, or with null otherwise. The endpoint is the method, a
     * slash and the item id, e.g. "rakonline/" + "42" gives "rakonline/42". The reply arrives in
     * onAPIResponse.
     */
    private void loadData(int auctionType, String data1, boolean isHomePullRefresh) {
        isDataLoading = true;
        switch (auctionType) {
            case 1:
            case 7:
            case 12:
            case 15:
            case 21:
                // For deep links itemId already came from the intent and plateData is left null
                // until setDetailsToEnableDeepLink rebuilds it from the details reply.
                if (!isCallFromDeepLink) {
                    plateData = new Plate();
                    plateData = new Gson().fromJson(data1, Plate.class);
                    itemId = plateData.getPlateId() + "";
                }
                // Types 1 and 21 share the title phrase key from Util.bahrainTitlePhrase; 12 and
                // 15 have their own, and 7 falls to the last branch.
                if(auctionType==1)
                    titleLotTxt.setText(phrases.getPhrase(Util.bahrainTitlePhrase()));
                else if(auctionType==12)
                    titleLotTxt.setText(phrases.getPhrase("lblFujPlates"));
                else if(auctionType==15)
                    titleLotTxt.setText(phrases.getPhrase("lblRakPlates"));
                else if(auctionType==21)
                    titleLotTxt.setText(phrases.getPhrase(Util.bahrainTitlePhrase()));
                else
                    titleLotTxt.setText(phrases.getPhrase("lblUAQPlates"));
                // The method string decides the endpoint; a method none of these branches matches
                // sends no request and leaves no loading dialog open.
                if (auctionAPIMethod.equals("adonline")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        // A valid session sends the user map with the request; otherwise the same
                        // endpoint is called with null, so the reply carries no user-specific
                        // fields.
                        placeRequest("adonline/" + itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("adonline/" + itemId, PlateDetails.class, null, false);
                    }
                } else if (auctionAPIMethod.equals("bhrphysical")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        placeRequest("bhrphysical/" + itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("bhrphysical/" + itemId, PlateDetails.class, null, false);
                    }
                } else if (auctionAPIMethod.equals("uqonline")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        placeRequest("uqonline/" + itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("uqonline/" + itemId, PlateDetails.class, null, false);
                    }
                } else if (auctionAPIMethod.equals("fujonline")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        placeRequest("fujonline/" + itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("fujonline/" + itemId, PlateDetails.class, null, false);
                    }
                }
                else if (auctionAPIMethod.equals("fujonline/buynow/list")) {
                    // Unlike its neighbours this branch does not show the loading dialog, so the
                    // request runs without one.
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        placeRequest("fujonline/buynow/"+itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("fujonline/buynow/"+itemId, PlateDetails.class, null, false);
                    }
                }

                else if (auctionAPIMethod.equals("rakonline")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        placeRequest("rakonline/" + itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("rakonline/" + itemId, PlateDetails.class, null, false);
                    }
                }
                else if (auctionAPIMethod.equals("rakonline/buynow/list")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        placeRequest("rakonline/buynow/"+itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("rakonline/buynow/"+itemId, PlateDetails.class, null, false);
                    }
                }

                else if (auctionAPIMethod.equals("adonline")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        placeRequest("adonline/" + itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("adonline/" + itemId, PlateDetails.class, null, false);
                    }
                }
                else if (auctionAPIMethod.equals("shjonline/buynow/list")) {
                    if (!isHomePullRefresh) {
                        showProgressDialog(phrases.getPhrase("lblLoading"));
                    }
                    if (SessionManager.isUserSessionValid(this)) {
                        HashMap<String, String> userData = new HashMap<String, String>();
                        setUserData(userData);
                        // For this method the trailing "list" is kept in the details path, e.g.
                        // "shjonline/buynow/list/42".
                        placeRequest("shjonline/buynow/list/"+itemId, PlateDetails.class, userData, false);
                    } else {
                        placeRequest("shjonline/buynow/list/"+itemId, PlateDetails.class, null, false);
                    }
                }


                break;
            case 4:
                // Type 4 always uses the "cars/" endpoint, whatever auctionAPIMethod holds.
                if (!isCallFromDeepLink) {
                    carData = new Car();
                    carData = new Gson().fromJson(data1, Car.class);
                    itemId = carData.getCarID() + "";
                }
                if (!isHomePullRefresh) {
                    showProgressDialog(phrases.getPhrase("lblLoading"));
                }
                if (SessionManager.isUserSessionValid(this)) {
                    HashMap<String, String> userData = new HashMap<String, String>();
                    setUserData(userData);
                    placeRequest("cars/" + itemId, CarDetails.class, userData, false);
                } else {
                    placeRequest("cars/" + itemId, CarDetails.class, null, false);
                }
                break;
            case 19:
                if (!isCallFromDeepLink) {
                    specialAuctionData = new SpecialAuction();
                    specialAuctionData = new Gson().fromJson(data1, SpecialAuction.class);
                    itemId = specialAuctionData.getItemID() + "";
                }
                if (!isHomePullRefresh) {
                    showProgressDialog(phrases.getPhrase("lblLoading"));
                }
                if (SessionManager.isUserSessionValid(this)) {
                    HashMap<String, String> userData = new HashMap<String, String>();
                    setUserData(userData);
                    // Type 19 builds its endpoint straight from auctionAPIMethod, e.g. "xonline"
                    // and item 7 give "xonline/7".
                    placeRequest(auctionAPIMethod + "/" + itemId, SpecialAuctionDetails.class, userData, false);
                } else {
                    placeRequest(auctionAPIMethod + "/" + itemId, SpecialAuctionDetails.class, null, false);
                }
                break;
            case 5:
                if (!isCallFromDeepLink) {
                    surplusData = new Surplus();
                    surplusData = new Gson().fromJson(data1, Surplus.class);
                    itemId = surplusData.getSurplusId() + "";
                }
                if (!isHomePullRefresh) {
                    showProgressDialog(phrases.getPhrase("lblLoading"));
                }
                if (SessionManager.isUserSessionValid(this)) {
                    HashMap<String, String> userData = new HashMap<String, String>();
                    setUserData(userData);
                    placeRequest("surplusonline/" + itemId, SurplusDetails.class, userData, false);
                } else {
                    placeRequest("surplusonline/" + itemId, SurplusDetails.class, null, false);
                }
                break;
            case 8:
            case 9:
                if (!isCallFromDeepLink) {
                    propertyData = new Property();
                    propertyData = new Gson().fromJson(data1, Property.class);
                    itemId = propertyData.getInfo().getPropertyId() + "";
                }
                if (!isHomePullRefresh) {
                    showProgressDialog(phrases.getPhrase("lblLoading"));
                }
                if (SessionManager.isUserSessionValid(this)) {
                    HashMap<String, String> userData = new HashMap<String, String>();
                    setUserData(userData);
                    // Type 9 picks its online or physical endpoint from the method, while type 8
                    // always requests "sppropertybhronline/" whatever the method says.
                    if (auctionType == 9) {
                        if (auctionAPIMethod.equals("dxbpropertyonline")) {
                            placeRequest("dxbpropertyonline/" + itemId, PropertyDetails.class, userData, false);
                        } else {
                            placeRequest("dxbpropertyphysical/" + itemId, PropertyDetails.class, userData, false);
                        }
                    } else
                        placeRequest("sppropertybhronline/" + itemId, PropertyDetails.class, userData, false);
                } else {
                    if (auctionType == 9) {
                        if (auctionAPIMethod.equals("dxbpropertyonline")) {
                            placeRequest("dxbpropertyonline/" + itemId, PropertyDetails.class, null, false);
                        } else {
                            placeRequest("dxbpropertyphysical/" + itemId, PropertyDetails.class, null, false);
                        }
                    } else
                        placeRequest("sppropertybhronline/" + itemId, PropertyDetails.class, null, false);
                }
                break;
            case 3:
                if (!isCallFromDeepLink) {
                    mobileData = new Mobile();
                    mobileData = new Gson().fromJson(data1, Mobile.class);
                    itemId = mobileData.getMobileId() + "";
                }
                if (!isHomePullRefresh) {
                    showProgressDialog(phrases.getPhrase("lblLoading"));
                }
                if (SessionManager.isUserSessionValid(this)) {
                    HashMap<String, String> userData = new HashMap<String, String>();
                    setUserData(userData);
                    // Any method other than "etisalatonline" uses the physical endpoint.
                    if (auctionAPIMethod.equals("etisalatonline")) {
                        placeRequest("etisalatonline/" + itemId, MobileDetails.class, userData, false);
                    } else {
                        placeRequest("etisalatphysical/" + itemId, MobileDetails.class, userData, false);
                    }
                } else {
                    if (auctionAPIMethod.equals("etisalatonline")) {
                        placeRequest("etisalatonline/" + itemId, MobileDetails.class, null, false);
                    } else {
                        placeRequest("etisalatphysical/" + itemId, MobileDetails.class, null, false);
                    }
                }
                break;
        }

        // On the first call from initInitialData this field is still false, so the fade runs on
        // later loads, such as the reload after a confirmed bid, as long as no periodic task has
        // been scheduled.
        if (isFirstCall)
            animatorSet.start();

    }

    /**
     * Routes clicks from the close icon, the login and register buttons, the buy-now button and
     * the gallery arrows that setBiddingUI wires to this activity.
     */
    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == R.id.closeImg) {
            finish();
        } else if (id == R.id.bottom_loginbtn) {
            showLogin("LOGIN_VIEW");
        } else if (id == R.id.bottom_signupbtn) {
            showLogin("SIGNUP_VIEW");
        } else if (id == R.id.buyNowBtn) {
            // Buy-now needs a valid session; without one the login view opens instead of the
            // buy-now dialog.
            if (!SessionManager.isUserSessionValid(TabletDetailsView.this))
                showLoginView();
            else
                buyNowPressed();
        } else if (id == R.id.details_rightimg_icon) {
            // The arrows move the gallery one page; ViewPager clamps an index past either end to
            // the first or last page.
            viewPager.setCurrentItem((viewPager.getCurrentItem()) + 1);
        } else if (id == R.id.details_leftimg_icon) {
            viewPager.setCurrentItem((viewPager.getCurrentItem()) - 1);
        }
    }

    /**
     * Reapplies the window styling every time the activity resumes: dim the content behind at half
     * strength, height wrapping the content, and a fixed width in density-independent units.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUserLoggedInStatus();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width in pixels is dp times density plus 0.5, truncated. Example: 850 dp at density 2.0
        // gives 850 * 2.0 + 0.5 = 1700.5, cast to 1700 px; on a larger tablet type 3 uses 1100 dp,
        // i.e. 2200 px at density 2.0.
        final float scale = this.getResources().getDisplayMetrics().density;
        if (auctionType == 3 && !getResources().getBoolean(R.bool.isSmallerTablet)) {
            params.width = (int) (1100 * scale + 0.5f);
        } else {
            params.width = (int) (850 * scale + 0.5f);
        }

        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    /**
     * Hides the login and register row and shows the bottom flipper again unless the
     * bid-confirmation panel is on screen.
     */
    private void updateUserLoggedInStatus() {
        if (signInRegLayout != null)
            signInRegLayout.setVisibility(View.GONE);
        if (vf != null && bidnowLayout.getVisibility() == View.GONE)
            vf.setVisibility(View.VISIBLE);
    }

    /**
     * Books a direct-sale plate for the signed-in user by sending the session token and the plate
     * id. Type 15 and 12 have their own booking endpoints; every other type falls to the shjonline
     * one. The reply returns to onAPIResponse under the same method string.
     */
    public void requestBuyNow() {
        showProgressDialog("");
        HashMap<String, String> userData = new HashMap<String, String>();
        userData.put("authtoken", SessionManager.getSessionToken(this));
        // plateData must be set here; for deep links it is only available after the details reply
        // has passed through setDetailsToEnableDeepLink.
        userData.put("plateid", plateData.getPlateId() + "");
        String api;
        if (auctionType == 15)
            api = "rakonline/buynow/book";
        else if (auctionType == 12)
            api = "fujonline/buynow/book";
        else
            api = "shjonline/buynow/book";
        // Goes through the shared EARequestManager with this activity as the response listener, so
        // onAPIResponse or onErrorResponse receives the result.
        EARequestManager.getInstance(this).placeRequest(api, BaseVO.class, this, userData, false);
    }

    public void backToListPressed() {
        finish();
    }

    /**
     * Opens the buy-now dialog in a new fragment transaction, tagged with BuyNowDialog.TAG.
     */
    public void buyNowPressed() {
        new BuyNowDialog().show(getSupportFragmentManager().beginTransaction(), BuyNowDialog.TAG);
    }

    /**
     * Handles every reply this activity requests, told apart by apiMethod: buy-now bookings,
     * placebid, confirmbid, and otherwise an item details reply interpreted by auctionType. The
     * progress dialog is dismissed first for all of them. Each of the first three branches
     * returns, so only details replies reach the model and UI updates further down.
     */
    @Override
    public void onAPIResponse(Object response, String apiMethod) {
        super.onAPIResponse(response, apiMethod);
        dismissProgressDialog();
        // A booking reply with an error code stops here; otherwise the list is flagged for a
        // forced update and the checkout screen opens in direct-checkout mode with the auction
        // type as its data.
        if (apiMethod.equals("rakonline/buynow/book") || apiMethod.equals("shjonline/buynow/book") || apiMethod.equals("fujonline/buynow/book")) {
            BaseVO vo = (BaseVO) response;
            if (vo.getError() != null && vo.getError().getCode() != null)
                return;
            AuctionsManager.getInstance().setForceListUpdate(true);
            Intent checkOutIntent = new Intent(TabletDetailsView.this, CheckOutActivity.class);
            checkOutIntent.putExtra("data", auctionType);
            checkOutIntent.putExtra("DIRECT_CHECKOUT", true);
            startActivity(checkOutIntent);

            return;
        }
        // First step of bidding: with no error code the returned confirmation id is sent to
        // auctions/confirmbid; code 871 offers to raise the deposit through dialog 100, code 898
        // opens dialog 116, and any other code is shown as a toast in the current language.
        if (apiMethod.equals("auctions/placebid")) {
            PlaceBidVo placeBidVo = (PlaceBidVo) response;
            if (placeBidVo.getError().getCode() == null) {
                confirmBid(placeBidVo.getBidConfirmId());
            } else if (placeBidVo.getError().getCode().equals("871")) {
                IQTextMessageDialog dialog = new IQTextMessageDialog();
                dialog.init(100, Consts.CURRENTLANGUAGE == 0 ? placeBidVo.getError().getEn() : placeBidVo.getError().getAr(), false, phrases.getPhrase("btnIncreaseyourdeposit"), true, phrases.getPhrase("btnCancel"));
                dialog.setiQDialogListener(this);
                dialog.show(getSupportFragmentManager(), "");
            } else if (placeBidVo.getError().getCode().equals("871")) {
                startActivity(new Intent(TabletDetailsView.this, MyDepositActivity.class).putExtra("AUCTION_TYPE", auctionType).putExtra("CURRENT_PRICE", startPrice != -1 ? startPrice : currentPrice));
            } else if (placeBidVo.getError().getCode().equals("898")) {
                IQTextMessageDialog dialog = new IQTextMessageDialog();
                dialog.init(116, Consts.CURRENTLANGUAGE == 0 ? placeBidVo.getError().getEn() : placeBidVo.getError().getAr(), false, phrases.getPhrase("btnOk"), true, phrases.getPhrase("btnCancel"));
                dialog.setiQDialogListener(this);
                dialog.show(getSupportFragmentManager(), "");
            } else {
                Toast.makeText(getBaseContext(), Consts.CURRENTLANGUAGE == 0 ? placeBidVo.getError().getEn() : placeBidVo.getError().getAr(), Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Second step of bidding: a null English error text means success, which returns the
        // flipper to child 0, records the bid and redraws the item via setUpUiOnBid; any error
        // text is toasted instead.
        if (apiMethod.equals("auctions/confirmbid")) {
            dismissProgressDialog();
            BidConfirmationVo bidConfirmationVo = (BidConfirmationVo) response;
            if (bidConfirmationVo.getError().getEn() == null) {
                vf.setDisplayedChild(0);
                // count the first bid placed on this item
                if (auctionInfo != null && auctionInfo.getHasBid() != null && auctionInfo.getHasBid() != 1) {
                    // The stored bid count grows by one only when the last loaded details had a
                    // hasBid value other than 1, so later bids on an item already bid on leave the
                    // count unchanged.
                    int bidsCount = SessionManager.getBidsCount(getApplicationContext());
                    SessionManager.setBidsCount(getApplicationContext(), bidsCount + 1);
                }
                // The helper's current value takes the confirmed price before setUpUiOnBid adds
                // the minimum increment to compute the next suggested bid.
                bottomHelpher.currentValue = bidConfirmationVo.getAuctionInfo().getCurrentPrice();
                setUpUiOnBid(bidConfirmationVo);
                // The analytics label gets ", Lot# " and the lot number only when lotNumber is
                // non-null.
                sendGAEvent("Bidding", "Confirm Bidding Success" + Util.getAuctionPhrase(auctionType, 0) + (lotNumber != null ? ", Lot# " + lotNumber : "") + ", Item Id " + itemId + ", Online");
            } else {
                Toast.makeText(getBaseContext(), Consts.CURRENTLANGUAGE == 0 ? bidConfirmationVo.getError().getEn() : bidConfirmationVo.getError().getAr(), Toast.LENGTH_LONG).show();
            }
            return;
        }
        // The image list is emptied before each details reply so repeated loads do not append the
        // same images again.
        im.clear();
        // For deep links the list-style plateData is rebuilt from the reply first, because
        // setBiddingUI reads the plate code and number from plateData.
        if (auctionType == 7 || auctionType == 12 || auctionType == 15 || auctionType == 1 || auctionType == 21) {
             plateDetails = (PlateDetails) response;
            if (isCallFromDeepLink) {
                setDetailsToEnableDeepLink();
            }
            refreshInterval = plateDetails.getRefreshInterval();
            auctionInfo = plateDetails.getAuctionInfo();
            plateFragment.onDataLoadedOnActivity();
            // Suggested bid is current price plus minimum increment, e.g. 5000 + 100 gives 5100.
            // The call is wrapped so a failure here does not stop the remaining updates.
            try {
                bottomHelpher.updateBidPrice(plateDetails.getAuctionInfo().getCurrentPrice() + plateDetails.getAuctionInfo().getMinIncrement());
            } catch (Exception ex) {
            }
            currentPrice = plateDetails.getAuctionInfo().getCurrentPrice();
            setBiddingUI(auctionType);
        } else if (auctionType == 4) {
            carDetails = (CarDetails) response;
            if (isCallFromDeepLink) {
                setDetailsToEnableDeepLink();
            }
                refreshInterval = carDetails.getRefreshInterval();
            auctionInfo = carDetails.getAuctionInfo();
            // An empty image list falls back to the single main image, so the gallery always gets
            // at least one entry.
            if (carDetails.getInfo().getImages().size() > 0)
                im.addAll(carDetails.getInfo().getImages());
            else
                im.add(carDetails.getInfo().getImage());
            if (Consts.CURRENTLANGUAGE == 0)
                titleTxt= carDetails.getSpecifications().getMake().getMakeEn() + " " + carDetails.getSpecifications().getModel().getEn();
            else
                titleTxt= carDetails.getSpecifications().getMake().getMakeAr() + " " + carDetails.getSpecifications().getModel().getAr();
            // The title reads as the lot label, the lot number, a colon, then make and model, e.g.
            // lot 17 gives the lot label followed by "17: " and the car name.
            String lotNoText = phrases.getPhrase("lblLotHash") + carDetails.getAuctionInfo().getLot() + ": ";
            titleLotTxt.setText(lotNoText + titleTxt);
            summaryFragment.onDataLoadedOnActivity();
            bottomHelpher.updateBidPrice(carDetails.getAuctionInfo().getCurrentPrice() + carDetails.getAuctionInfo().getMinIncrement());
            setBiddingUI(auctionType);
            currentPrice = carDetails.getAuctionInfo().getCurrentPrice();
        }  else if (auctionType == 19) {
            // The object created on the first line is replaced by the reply on the next; type 19
            // does not read a refresh interval here, so refreshInterval keeps its earlier value.
            specialAuctionDetails = new SpecialAuctionDetails();
            specialAuctionDetails = (SpecialAuctionDetails) response;
            if (isCallFromDeepLink) {
               setDetailsToEnableDeepLink();
            }
            auctionInfo = specialAuctionDetails.getAuctionInfo();
            if (specialAuctionDetails.getImages().size() > 0)
                im.addAll(specialAuctionDetails.getImages());

            if (Consts.CURRENTLANGUAGE == 0)
                titleTxt= specialAuctionDetails.getTitleEn();
            else
                titleTxt=  specialAuctionDetails.getTitleAr();
            String lotNoText = phrases.getPhrase("lblLotHash") + specialAuctionDetails.getAuctionInfo().getLot() + ": ";

            titleLotTxt.setText(lotNoText + titleTxt);
            summaryFragment.onDataLoadedOnActivity();
            // Physical auctions get no suggested bid; online ones get current price plus minimum
            // increment.
            if(!auctionAPIMethod.equals("xphysical"))
            bottomHelpher.updateBidPrice(specialAuctionDetails.getAuctionInfo().getCurrentPrice() + specialAuctionDetails.getAuctionInfo().getMinIncrement());
            setBiddingUI(auctionType);
            // Type 19 records the start price, which then takes precedence over currentPrice when
            // the deposit screen is opened.
            startPrice = specialAuctionDetails.getAuctionInfo().getStartPrice();

        } else if(auctionType==3){
            mobileDetails = (MobileDetails) response;
            if (isCallFromDeepLink) {
                setDetailsToEnableDeepLink();
            }

            // An error is acted on only when the code and both language texts are all present.
            // finish() is followed by a return, so the lines below do not run on the same
            // response.
            if(mobileDetails.getError()!=null && mobileDetails.getError().getCode()!=null && mobileDetails.getError().getEn()!=null && mobileDetails.getError().getAr()!=null) {
                showToast(Consts.CURRENTLANGUAGE == 0 ? mobileDetails.getError().getEn() : mobileDetails.getError().getAr());
                TabletDetailsView.this.finish();
                return;
            }
            auctionInfo = mobileDetails.getAuctionInfo();
            refreshInterval = mobileDetails.getRefreshInterval();

            // On tablets a tab is added after the reply arrives: a plans tab titled with the item
            // name when the reply carries plans, otherwise a package-details tab.
            if(Util.isTablet(this)){
                if(mobileDetails.getPlansList() != null && mobileDetails.getPlansList().size() > 0){
                    String title = (Consts.CURRENTLANGUAGE == 0 ? mobileDetails.getNameEn() : mobileDetails.getNameAr());
                    addCustomTab(this, title+" "+phrases.getPhrase("lblPlans"), EtisalatPlanTabletFragment.class, mTabHost);
                }
                else
                    addCustomTab(this, phrases.getPhrase("lblPackageDetails"), EtisalatPackageFragment.class, mTabHost);
            }
                // Stored for getPlanArrayList whatever the device type.
                planArrayList = mobileDetails.getPlansList();

            // Category ids 1 to 5 each choose a star image and a localized tier name; any other id
            // keeps drawableID 0 and an empty name.
            drawableID = 0; categoryName = "";
            if(mobileDetails.getCategoryId() == 1){
                drawableID = R.drawable.star_yellow_big;
                categoryName = phrases.getPhrase("lblGold");
            }
            else if(mobileDetails.getCategoryId() == 2){
                drawableID = R.drawable.star_grey;
                categoryName = phrases.getPhrase("lblPlatinum");
            }
            else if(mobileDetails.getCategoryId() == 3){
                drawableID = R.drawable.star_black;
                categoryName = phrases.getPhrase("lblDiamond");
            }
            else if(mobileDetails.getCategoryId() == 4){
                drawableID = R.drawable.star_blue;
                categoryName = phrases.getPhrase("lblDiamondPlus");
            }
            else if(mobileDetails.getCategoryId() == 5){
                drawableID = R.drawable.star_silver;
                categoryName = phrases.getPhrase("lblSilver");
            }
            titleLotTxt.setText(phrases.getPhrase("lblEtisalatVipPlans"));
            etisalatFragment.onDataLoadedOnActivity(drawableID, categoryName);

            // As with other types, physical mobile auctions skip the suggested-bid update.
            if(!auctionAPIMethod.equals("etisalatphysical"))
            bottomHelpher.updateBidPrice(mobileDetails.getAuctionInfo().getCurrentPrice() + mobileDetails.getAuctionInfo().getMinIncrement());
            setBiddingUI(auctionType);
            currentPrice = mobileDetails.getAuctionInfo().getCurrentPrice();
        }
        else if(auctionType==5){
            surplusDetails = (SurplusDetails) response;
            if (isCallFromDeepLink) {
                setDetailsToEnableDeepLink();
            }
            refreshInterval = surplusDetails.getRefreshInterval();
            auctionInfo = surplusDetails.getAuctionInfo();
            // Surplus images are added as returned, with no single-image fallback when the list is
            // empty.
            im.addAll(surplusDetails.getInfo().getImages());
            if (Consts.CURRENTLANGUAGE == 0)
                titleTxt= surplusDetails.getInfo().getTitleEn();
            else
                titleTxt=  surplusDetails.getInfo().getTitleAr();
            String lotNoText = phrases.getPhrase("lblLotHash") + surplusDetails.getAuctionInfo().getLot() + ": ";
            titleLotTxt.setText(lotNoText + titleTxt);
            summaryFragment.onDataLoadedOnActivity();
            bottomHelpher.updateBidPrice(surplusDetails.getAuctionInfo().getCurrentPrice() + surplusDetails.getAuctionInfo().getMinIncrement());
            currentPrice = surplusDetails.getAuctionInfo().getCurrentPrice();
            setBiddingUI(auctionType);
        } else if (auctionType == 9 || auctionType == 8) {
            // The first assignment is discarded; the reply becomes propertyDetails, and its nested
            // property object supplies the auction info, images and title.
            propertyDetails = new PropertyDetails();
            propertyDetails = (PropertyDetails) response;
            if (isCallFromDeepLink) {
                setDetailsToEnableDeepLink();
            }
            refreshInterval = propertyDetails.getRefreshInterval();
            auctionInfo = propertyDetails.getProperty().getAuctionInfo();
            if (propertyDetails.getProperty().getInfo().getImages().size() > 0)
                im.addAll(propertyDetails.getProperty().getInfo().getImages());
            else
                im.add(propertyDetails.getProperty().getInfo().getImage());
            if (Consts.CURRENTLANGUAGE == 0)
                titleTxt= propertyDetails.getProperty().getInfo().getTitleEn();
            else
                titleTxt=  propertyDetails.getProperty().getInfo().getTitleAr();
            String lotNoText = phrases.getPhrase("lblLotHash") + propertyDetails.getProperty().getAuctionInfo().getLot() + ": ";

            titleLotTxt.setText(lotNoText + titleTxt);

            summaryFragment.onDataLoadedOnActivity();
            // Both property physical methods skip the suggested-bid update; online ones use
            // current price plus minimum increment.
            if(!auctionAPIMethod.equals("adpropertyphysical") && !auctionAPIMethod.equals("dxbpropertyphysical"))
                bottomHelpher.updateBidPrice(propertyDetails.getProperty().getAuctionInfo().getCurrentPrice()+propertyDetails.getProperty().getAuctionInfo().getMinIncrement());
            setBiddingUI(auctionType);
            // Properties record the start price, which the deposit screen then prefers over
            // currentPrice.
            startPrice =  propertyDetails.getProperty().getAuctionInfo().getStartPrice();
        }


        // On the first details reply a task is scheduled to repeat every refreshInterval seconds,
        // first running one interval after scheduling; e.g. 30 runs it at 30 s, 60 s, and so on,
        // until onDestroy cancels it.
        if (isFirstCall) {
            if (refreshInterval != null && refreshInterval > 0) {
                future =  scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }, refreshInterval, refreshInterval, TimeUnit.SECONDS);
                // Cleared only after scheduling, so a reply without a positive interval leaves it
                // set and a later reply can still schedule.
                isFirstCall = false;
            }
        }

    }

    /**
     * Builds the list-style model for deep links from the details reply, so code that reads
     * plateData, carData and the others works the same whichever way the screen was opened; must
     * run after the matching details field is assigned in onAPIResponse.
     */
    private void setDetailsToEnableDeepLink() {
        switch(auctionType){
            case 1:
            case 7:
            case 12:
            case 15:
            case 21:
                plateData = new Plate();
                plateData.setPlateId(plateDetails.getPlateId());
                plateData.setPlateCode(plateDetails.getPlateCode());
                plateData.setAuctionInfo(plateDetails.getAuctionInfo());
                plateData.setPlateNumber(plateDetails.getPlateNumber());
                break;
            case 4:
                carData = new Car();
                // The car id is filled from the lot number, not from the item id used in requests.
                carData.setCarID(carDetails.getAuctionInfo().getLot());
                carData.setMakeEn(carDetails.getSpecifications().getMake().getMakeEn());
                carData.setMakeAr(carDetails.getSpecifications().getMake().getMakeAr());
                carData.setModelEn(carDetails.getSpecifications().getModel().getEn());
                carData.setModelAr(carDetails.getSpecifications().getModel().getAr());
                carData.setYear(carDetails.getSpecifications().getYear());
                carData.setAuctionInfo(carDetails.getAuctionInfo());
                carData.setInfo(carDetails.getInfo());
                break;
            case 19:
                specialAuctionData = new SpecialAuction();
                specialAuctionData.setAuctionInfo(specialAuctionDetails.getAuctionInfo());
                specialAuctionData.setDetailsEn(specialAuctionDetails.getDetailsEn());
                specialAuctionData.setDetailsAr(specialAuctionDetails.getDetailsAr());
                break;
            case 5:
                surplusData = new Surplus();
                // Likewise the surplus id comes from the lot number.
                surplusData.setSurplusId(surplusDetails.getAuctionInfo().getLot());
                surplusData.setAuctionInfo(surplusDetails.getAuctionInfo());
                surplusData.setInfo(surplusDetails.getInfo());
                surplusData.setDescriptionEn(surplusDetails.getInfo().getDescriptionEn());
                surplusData.setDescriptionAr(surplusDetails.getInfo().getDescriptionAr());
                break;
            case 8:
            case 9:
                propertyData = new Property();
                propertyData.setAuctionInfo(propertyDetails.getProperty().getAuctionInfo());
                propertyData.setInfo(propertyDetails.getProperty().getInfo());
                // The property id is parsed from itemId, so a non-numeric deep-link id makes
                // Integer.parseInt throw NumberFormatException here.
                propertyData.getInfo().setPropertyId(Integer.parseInt(itemId));
                propertyData.setDetailsEn(propertyDetails.getProperty().getDetailsEn());
                propertyData.setDetailsAr(propertyDetails.getProperty().getDetailsAr());
                break;
            case 3:
                mobileData = new Mobile();
                mobileData.setMobileId(mobileDetails.getMobileId());
                mobileData.setCategoryId(mobileDetails.getCategoryId());
                mobileData.setNameEn(mobileDetails.getNameEn());
                mobileData.setNameAr(mobileDetails.getNameAr());
                mobileData.setDescriptionEn(mobileDetails.getDescriptionEn());
                mobileData.setDescriptionAr(mobileDetails.getDescriptionAr());
                mobileData.setSharingLink(mobileDetails.getSharingLink());
                mobileData.setMobileNumber(mobileDetails.getMobileNumber());
                mobileData.setAuctionInfo(mobileDetails.getAuctionInfo());
                break;
        }
    }

    /**
     * Treats endTime as a number of seconds remaining, not a timestamp: 90 becomes a 90000 ms
     * countdown ticking every 1000 ms, and each tick shows the remaining whole seconds through
     * Util.getTimeFromSeconds.
     */
    private void setTimeRemaining(long endTime) {
        // Cancelling the previous timer keeps a single countdown writing to the label when details
        // are reloaded.
        if (countDownTimer != null) countDownTimer.cancel();
         countDownTimer = new CountDownTimer(endTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                ((TextView) bidnowLayout.findViewById(R.id.timeReaminingTxt)).setText(phrases.getPhrase("lblTimeremaining") + " : " + Util.getTimeFromSeconds(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When time runs out the label shows the ended phrase and the confirm button is
                // disabled so no bid can be confirmed.
                if(countDownTimer != null) {
                    ((TextView) bidnowLayout.findViewById(R.id.timeReaminingTxt)).setText(phrases.getPhrase("lblTimeremaining") + " : " + phrases.getPhrase("lblItemEnded"));
                    ((Button) bidnowLayout.findViewById(R.id.confirmBtn)).setEnabled(false);
                    countDownTimer.cancel();
                }
            }
        }.start();

    }

    /**
     * Fills the bid-confirmation panel for the current type from the latest details: item
     * identity, current price, bid count, end time and countdown, and the amount typed in the
     * bottom bar. It switches on the auctionType field, not on its argument, and reads the
     * list-style models, so deep-link models must already be rebuilt.
     */
    private void setBiddingUI(int type) {
        RelativeLayout platesLayout = null;
        switch (auctionType) {
            case 1:
            case 7:
            case 12:
            case 15:
            case 21:
                try {
                    // Each plate type writes code and number into its own layout; the block is
                    // wrapped so a missing view or model does not stop the price and time updates
                    // after it.
                    if (auctionType == 1) {
                        LinearLayout adPlatesLayout = (LinearLayout) bidnowLayout.findViewById(R.id.adplates_layout);
                        ((TextView) adPlatesLayout.findViewById(R.id.adPlateCode)).setText(plateData.getPlateCode() + "");
                        ((TextView) adPlatesLayout.findViewById(R.id.adPlateNumber)).setText(plateData.getPlateNumber() + "");
                    }
                    else  if (auctionType == 21) {
                        platesLayout = (RelativeLayout) bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout);
                        ((TextView) platesLayout.findViewById(R.id.txtShjPlateCode)).setText(plateData.getPlateCode() + "");
                        ((TextView) platesLayout.findViewById(R.id.txtShjPlateNumber)).setText(plateData.getPlateNumber() + "");
                    }
                    else  if (auctionType == 12) {
                        platesLayout = (RelativeLayout) bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout);
                        ((TextView) platesLayout.findViewById(R.id.txtFujPlateCode)).setText(plateData.getPlateCode() + "");
                        ((TextView) platesLayout.findViewById(R.id.txtFujPlateNumber)).setText(plateData.getPlateNumber() + "");
                    }
                    else  if (auctionType == 15) {
                        platesLayout = (RelativeLayout) bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout);
                        ((TextView) platesLayout.findViewById(R.id.txtRakPlateCode)).setText(plateData.getPlateCode() + "");
                        ((TextView) platesLayout.findViewById(R.id.txtRakPlateNumber)).setText(plateData.getPlateNumber() + "");
                    }
                    else {
                        platesLayout = (RelativeLayout) bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout);
                        ((TextView) platesLayout.findViewById(R.id.txtUqPlateCode)).setText(plateData.getPlateCode() + "");
                        ((TextView) platesLayout.findViewById(R.id.txtUqPlateNumber)).setText(plateData.getPlateNumber() + "");
                    }

                } catch (Exception ex) {
                }
                TextView currentPriceAmtTxt = (TextView) confirmBidPriceLayout.findViewById(R.id.currentPriceAmt);
                // A null current price falls back to the start price, and the value is formatted
                // with US grouping, e.g. 125000 shows as "125,000"; English puts the currency
                // before it and Arabic after it.
                long currentPriceAmt = plateDetails.getAuctionInfo().getCurrentPrice() != null ? plateDetails.getAuctionInfo().getCurrentPrice() : plateDetails.getAuctionInfo().getStartPrice();
                if (Consts.CURRENTLANGUAGE == 0) {
                    currentPriceAmtTxt.setText(plateDetails.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(currentPriceAmt));
                } else {
                    currentPriceAmtTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPriceAmt) + " " + plateDetails.getAuctionInfo().getCurrencyAr());
                }
                ((TextView) bidnowLayout.findViewById(R.id.bidsTxt)).setText(" : " + plateDetails.getAuctionInfo().getBids());

                TextView endTimeTxt = ((TextView) bidnowLayout.findViewById(R.id.endTimeTxt));
                TextView timeReaminingText = ((TextView) bidnowLayout.findViewById(R.id.timeReaminingTxt));
                TextView confirmBidAmountTxt = (TextView) bidnowLayout.findViewById(R.id.confirmBidAmount);
                // Plates prefer the end date over the end time as the countdown source; the other
                // types below check end time first.
                if (plateDetails.getAuctionInfo().getEndDate() != null) {
                    endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? plateDetails.getAuctionInfo().getEndDateEn() : plateDetails.getAuctionInfo().getEndDateAr()));
                    setTimeRemaining(plateDetails.getAuctionInfo().getEndDate());
                } else if (plateDetails.getAuctionInfo().getEndTime() != null) {
                    endTimeTxt.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? plateDetails.getAuctionInfo().getEndDateEn() : plateDetails.getAuctionInfo().getEndDateAr()));
                    setTimeRemaining(plateDetails.getAuctionInfo().getEndTime());
                }

                try{
                    // Grouping commas are stripped before parsing, e.g. "12,500" becomes 12500 and
                    // is shown again as "12,500"; an empty field leaves the previous amount in
                    // place.
                    if (!bottomHelpher.edtBidAmount.getText().toString().isEmpty())
                        confirmBidAmountTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(bottomHelpher.edtBidAmount.getText().toString().replace(",",""))));
                } catch (Exception ex){
                }
                break;

            case 4:
                TextView endTimeTxtCS = ((TextView) bidnowLayout.findViewById(R.id.endTimeTxt));
                TextView timeReaminingTxtCS = ((TextView) bidnowLayout.findViewById(R.id.timeReaminingTxt));
                // The gallery view is rebuilt on every call, and any earlier one is removed from
                // its holder first so repeated loads do not stack galleries.
                if (imageView != null && imageHolder != null) imageHolder.removeView(imageView);
                imageView = new EAImageGallaryView(this);
                viewPager = (ViewPager) imageView.findViewById(R.id.viewPager);
                othersLayout = (RelativeLayout) bidnowLayout.findViewById(R.id.confirmbid_others_layout);
                imageHolder = (LinearLayout) othersLayout.findViewById(R.id.imageHolder);
                imageView.findViewById(R.id.details_rightimg_icon).setOnClickListener(this);
                imageView.findViewById(R.id.details_leftimg_icon).setOnClickListener(this);
                imageView.hideViewsForTablet();
                imageHolder.addView(imageView);
                imageView.setImages(im);
                ((TextView) othersLayout.findViewById(R.id.currentOthersPriceTxt)).setText(phrases.getPhrase("lblCurrentPrice"));

                ((LinearLayout) bidnowLayout.findViewById(R.id.confirmbid_pricelayout)).setVisibility(View.GONE);
                ((TextView) othersLayout.findViewById(R.id.yearTxt)).setText(phrases.getPhrase("lblYear") + " : " + carData.getYear());
                ((TextView) othersLayout.findViewById(R.id.milTxt)).setText(phrases.getPhrase("lblMil") + " : " + carDetails.getSpecifications().getOdometer());

                if (Consts.CURRENTLANGUAGE == 0) {
                    ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(carDetails.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(carDetails.getAuctionInfo().getCurrentPrice()));
                    ((TextView) othersLayout.findViewById(R.id.currentOtherBidsTxt)).setText(" : " + carDetails.getAuctionInfo().getBids());

                    // Literal backslash-n sequences in the description become line breaks before
                    // Html.fromHtml. The "-\n" and "|\n" forms are replaced first so their leading
                    // character disappears too, e.g. "A-\nB" becomes "A<br/>B".
                    String descriptionText = carDetails.getInfo().getDescriptionEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                    ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                } else {
                    ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(NumberFormat.getNumberInstance(Locale.US).format(carDetails.getAuctionInfo().getCurrentPrice()) + " " + carDetails.getAuctionInfo().getCurrencyAr());
                    ((TextView) othersLayout.findViewById(R.id.currentOtherBidsTxt)).setText(" : " + carDetails.getAuctionInfo().getBids());

                    String descriptionText = carDetails.getInfo().getDescriptionAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                    ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                }
                // Car, surplus, property and special items take the end time as the countdown when
                // present and fall back to the end date.
                if (carDetails.getAuctionInfo().getEndTime() != null) {
                    endTimeTxtCS.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? carDetails.getAuctionInfo().getEndDateEn() : carDetails.getAuctionInfo().getEndDateAr()));
                    setTimeRemaining(carDetails.getAuctionInfo().getEndTime());
                } else if (carDetails.getAuctionInfo().getEndDate() != null) {
                    endTimeTxtCS.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? carDetails.getAuctionInfo().getEndDateEn() : carDetails.getAuctionInfo().getEndDateAr()));
                    setTimeRemaining(carDetails.getAuctionInfo().getEndDate());
                }
                ((TextView) bidnowLayout.findViewById(R.id.confirmBidAmount)).setText(NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(bottomHelpher.edtBidAmount.getText().toString().replace(",", ""))));
                break;
            case 9:
            case 19:
            case 8:
            case 5:
                TextView endTimeTxtSP = ((TextView) bidnowLayout.findViewById(R.id.endTimeTxt));
                TextView timeReaminingTxtSP = ((TextView) bidnowLayout.findViewById(R.id.timeReaminingTxt));
                if (imageView != null && imageHolder != null) imageHolder.removeView(imageView);
                imageView = new EAImageGallaryView(this);
                viewPager = (ViewPager) imageView.findViewById(R.id.viewPager);
                othersLayout = (RelativeLayout) bidnowLayout.findViewById(R.id.confirmbid_others_layout);
                imageHolder = (LinearLayout) othersLayout.findViewById(R.id.imageHolder);
                imageView.findViewById(R.id.details_rightimg_icon).setOnClickListener(this);
                imageView.findViewById(R.id.details_leftimg_icon).setOnClickListener(this);
                imageView.hideViewsForTablet();
                imageHolder.addView(imageView);
                imageView.setImages(im);
                ((TextView) othersLayout.findViewById(R.id.currentOthersPriceTxt)).setText(phrases.getPhrase("lblCurrentPrice"));

                ((LinearLayout) bidnowLayout.findViewById(R.id.confirmbid_pricelayout)).setVisibility(View.GONE);
                // Surplus, property and special items share the gallery setup above and then each
                // fill price, description, bids and countdown from their own details.
                if (auctionType == 5) {
                    if (Consts.CURRENTLANGUAGE == 0) {
                        ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(surplusDetails.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(surplusDetails.getAuctionInfo().getCurrentPrice()));
                        String descriptionText = surplusDetails.getInfo().getDescriptionEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                        ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                    } else {
                        ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(NumberFormat.getNumberInstance(Locale.US).format(surplusDetails.getAuctionInfo().getCurrentPrice()) + " " + surplusDetails.getAuctionInfo().getCurrencyAr());
                        String descriptionText = surplusDetails.getInfo().getDescriptionAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                        ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                    }
                    ((TextView) othersLayout.findViewById(R.id.currentOtherBidsTxt)).setText(" : " + surplusDetails.getAuctionInfo().getBids());
                    if (surplusDetails.getAuctionInfo().getEndTime() != null) {
                        endTimeTxtSP.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? surplusDetails.getAuctionInfo().getEndDateEn() : surplusDetails.getAuctionInfo().getEndDateAr()));
                        setTimeRemaining(surplusDetails.getAuctionInfo().getEndTime());
                    } else if (surplusDetails.getAuctionInfo().getEndDate() != null) {
                        endTimeTxtSP.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? surplusDetails.getAuctionInfo().getEndDateEn() : surplusDetails.getAuctionInfo().getEndDateAr()));
                        setTimeRemaining(surplusDetails.getAuctionInfo().getEndDate());
                    }
                    ((TextView) bidnowLayout.findViewById(R.id.confirmBidAmount)).setText(NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(bottomHelpher.edtBidAmount.getText().toString().replace(",", ""))));
                } else if (auctionType == 9) {
                    // Properties and special items parse the bid field without stripping commas
                    // and inside a try, so an amount with grouping commas leaves the confirmation
                    // amount unchanged.
                    try {
                        if (Consts.CURRENTLANGUAGE == 0) {
                            ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(propertyDetails.getProperty().getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(propertyDetails.getProperty().getAuctionInfo().getCurrentPrice()));
                            String descriptionText = propertyDetails.getProperty().getInfo().getDescriptionEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                            ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                        } else {
                            ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(NumberFormat.getNumberInstance(Locale.US).format(propertyDetails.getProperty().getAuctionInfo().getCurrentPrice()) + " " + propertyDetails.getProperty().getAuctionInfo().getCurrencyAr());
                            String descriptionText = propertyDetails.getProperty().getInfo().getDescriptionAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                            ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                        }
                        ((TextView) othersLayout.findViewById(R.id.currentOtherBidsTxt)).setText(" : " + propertyDetails.getProperty().getAuctionInfo().getBids());
                        if (propertyDetails.getProperty().getAuctionInfo().getEndTime() != null) {
                            endTimeTxtSP.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? propertyDetails.getProperty().getAuctionInfo().getEndDateEn() : propertyDetails.getProperty().getAuctionInfo().getEndDateAr()));
                            setTimeRemaining(propertyDetails.getProperty().getAuctionInfo().getEndTime());
                        } else if (propertyDetails.getProperty().getAuctionInfo().getEndDate() != null) {
                            endTimeTxtSP.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? propertyDetails.getProperty().getAuctionInfo().getEndDateEn() : propertyDetails.getProperty().getAuctionInfo().getEndDateAr()));
                            setTimeRemaining(propertyDetails.getProperty().getAuctionInfo().getEndDate());
                        }
                        ((TextView) bidnowLayout.findViewById(R.id.confirmBidAmount)).setText(NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(bottomHelpher.edtBidAmount.getText().toString())));
                    }
                    catch(Exception e){}
                } else if(auctionType==19){
                    try {
                        if (Consts.CURRENTLANGUAGE == 0) {
                            ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(specialAuctionDetails.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(specialAuctionDetails.getAuctionInfo().getCurrentPrice()));
                            String descriptionText = specialAuctionDetails.getDetailsEn().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                            ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                        } else {
                            ((TextView) othersLayout.findViewById(R.id.currentOtherPriceAmt)).setText(NumberFormat.getNumberInstance(Locale.US).format(specialAuctionDetails.getAuctionInfo().getCurrentPrice()) + " " + specialAuctionDetails.getAuctionInfo().getCurrencyAr());
                            String descriptionText = specialAuctionDetails.getDetailsAr().replace("-\\n", "<br/>").replace("|\\n", "<br/>").replace("\\n", "<br/>");
                            ((TextView) othersLayout.findViewById(R.id.descpTxt)).setText(Html.fromHtml(descriptionText));
                        }
                        ((TextView) othersLayout.findViewById(R.id.currentOtherBidsTxt)).setText(" : " + specialAuctionDetails.getAuctionInfo().getBids());
                        if (specialAuctionDetails.getAuctionInfo().getEndTime() != null) {
                            endTimeTxtSP.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? specialAuctionDetails.getAuctionInfo().getEndDateEn() : specialAuctionDetails.getAuctionInfo().getEndDateAr()));
                            setTimeRemaining(specialAuctionDetails.getAuctionInfo().getEndTime());
                        } else if (specialAuctionDetails.getAuctionInfo().getEndDate() != null) {
                            endTimeTxtSP.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? specialAuctionDetails.getAuctionInfo().getEndDateEn() : specialAuctionDetails.getAuctionInfo().getEndDateAr()));
                            setTimeRemaining(specialAuctionDetails.getAuctionInfo().getEndDate());
                        }
                        ((TextView) bidnowLayout.findViewById(R.id.confirmBidAmount)).setText(NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(bottomHelpher.edtBidAmount.getText().toString())));
                    } catch(Exception e){}
                }
                else {
                    // Type 8 matches none of the branches above, so its panel only gets the year
                    // and mileage rows hidden.
                    othersLayout.findViewById(R.id.yearTxt).setVisibility(View.GONE);
                    othersLayout.findViewById(R.id.milTxt).setVisibility(View.GONE);
                }
                break;

            case  3:
                TextView currentPriceMobileAmtTxt = (TextView) confirmBidPriceLayout.findViewById(R.id.currentPriceAmt);
                // The mobile number is split after its third character: "0501234567" shows "050"
                // as the prefix and "1234567" as the number.
                long currentMobilePriceAmt = mobileDetails.getAuctionInfo().getCurrentPrice() != null ? mobileDetails.getAuctionInfo().getCurrentPrice() : mobileDetails.getAuctionInfo().getStartPrice();

                platesLayout = (RelativeLayout) bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout);
                ((ImageView) platesLayout.findViewById(R.id.details_mobileno_imgStar)).setImageResource(drawableID);
                ((TextView) platesLayout. findViewById(R.id.details_mobileno_categorytxt)).setText(categoryName);
                ((TextView) platesLayout.findViewById(R.id.details_mobileno_txt)).setText(mobileDetails.getMobileNumber().substring(3, mobileDetails.getMobileNumber().length()));
                ((TextView) platesLayout.findViewById(R.id.details_mobilestd_txt)).setText(mobileDetails.getMobileNumber().substring(0, 3));

                // Same price rule as plates: current price, or start price when null, with the
                // currency before or after by language.
                if (Consts.CURRENTLANGUAGE == 0)
                    currentPriceMobileAmtTxt.setText(mobileDetails.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(currentMobilePriceAmt));
                else
                    currentPriceMobileAmtTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(currentMobilePriceAmt) + " " + mobileDetails.getAuctionInfo().getCurrencyAr());

                ((TextView) bidnowLayout.findViewById(R.id.bidsTxt)).setText(" : " + mobileDetails.getAuctionInfo().getBids());
                TextView endTimeMobileTxt = ((TextView) bidnowLayout.findViewById(R.id.endTimeTxt));
                TextView reaminingTimeText = ((TextView) bidnowLayout.findViewById(R.id.timeReaminingTxt));
                TextView yourBidAmount = (TextView) bidnowLayout.findViewById(R.id.confirmBidAmount);
                if (mobileDetails.getAuctionInfo().getEndTime() != null) {
                    endTimeMobileTxt.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? mobileDetails.getAuctionInfo().getEndDateEn() : mobileDetails.getAuctionInfo().getEndDateAr()));
                    setTimeRemaining(mobileDetails.getAuctionInfo().getEndTime());
                } else if (mobileDetails.getAuctionInfo().getEndDate() != null) {
                    endTimeMobileTxt.setText(phrases.getPhrase("lblEndTime") + " : " + (Consts.CURRENTLANGUAGE == 0 ? mobileDetails.getAuctionInfo().getEndDateEn() : mobileDetails.getAuctionInfo().getEndDateAr()));
                    setTimeRemaining(mobileDetails.getAuctionInfo().getEndDate());
                }
                break;

        }
    }

    /**
     * Applies a confirmed bid: the item's auction info is replaced by the one in the confirmation,
     * the tab for the summary is selected, the bottom bar is reset for a further bid, the status
     * banner of the available fragment is set, and the details are loaded again.
     */
    private void setUpUiOnBid(BidConfirmationVo bidConfirmationVo) {
        switch (auctionType) {
            case 1:
            case 7:
            case 12:
            case 15:
            case 21:
                // The bid amount is written to the old info object, which is then replaced by the
                // confirmation's info, so the price shown afterwards comes from the confirmation.
                plateData.getAuctionInfo().setCurrentPrice(currentBidAmount);
                plateData.setAuctionInfo(bidConfirmationVo.getAuctionInfo());
                plateData.getAuctionInfo().setIsHighest(bidConfirmationVo.getAuctionInfo().getIsHighest());
                // In Arabic the summary-like tab sits at index 1 for plate and mobile screens and
                // at index 4 for five-tab screens; English always ends on tab 0 after this switch.
                if (Consts.CURRENTLANGUAGE == 1)
                    mTabHost.setCurrentTab(1);
                break;
            case 19:
                specialAuctionData.getAuctionInfo().setCurrentPrice(currentBidAmount);
                specialAuctionData.setAuctionInfo(bidConfirmationVo.getAuctionInfo());
                specialAuctionData.getAuctionInfo().setIsHighest(bidConfirmationVo.getAuctionInfo().getIsHighest());
                if (Consts.CURRENTLANGUAGE == 1)
                    mTabHost.setCurrentTab(4);
                break;
            case 3:
                mobileData.getAuctionInfo().setCurrentPrice(currentBidAmount);
                mobileData.setAuctionInfo(bidConfirmationVo.getAuctionInfo());
                mobileData.getAuctionInfo().setIsHighest(bidConfirmationVo.getAuctionInfo().getIsHighest());
                if (Consts.CURRENTLANGUAGE == 1)
                    mTabHost.setCurrentTab(1);
                break;
            case 4:
                carData.getAuctionInfo().setCurrentPrice(currentBidAmount);
                carData.setAuctionInfo(bidConfirmationVo.getAuctionInfo());
                carData.getAuctionInfo().setIsHighest(bidConfirmationVo.getAuctionInfo().getIsHighest());
                carData.getAuctionInfo().setIsHighest(bidConfirmationVo.getAuctionInfo().getIsHighest());
                if (Consts.CURRENTLANGUAGE == 1)
                    mTabHost.setCurrentTab(4);
                break;
            case 5:
                surplusData.getAuctionInfo().setCurrentPrice(currentBidAmount);
                surplusData.setAuctionInfo(bidConfirmationVo.getAuctionInfo());
                surplusData.getAuctionInfo().setIsHighest(bidConfirmationVo.getAuctionInfo().getIsHighest());
                if (Consts.CURRENTLANGUAGE == 1)
                    mTabHost.setCurrentTab(4);
                break;
            case 8:
            case 9:
                propertyData.getAuctionInfo().setCurrentPrice(currentBidAmount);
                propertyData.setAuctionInfo(bidConfirmationVo.getAuctionInfo());
                propertyData.getAuctionInfo().setIsHighest(bidConfirmationVo.getAuctionInfo().getIsHighest());
                if (Consts.CURRENTLANGUAGE == 1)
                    mTabHost.setCurrentTab(4);
                break;
        }
        if (Consts.CURRENTLANGUAGE == 0)
            mTabHost.setCurrentTab(0);

        // Next suggested bid is the confirmed amount plus the helper's minimum increment, e.g.
        // 5100 + 100 gives 5200; the button then reads as bid again and the proxy option is
        // cleared.
        bottomHelpher.updateBidPrice(currentBidAmount + bottomHelpher.minIcrementvalue);
        bottomHelpher.bidNowBtn.setText(phrases.getPhrase("btnBidAgain").toUpperCase());
        bottomHelpher.proxyCheckBox.setChecked(false);

        // isHighest 1 shows a green confirmed banner and 0 a yellow outbid banner, on the first of
        // summary, plate or mobile fragment that is attached; any other value only hides the
        // summary banner.
        if (bidConfirmationVo.getAuctionInfo().getIsHighest() == 1) {
            if (summaryFragment != null) {
                summaryFragment.onDataLoadedOnActivity();
                summaryFragment.statusTxt.setVisibility(View.VISIBLE);
                summaryFragment.statusTxt.setText(phrases.getPhrase("lblBid confirmed"));
                summaryFragment.statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_green));
            } else if (plateFragment != null) {
                plateFragment.onDataLoadedOnActivity();
                plateFragment.statusTxt.setVisibility(View.VISIBLE);
                plateFragment.statusTxt.setText(phrases.getPhrase("lblBid confirmed"));
                plateFragment.statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_green));
            } else if (etisalatFragment != null) {
                etisalatFragment.onDataLoadedOnActivity(etisalatFragment.drawableID, etisalatFragment.categoryName);
                etisalatFragment.statusTxt.setVisibility(View.VISIBLE);
                etisalatFragment.statusTxt.setText(phrases.getPhrase("lblBid confirmed"));
                etisalatFragment.statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_green));
            }
        } else if (bidConfirmationVo.getAuctionInfo().getIsHighest() == 0) {
            if (summaryFragment != null) {
                summaryFragment.onDataLoadedOnActivity();
                summaryFragment.statusTxt.setVisibility(View.VISIBLE);
                summaryFragment.statusTxt.setText(phrases.getPhrase("lblYouhavebeenoutbidded"));
                summaryFragment.statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_yellow));
            } else if (plateFragment != null) {
                plateFragment.onDataLoadedOnActivity();
                plateFragment.statusTxt.setVisibility(View.VISIBLE);
                plateFragment.statusTxt.setText(phrases.getPhrase("lblYouhavebeenoutbidded"));
                plateFragment.statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_yellow));
            } else if (etisalatFragment != null) {
                etisalatFragment.onDataLoadedOnActivity(etisalatFragment.drawableID, etisalatFragment.categoryName);
                etisalatFragment.statusTxt.setVisibility(View.VISIBLE);
                etisalatFragment.statusTxt.setText(phrases.getPhrase("lblYouhavebeenoutbidded"));
                etisalatFragment.statusTxt.setBackgroundColor(getResources().getColor(R.color.status_highlit_yellow));
            }
        } else {
            summaryFragment.statusTxt.setVisibility(View.GONE);
            summaryFragment.onDataLoadedOnActivity();
        }
        // Returns from the confirmation panel to tabs and bottom bar, then reloads details so the
        // screen reflects the new price and bid count.
        tabLayout.setVisibility(View.VISIBLE);
        vf.setVisibility(View.VISIBLE);
        bidnowLayout.setVisibility(View.GONE);
        loadData(auctionType, data, false);
    }

    /**
     * First step of bidding. The amount is kept for setUpUiOnBid, and the request carries type,
     * amount, proxy flag as 0 or 1, and item id; the reply comes back to onAPIResponse under
     * auctions/placebid.
     */
    public void placeBidRequest(long currentBidAmount, int isProxy) {
        showProgressDialog("");
        this.currentBidAmount = currentBidAmount;
        HashMap<String, String> userData = new HashMap<String, String>();
        userData.put("auctiontype", auctionType + "");
        userData.put("bidamount", currentBidAmount + "");
        userData.put("isproxy", isProxy + "");
        userData.put("itemid", itemId);
        // The analytics event is sent when the request is made, before any reply is known.
        sendGAEvent("Bidding", "Bidding Success " + Util.getAuctionPhrase(auctionType, 0) + (lotNumber != null ? ", Lot # " + lotNumber : "") + ", Item Id " + itemId + ", Online ");
        placeRequest("auctions/placebid", PlaceBidVo.class, userData, false);
    }

    /**
     * Second step of bidding: sends the confirmation id returned by placebid, and the reply is
     * handled under auctions/confirmbid.
     */
    private void confirmBid(String bidConfirmationId) {
        HashMap<String, String> confirmBidData = new HashMap<String, String>();
        confirmBidData.put("confirmbidid", bidConfirmationId);
        placeRequest("auctions/confirmbid", BidConfirmationVo.class, confirmBidData, false);
    }

    /**
     * A lost connection toasts a message and closes the screen; every error, including that one,
     * is still passed on to the base class.
     */
    @Override
    public void onErrorResponse(VolleyError error, String apiMethod) {
        dismissProgressDialog();
        if(error instanceof NoConnectionError) {
            showToast(phrases.getPhrase("msgNoInternetConnection"));
            finish();
        }
        super.onErrorResponse(error, apiMethod);
    }

    /**
     * Adds one tab whose indicator is an inflated tab_header view carrying the label; the label
     * also serves as the tab's tag, and the fragment class is instantiated by the tab host with no
     * arguments.
     */
    private void addCustomTab(Context context, String name, Class<?> className, FragmentTabHost mTabHost) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the tab widget attaches the view itself when
        // setIndicator is applied.
        View tabColumDotView = inflater.inflate(R.layout.tab_header, null);
        ((TextView) tabColumDotView.findViewById(R.id.tabtitle)).setText(name);
        FragmentTabHost.TabSpec tabSpec = mTabHost.newTabSpec(name);
        tabSpec.setIndicator(tabColumDotView);
        mTabHost.addTab(tabSpec, className, null);
    }

    /**
     * Captures each tab fragment as it attaches so the reply handlers and setUpUiOnBid can call
     * into it, and passes the list position to it. Fragment classes not listed here are still
     * counted for fragmentManager but are not stored.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Classes are compared exactly, so a subclass of one of these fragments is not matched.
        if (fragment.getClass().equals(SummaryFragment.class)) {
            summaryFragment = (SummaryFragment) fragment;
            summaryFragment.position = position;
            // Each match also becomes the field "fragment", so the value is the fragment attached
            // last among these classes.
            this.fragment = summaryFragment;
        } else if (fragment.getClass().equals(PlateInfoFragment.class)) {
            plateFragment = (PlateInfoFragment) fragment;
            plateFragment.position = position;
            this.fragment = plateFragment;
        } else if (fragment.getClass().equals(EtisalatSummaryFragment.class)) {
            etisalatFragment = (EtisalatSummaryFragment) fragment;
            etisalatFragment.position = position;
            this.fragment = etisalatFragment;
        } else if (fragment.getClass().equals(FullDetailFragment.class)) {
            fullDetailFragment = (FullDetailFragment) fragment;
            fullDetailFragment.position = position;
            this.fragment = fullDetailFragment;
        } else if (fragment.getClass().equals(FloorPlanFragment.class)) {
            floorPlanFragment = (FloorPlanFragment) fragment;
            floorPlanFragment.position = position;
            this.fragment = floorPlanFragment;
        } else if (fragment.getClass().equals(LocationFragment.class)) {
            locationFragment = (LocationFragment) fragment;
            locationFragment.position = position;
            this.fragment = locationFragment;
        } else if (fragment.getClass().equals(SendEnqueryFragment.class)) {
            sendEnquiryFragment = (SendEnqueryFragment) fragment;
            sendEnquiryFragment.position = position;
            this.fragment = sendEnquiryFragment;
        }
        // Refreshed on every attach; loadBottomBar passes it to the helper together with
        // "fragment".
        fragmentManager = getSupportFragmentManager();

    }

    /**
     * Builds the bottom bar helper with the current type, method, flipper, panels and fragment
     * references. Only the first call creates it; later calls keep that helper and ignore their
     * arguments.
     */
    public void loadBottomBar(AuctionInfo auctionInfo2, AuctionVenue auctionvenue, AuctionDate venuetimes, boolean isOnlineNotice) {
        // the bottom bar helper is created only on the first call
        if (bottomHelpher == null) {
            bottomHelpher = new TabletDetailsBottomBarHelper(TabletDetailsView.this, auctionType, auctionInfo2, auctionAPIMethod, auctionvenue, venuetimes, vf, isOnlineNotice, bidnowLayout, tabLayout, fragmentManager, fragment, this);
        }
    }

    /**
     * Stops the periodic task, the scheduler threads and the countdown so none of them run after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The future is cancelled before the scheduler is shut down; shutdownNow also interrupts
        // any running task.
        if(future != null) future.cancel(true);
        if(scheduleTaskExecutor != null) scheduleTaskExecutor.shutdownNow();
        if(countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Only forwards the result to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts on the OK button of the dialogs this screen opens, chosen by control id: 102 opens
     * activation, 107 shows the bid-confirmation panel, 116 opens the account screen, and any
     * other id, including 100, opens the deposit screen.
     */
    @Override
    public void onIQDialogOk(int controlId, Object data) {
        if(controlId == 102){
            Intent intent = null;
            // Phones go straight to the activation screen; tablets use the login-register screen
            // opened on its activation view.
            if(!Util.isTablet(this))
                intent = new Intent(TabletDetailsView.this, ActivationActivity.class);
            else {
                intent = new Intent(TabletDetailsView.this, TabletLoginRegisterActivity.class);
                intent.putExtra("VIEW_OPTION", "ACTIVATION_VIEW");
            }
            // Phone and email are passed along only when area code, phone and email are all stored
            // and non-empty.
            if(!SessionManager.getAreaCode(TabletDetailsView.this).isEmpty() && !SessionManager.getPhone(TabletDetailsView.this).isEmpty() && !SessionManager.getEmail(TabletDetailsView.this).isEmpty()){
                intent.putExtra("mobile", SessionManager.getPhone(TabletDetailsView.this));
                intent.putExtra("email", SessionManager.getEmail(TabletDetailsView.this));
            }
            startActivity(intent);
        }
        else if(controlId == 107) {
            // Swaps the tabs and bottom bar for the confirmation panel and makes visible exactly
            // one identity layout for the type: the plate layout matching the type, the others
            // layout for 4, 5, 8, 9 and 19, or the mobile layout for 3.
            tabLayout.setVisibility(View.GONE);
            vf.setVisibility(View.GONE);
            bidnowLayout.setVisibility(View.VISIBLE);
            switch (auctionType) {
                case 1:
                    bidnowLayout.findViewById(R.id.confirmbid_others_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_adplates_layout).setVisibility(View.VISIBLE);
                    bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout).setVisibility(View.GONE);
                    break;
                case 15:
                    bidnowLayout.findViewById(R.id.confirmbid_others_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_adplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout).setVisibility(View.VISIBLE);
                    bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout).setVisibility(View.GONE);

                    break;
                case 21:
                    bidnowLayout.findViewById(R.id.confirmbid_others_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_adplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout).setVisibility(View.VISIBLE);
                    break;
                case 12:
                    bidnowLayout.findViewById(R.id.confirmbid_others_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_adplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout).setVisibility(View.VISIBLE);
                    bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout).setVisibility(View.GONE);

                    break;
                case 7:
                    bidnowLayout.findViewById(R.id.confirmbid_others_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_adplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout).setVisibility(View.VISIBLE);
                    bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout).setVisibility(View.GONE);

                    break;
                case 4:
                case 5:
                case 19:
                case 9:
                case 8:
                    bidnowLayout.findViewById(R.id.confirmbid_others_layout).setVisibility(View.VISIBLE);
                    bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_adplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout).setVisibility(View.GONE);
                    break;
                case 3:
                    bidnowLayout.findViewById(R.id.confirmbid_others_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_mobileno_layout).setVisibility(View.VISIBLE);
                    bidnowLayout.findViewById(R.id.confirmbid_adplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_uaqplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_fujplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_rakplates_layout).setVisibility(View.GONE);
                    bidnowLayout.findViewById(R.id.confirmbid_shjplates_layout).setVisibility(View.GONE);
                    break;
            }
            (fragment.getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The typed amount loses its grouping commas and is parsed as an int, e.g.
                    // "12,500" gives 12500, shown again as "12,500"; an amount above
                    // Integer.MAX_VALUE or non-numeric text makes Integer.parseInt throw
                    // NumberFormatException.
                    bottomHelpher.currentBid = Integer.parseInt(bottomHelpher.edtBidAmount.getText().toString().replace(",",""));
                    ((TextView) bidnowLayout.findViewById(R.id.confirmBidAmount)).setText(NumberFormat.getNumberInstance(Locale.US).format(bottomHelpher.currentBid));
                }
            });
        }
        else if(controlId == 116){
            startActivity(new Intent(TabletDetailsView.this, MyAccountActivity.class).putExtra("ACCOUNT_TRAFFICFILEINFO", true));
        }
        else {
            // The deposit screen gets the start price when one is known, else the current price,
            // e.g. startPrice -1 and currentPrice 5000 pass 5000.
            startActivity(new Intent(TabletDetailsView.this, MyDepositActivity.class).putExtra("AUCTION_TYPE", auctionType).putExtra("CURRENT_PRICE", startPrice != -1 ? startPrice : currentPrice));
        }
    }

    @Override
    public void onIQDialogCancel(int controlId, boolean cancel) {

        // Cancelling the confirmation dialog restores the tabs and bottom bar and hides the panel
        // shown by control 107.
        if(controlId == 107) {
            tabLayout.setVisibility(View.VISIBLE);
            vf.setVisibility(View.VISIBLE);
            bidnowLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onIQDialogReset(int controlId, Object data) {
    }

    @Override
    public void onIQDialogClose(int controlId, boolean cancel) {
    }

    @Override
    public void onIQDialogSelection(int requestCode, Object data) {
    }

    /**
     * Asks the user to activate the account; OK returns as control 102 in onIQDialogOk, where the
     * activation screen is opened.
     */
    public void promptUserActivationDialog() {
        IQTextMessageDialog adialog = new IQTextMessageDialog();
        adialog.init(102, phrases.getPhrase("lblActivationPrompt"), false, phrases.getPhrase("btnYes"), true, phrases.getPhrase("bntLater"));
        adialog.setiQDialogListener(this);
        adialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens the login screen in its login view, as the buy-now button does for users without a
     * valid session.
     */
    public void showLoginView() {
        showLogin("LOGIN_VIEW");
    }

    /**
     * Turns every bidding control of the bottom bar on or off together. When disabling, the
     * overlay with id disableLayout is also shown; enabling does not touch it. A failure, such as
     * the helper not yet existing, is only logged.
     */
    public void setBidNowBtnEnabled(boolean status) {
        try {
            bottomHelpher.bidNowBtn.setEnabled(status);
            bottomHelpher.termsChkBox.setEnabled(status);
            bottomHelpher.proxyCheckBox.setEnabled(status);
            bottomHelpher.edtBidAmount.setEnabled(status);
            bottomHelpher.btnMinus.setEnabled(status);
            bottomHelpher.btnPlus.setEnabled(status);
            vf.getCurrentView().setEnabled(status);
            if (!status)
                vf.findViewById(R.id.disableLayout).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Log.d("Tablet details :", "" + e.getMessage());
        }
    }

    /**
     * Stores the value for getElapsedEndTime; nothing else in this class reads it.
     */
    public void setElapsedEndTime(long endTime){
       secondsElapsed = endTime;
    }

    public long getElapsedEndTime(){
        return secondsElapsed;
    }

    /**
     * Returns the plans from the last mobile details reply, or null before one has arrived.
     */
    public ArrayList<Plan> getPlanArrayList(){
        return planArrayList;
    }
}
