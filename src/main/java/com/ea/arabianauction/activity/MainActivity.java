/*
 * Home screen of the app. It shows the home fragment and registers the device for push messages
 * when Google Play services are available. It routes push launches and deep links to listing,
 * detail, bids, watch, results, checkout or message screens. checkDeepLinking picks where a link
 * comes from, parseDeeplinkingData strips the scheme and host, and openDeepLinkedViewDirectly
 * splits the rest on '/' and starts the matching screen. onCreate does this for the launch intent
 * and onNewIntent for each later intent. On tablets it also owns a bid-limit panel, which
 * toggleBidLimitLayout and hideBitLimitLayout show and remove.
 */
package com.ea.arabianauction.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BidLimitFragment;
import com.ea.arabianauction.fragments.HomeFragment;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.AuctionsVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.purchases.CommonMyPurchasesActivity;
import com.ea.arabianauction.service.RegistrationIntentService;
import com.ea.arabianauction.util.Util;
import com.facebook.bolts.AppLinks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Entry activity for Application. Contains the menu fragment and Home fragment.
 *
 */

public class MainActivity extends BaseSlidingACBActivity {

    private TextView mInformationTextView;
    /**
     * Launch intent, kept so onNewIntent can replay its deep link; only onCreate sets it, and a
     * timer in onNewIntent clears it.
     */
    Intent previousIntent;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "MainActivity";
    private HomeFragment homeFrag;

    private BidLimitFragment bidLimitFragment;
    public static Activity activity;


    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ProgressBar mRegistrationProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //First we set the orientation based on device type
        if (Consts.IS_SMARTPHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);

        hideActionBar(true);

        // Static reference to the most recently created instance. Each onCreate overwrites it and
        // onDestroy clears it while it still refers to this instance.
        activity = this;

        // Force right-to-left layout
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // View Transition Fade_in / Fade_out


        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);


        setBackButtonInVisible();

        // Hides the registration progress bar and logs whether the sentTokenToServer flag was set,
        // which defaults to false.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

               mRegistrationProgressBar.setVisibility(View.GONE);


                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences
                        .getBoolean("sentTokenToServer", false);
                if (sentToken) {

                    Log.v("DEV GCM", "Device Registered successfully for GCM");
                } else {
                    Log.v("DEV GCM", "Device Registered successfully for GCM");
                }
            }
        };

        // Registration runs only when checkPlayServices returns true; a false result may already
        // have finished the activity.
        if (checkPlayServices()) {

            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        if(getIntent()!=null) {
            Log.i("Push", "Main-Intent: " + Util.intentToString(getIntent()));
        }


        Log.i(LOG_TAG, "MainActivity called");


        homeFrag = new HomeFragment();

        // Any exception while attaching the home fragment is swallowed, so startup still reaches
        // the push and deep-link handling below.
        try {
            Bundle bundle = getIntent().getExtras();
            homeFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, homeFrag).commit();

        } catch (Exception e) {
        }




        Bundle extras=getIntent().getExtras();
        if(extras != null)       {
            // A push launch carries LAUNCH_AUCITON with the auction type and API method; that
            // auction is opened right away.
            if(extras.getBoolean("LAUNCH_AUCITON")) {
                int auctionId = extras.getInt("AUCTION_TYPE");
                String auctionUrl=extras.getString("AUCTION_APIMETHOD");

                AuctionNode auctionNode=new AuctionNode(auctionId);
                openAuction(auctionId,auctionUrl,auctionNode);

            }
        }


        // Handles a deep link in the launch intent; onNewIntent handles links in later intents.
        checkDeepLinking(getIntent());



        if (Util.isTablet(this)) {
            bidLimitFragment = new BidLimitFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_bidlimitdialog, bidLimitFragment).commit();
            // Hidden in its own transaction straight after being added, with the container set to
            // GONE, so the panel stays out of sight until toggleBidLimitLayout opens it.
            getSupportFragmentManager().beginTransaction().hide(bidLimitFragment).commit();
            findViewById(R.id.fragment_bidlimitdialog).setVisibility(View.GONE);
        }

        // Saved so onNewIntent can re-run this intent's deep link.
        previousIntent = getIntent();


        Util.loadCdnImageSizesFromPhrases();

    }


    @Override
    public void onAPIResponse(Object response, String tag)  {
        super.onAPIResponse(response, tag);

        // Only the auctions response is handled here, after the base class has seen every tag; it
        // seeds the shared AuctionsManager.
        if(tag.equals("auctions")) {
            AuctionsVO auctionsVO=(AuctionsVO)response;
            AuctionsManager.getInstance().init(auctionsVO);
        }
    }


    private void finishMe() {
        finish();
    }


    /**
     * Returns true only when it starts a screen for a recognised link. An unknown command, an open
     * link with neither an item id nor a mode digit of 0 to 2, or any parsing error returns false.
     */
    private boolean openDeepLinkedViewDirectly(String deeplink) {

        String message=deeplink;
        if (message != null) {

//					Open     - eg.  		open/1/0/a1234	[Type- 1,0(live),a1234(itemid)  ]
//					Bids	 - eg.  		bids/1			[Type- 1,		]
//					Watch    - eg.  		watch/1			[Type- 1,		]
//					Results  - eg.  		results/1		[Type- 1,		]
//					Checkout - eg.  		checkout		[,					]
//					Messages - eg.          messages/  messages/12345  [,]

            // Strip scheme and host prefixes
            try {
                // Example: a link to the site host with the path open/1/0/a1234 becomes
                // open/1/0/a1234 and splits to [open, 1, 0, a1234]. That is auction type 1, live,
                // item a1234, which leads to the detail screen.
                message = parseDeeplinkingData(deeplink);

                String[] split = message.split("/");
                if (split.length >= 1) {
                    String parameter1 = split[0];   					 //open or bids or watch etc

                    int auctionNum = -1;
                    if (split.length > 1) {
                        // A non-numeric segment throws NumberFormatException, which the catch
                        // below turns into a false result.
                        auctionNum = Integer.parseInt(split[1]);         //auction type id or item id for messages
                    }

                    boolean isLive=false;
                    boolean isPhysical=false;
                    boolean isDirect=false;
                    if(split.length>2) {
                        // Any other digit, such as 5, leaves all three flags false.
                        int isLiveInt = Integer.parseInt(split[2]);      //  0-live 1-Physical 2-Direct
                        isLive= isLiveInt == 0;
                        isPhysical=isLiveInt==1;
                        isDirect=isLiveInt==2;
                    }
                    String itemId = null;
                    if (split.length > 3 )                            //item id
                        itemId = split[3];

                    if (parameter1.equalsIgnoreCase("open")) {

                        // open/1 has no mode digit, so it counts as live and leads to
                        // openListing(1, true, false, false).
                        if(split.length==2) {    //open/1    - launch listing screen
                            isLive=true;
                        }

                        // An item id takes priority over the mode. Phones and tablets get
                        // different detail activities with the same extras.
                        if(itemId!=null) {

                            if (!Util.isTablet(this)) {
                                startActivity(new Intent(this, DetailsViewActivity.class).putExtra("AUCTION_TYPE", auctionNum).putExtra("IS_DEEPLINK", true).putExtra("IS_DEEPLINK_ONLINE", isLive).putExtra("IS_DEEPLINK_PHYSICAL", isPhysical).putExtra("ELEMENT_ID", itemId));
                            } else {
                                startActivity(new Intent(this, TabletDetailsView.class).putExtra("AUCTION_TYPE", auctionNum).putExtra("IS_DEEPLINK", true).putExtra("IS_DEEPLINK_ONLINE", isLive).putExtra("IS_DEEPLINK_PHYSICAL", isPhysical).putExtra("ELEMENT_ID", itemId));

                            }

                            return true;

                        } else if(isLive || isPhysical || isDirect) {
                            Log.i("openListing","0 - 1 "+isLive+" : "+isPhysical+" : "+isDirect);
                            openListing(auctionNum,isLive,isPhysical,isDirect);
                            return true;
                        }

                    }else if (parameter1.equalsIgnoreCase("bids")) {
                        openBidsList(auctionNum);
                        return true;
                    } else if (parameter1.equalsIgnoreCase("watch")) {
                        openWatchingList(auctionNum);
                        return true;
                    } else if (parameter1.equalsIgnoreCase("results")) {
                        openWonList(auctionNum);
                        return true;

                    } else if (parameter1.equalsIgnoreCase("checkout")) {

                        Intent iCheckout = new Intent(this, CommonMyPurchasesActivity.class);
                        iCheckout.putExtra("mainCheckout", false);
                        startActivity(iCheckout);

                        return true;
                    } else if (parameter1.equalsIgnoreCase("messages")) {

                        // "messages/" splits to just [messages] because String.split drops
                        // trailing empty strings. auctionNum then stays -1 and the list opens,
                        // while messages/12345 opens message 12345.
                        if(auctionNum==-1) {   //open Listing of Messages Directly
                            startActivity(new Intent(this, MessageListingActivity.class));
                        } else {    //Open Message by Message Id
                            Intent iMessages = new Intent(this, MessageDetailsActivity.class);
                            iMessages.putExtra("IS_DEEPLINK", true);
                            iMessages.putExtra("itemid", auctionNum);
                            startActivity(iMessages);
                        }
                        return true;
                    }

                }
            } catch (Exception e) {
                // Errors are only logged, and control falls through to return false.
                e.printStackTrace();
            }
        }

        return false;
    }


    /**
     * Picks a fallback endpoint from the auction type and mode, then uses AuctionNode's endpoint
     * for the same type and nature whenever that one is non-empty. Example: type 3 with isLive
     * false picks the physical endpoint unless AuctionNode supplies its own. A type not listed
     * here leaves the endpoint empty unless AuctionNode gives one.
     */
    private void openListing(int auctionId, boolean isLive, boolean isPhysical,boolean isDirect) {
        String endPoint="";

        Log.i("MainActivity","1 - "+isLive+" : "+isPhysical+" : "+isDirect);

        // Types 1 and 21 share endpoints; when neither live nor physical is set, the buy-now list
        // is used.
        if(auctionId==1 || auctionId==21) {
            if (isLive) {
                endPoint = "adonline";
            } else if (isPhysical) {
                endPoint = "bhrphysical";
            } else {
                endPoint = "shjonline/buynow/list";
            }

        } else if (auctionId==3) {

            if (isLive) {
                endPoint="etisalatonline";
            } else {
                endPoint="etisalatphysical";
            }
        } else if (auctionId==4) {
            endPoint="carsonline";

        } else if (auctionId==5) {
            endPoint="surplusonline";

        } else if (auctionId==7) {
            endPoint="uqonline";

        } else if (auctionId==8) {
            endPoint="sppropertybhronline";

        } else if (auctionId==9) {
            if(isLive) {
                endPoint="dxbpropertyonline";
            } else {
                endPoint="dxbpropertyphysical";
            }
        } else if (auctionId==12) {  //Buynow Online

            if(isLive) {
                endPoint ="fujonline";
            } else {
                endPoint = "fujonline/buynow/list";
            }

        } else if (auctionId==15) {   //Buynow Online

            if(isLive) {
                endPoint ="rakonline";
            } else {
                endPoint = "rakonline/buynow/list";
            }

        } else if (auctionId==19) {
            if(isLive) {
                endPoint="xonline";
            } else {
                endPoint="xphysical";
            }
        }
        // Live takes precedence over direct, and direct over physical; with no flag set the nature
        // stays NO_AUCTION.
        AuctionNode.AuctionNature auctionNature = AuctionNode.AuctionNature.NO_AUCTION;

        if(isLive) {
            auctionNature = AuctionNode.AuctionNature.ONLINE;
        } else if(isDirect) {
            auctionNature = AuctionNode.AuctionNature.DIRECT;
        } else if(isPhysical) {
            auctionNature = AuctionNode.AuctionNature.PHYSICAL;
        }

        Log.i("listing-2",isPhysical+" : "+isLive+" : "+isDirect);
        AuctionNode auctionNode=new AuctionNode(auctionId,auctionNature);
        if(auctionNode.getEndPointUrl() != null  && auctionNode.getEndPointUrl().length() > 0){
            endPoint = auctionNode.getEndPointUrl();
        }

        // The live flag is recorded in the shared manager before the listing is opened.
        AuctionsManager.getInstance().setAuctionOnline(auctionId, isLive);


        //Now download listing of Particular auction and open
        openAuction(auctionId, endPoint, new AuctionNode(auctionId, auctionNature));
    }




    /**
     * Returns true only on SUCCESS. A user-resolvable error returns false without finishing, so
     * push registration is skipped; any other error also finishes the activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!apiAvailability.isUserResolvableError(resultCode)) {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }




    /**
     * Sources are tried in a fixed order: the "message" extra first, then Facebook App Links, then
     * the intent's data URI, then the "data" extra. In the App Links case the link itself is read
     * from the "data" entry of appLinkData.
     */
    private void checkDeepLinking(Intent intent) {
        if(intent.getStringExtra("message")!=null)
            openDeepLinkedViewDirectly(intent.getStringExtra("message"));
        else {
            //Facebook Deep Linking
            Bundle appLinkData = AppLinks.getAppLinkData(intent);
            // An App Links bundle without a "data" entry falls through to the intent's own data.
            if (appLinkData != null && appLinkData.containsKey("data")) {
                String deepLink = appLinkData.getString("data");
                openDeepLinkedViewDirectly(deepLink);

            } else {
                //Normal deep link or from web
                if (intent != null) {
                    String data = intent.getDataString();
                    // The data URI is preferred, and the "data" extra is used only when the URI is
                    // absent.
                    if (data == null) {
                        data = intent.getStringExtra("data");
                    }
                    if (data != null) {
                        openDeepLinkedViewDirectly(data);
                    }
                }
            }

        }
    }


    /**
     * The host with a trailing slash is removed before the bare host. This turns host/open/1 into
     * open/1 rather than /open/1, whose empty first segment would match no command.
     */
    private String parseDeeplinkingData(String deeplink) {
        return deeplink.replace("https://", "").replace("http://", "").replace("app.bidmarket.example/", "").replace("app.bidmarket.example", "").replace("arabianauction://", "");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("push", "onNewIntent");

        // While previousIntent is still held and the activity's current intent text contains the
        // site host or the app scheme, that earlier link is run again before the new intent's
        // link.
        if (previousIntent != null) {
            String prevI = Util.intentToString(getIntent());
            if (prevI.contains("app.bidmarket.example") || prevI.contains("arabianauction://")) {
                checkDeepLinking(previousIntent);
            }
        }

        checkDeepLinking(intent);

        // Once the first posted clear runs, previousIntent stays null for the rest of this
        // instance, because only onCreate sets it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                previousIntent = null;
            }
        }, 4000);

    }



    //Shows or hides the bid limit layout

    public void toggleBidLimitLayout() {

        // Opening always removes any existing panel fragment and adds a new one, so each opening
        // starts from a fresh fragment.
        if(findViewById(R.id.fragment_bidlimitdialog).getVisibility()==View.GONE) {
            findViewById(R.id.fragment_bidlimitdialog).setVisibility(View.VISIBLE);
            if (bidLimitFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(bidLimitFragment).commit();
            }
            bidLimitFragment= new BidLimitFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_bidlimitdialog, bidLimitFragment).commit();
            // Shown in a separate transaction after the add.
            getSupportFragmentManager().beginTransaction().show(bidLimitFragment).commit();

        } else {
            findViewById(R.id.fragment_bidlimitdialog).setVisibility(View.GONE);
            // Closing hides the container and removes the fragment; the field still refers to the
            // removed fragment.
            getSupportFragmentManager().beginTransaction().remove(bidLimitFragment).commit();

        }
    }

    public void hideBitLimitLayout()
    {
        // Expects a panel fragment to exist, which holds on tablets or after toggleBidLimitLayout
        // has run.
        findViewById(R.id.fragment_bidlimitdialog).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().remove(bidLimitFragment).commit();
    }

    public void updateViewOnAuctionsChangedIfNeeded() {
    }

    @Override
    public void switchLocalization() {
        super.switchLocalization();
        // Refreshes the text of the home fragment and side menu after the base class switches
        // language.
        homeFrag.doLocalization();
        sideMenuFrag.doLocalization();
    }

    @Override
    public void updateOnLocaleChanged() {
        super.updateOnLocaleChanged();
        homeFrag.doLocalization();
        sideMenuFrag.doLocalization();
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Clears side-menu highlights because this screen is home, then reapplies localized text
        // in case the language changed while the screen was away.
        sideMenuFrag.removeAllSelectedItemsOnHomeSelection();
        updateOnLocaleChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);



    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onPause() {


        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
