/*
 * Shows an animated splash of three arrows, a red dot and a text image, then loads the startup
 * data before opening MainActivity. When the text fade-in ends, startInitialCall places the
 * phrases version request. Each response reaches onAPIResponse by its tag and places the next
 * request: phrases if needed, then auctions. An auctions response with no error and no forced
 * update is stored, exit animations play, and after a 500 ms delay MainActivity starts with the
 * launch intent's extras. Connection or server failures show a tap-to-retry layout, whose click
 * resets isFirstCall and restarts the chain. On a tablet only a closing dialog appears.
 */
package com.ea.arabianauction.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.R;
import com.ea.arabianauction.dialogs.LocaleDialog;
import com.ea.arabianauction.fragments.HomeFragment;
import com.ea.arabianauction.interfaces.ILocaleDialogListener;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Auction;
import com.ea.arabianauction.modal.AuctionsVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.PhrasesVO;
import com.ea.arabianauction.modal.UserAccountVO;
import com.ea.arabianauction.modal.VersionVO;
import com.ea.arabianauction.util.Util;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends BaseNoTitleBarActivity implements
        ILocaleDialogListener {

    /**
     * imgView to imgView2 are the three arrows, imgView3 the red dot and imgView4 the text image,
     * matching the ids looked up in onCreate.
     */
    private ImageView imgView,imgView1,imgView2,imgView3,imgView4;
    /**
     * Fade-in of the text image. Its end listener calls startInitialCall, so no request is placed
     * until the intro has played.
     */
    private ObjectAnimator eaTextImg;
    private TranslateAnimation tAnimation, tAnimation1, tAnimation2,tAnimation3,tAnimation4;
    /**
     * Gate for startInitialCall. It starts true, is cleared once the version request is placed,
     * and is set back to true only by a tap on the no-internet layout.
     */
    private boolean isFirstCall = true;
    /**
     * Auctions response kept by navigateToMain(Object) until the delayed runnable hands it to
     * HomeFragment.
     */
    private Object response;
    /**
     * Latest auctions response, cast from the object delivered with the "auctions" tag.
     */
    AuctionsVO auctionsVO;
    private SharedPrefManager sharedPref;
    private LinearLayout noNetLayout;
    private TextView noNetText;
    /**
     * Set after the first hand-off. A later auctions response then does not replay the exit
     * animations or open MainActivity again.
     */
    private boolean isNavigatedToMain;
    /**
     * Intent that started this activity. Its extras and data string are copied into the intent for
     * MainActivity.
     */
    Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i("TEST","SplashScreen = onCreate()");
        // This first orientation request is replaced near the end of onCreate by one chosen from
        // the portrait_only resource.
        if (Consts.IS_SMARTPHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);
        launchIntent= getIntent();

        // The device id is generated once and then reused from default preferences. The
        // empty-string default marks it as not yet stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String deviceId = prefs.getString("deviceId", "");
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Util.getDeviceId(getApplicationContext());

            prefs.edit().putString("deviceId", deviceId).apply();
            prefs.edit().commit();
        }

        // On a tablet only this dialog is shown. Its button finishes the activity, and none of the
        // views, animations or requests below are set up.
        if (Util.isTablet(this)) {

            @SuppressWarnings("deprecation")
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage("App is compatible only for Smart Phones.");
            builder1.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    finish();

                }
            });
            builder1.show();
        } else {

        sharedPref = SharedPrefManager.getInstance();
        noNetLayout = (LinearLayout)findViewById(R.id.nointernet_layout);
        noNetText = (TextView)findViewById(R.id.nonet_txt);
        // The activity is the listener. onClick checks for this layout's id and retries the
        // request chain.
        noNetLayout.setOnClickListener(this);
        // Text choice: a non-empty stored "msgNoInternetConnection" phrase is joined with
        // "msgTapToRetry" by a comma. Otherwise language 0 gives the English text and any other
        // value the Arabic text.
        int language = sharedPref.getSharedDataInt("DEFAULT_LANGUAGE");
        // Any exception here is swallowed, so the layout keeps whatever text it already had.
        try {
            PhrasesManager phrasesManager = PhrasesManager.getInstance();
            if(phrasesManager.getPhrase("msgNoInternetConnection")!=null&&phrasesManager.getPhrase("msgNoInternetConnection").length()>0){
                String str = phrasesManager.getPhrase("msgNoInternetConnection") +", "+phrasesManager.getPhrase("msgTapToRetry");
                noNetText.setText(str);
            }else if(language == 0)
                noNetText.setText("No Internet Connection, Tap to retry");
            else
                noNetText.setText("جهازك غير متصل بشبكة الإنترنت ، انقر لإعادة المحاولة");
        }catch (Exception e){}

        TextView prabianAuction_version =(TextView)findViewById(R.id.splash_version);
        if (prabianAuction_version!=null){
            // The version gets ".0" when it has no dot, so 3 shows as "3.0" while 2.1 stays "2.1".
            String myVersion= "" +Util.getVersionNumber(this);
            if (myVersion.indexOf(".") == -1){
                myVersion = myVersion + ".0";
            }
            if(myVersion!=null){
                prabianAuction_version.setText(myVersion);
            }else {
                prabianAuction_version.setText("");
            }

        }

        imgView = (ImageView) findViewById(R.id.splash_1arrow);
        imgView1 = (ImageView) findViewById(R.id.splash_2arrow);
        imgView2 = (ImageView) findViewById(R.id.splash_3arrow);
        imgView3 = (ImageView) findViewById(R.id.splash_red_dot);
        imgView4 = (ImageView) findViewById(R.id.splash_ea_text);
        // The arrows and dot start 2000 px below their place and the text is transparent. The
        // entrance animators below bring them back to 0 and 1.
        imgView.setTranslationY(2000);
        imgView1.setTranslationY(2000);
        imgView2.setTranslationY(2000);
        imgView3.setTranslationY(2000);
        imgView4.setAlpha(0);
        AnimatorSet anim = new AnimatorSet();
        // Entrances are staggered by start delay: 200 ms for the first two arrows, 300 ms for the
        // third and 400 ms for the dot. Each is eased by Glider with CircEaseOut, and each set's
        // setDuration(300) applies to its child animators.
        final ObjectAnimator obj1 = ObjectAnimator.ofFloat(imgView, "translationY", 2000, 0);
        obj1.setStartDelay(200);
        anim.playTogether(Glider.glide(Skill.CircEaseOut, 100, obj1, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        anim.setDuration(300);
        anim.start();




        AnimatorSet anim1 = new AnimatorSet();
        final ObjectAnimator obj2 = ObjectAnimator.ofFloat(imgView1, "translationY", 2000, 0);
        obj2.setStartDelay(200);
        anim1.playTogether(Glider.glide(Skill.CircEaseOut, 300, obj2, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        anim1.setDuration(300);
        anim1.start();



        AnimatorSet anim2 = new AnimatorSet();
        final ObjectAnimator obj3 = ObjectAnimator.ofFloat(imgView2, "translationY", 2000, 0);
        obj3.setStartDelay(300);
        anim2.playTogether(Glider.glide(Skill.CircEaseOut, 400, obj3, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        anim2.setDuration(300);
        anim2.start();


        final AnimatorSet anim3 = new AnimatorSet();
        final ObjectAnimator obj4 = ObjectAnimator.ofFloat(imgView3, "translationY", 2000, 0);
        obj4.setStartDelay(400);
        anim3.playTogether(Glider.glide(Skill.CircEaseOut, 400, obj4, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        // A flip of the dot about its vertical axis, rotating 90, -15, 15 then 0 degrees while
        // alpha rises in quarter steps to 1, over 300 ms. It is replayed by the timer below.
        final AnimatorSet anim5 = new AnimatorSet();
        anim5.playTogether(ObjectAnimator.ofFloat(imgView3, "rotationY", 90, -15,15,0),
                ObjectAnimator.ofFloat(imgView3, "alpha",  0.25f, 0.5f,0.75f,1f));
        anim5.setDuration(300);
        // Once the dot has landed, the spin starts repeating.
        anim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Spin the red dot repeatedly until the exit animation starts
                TimerTask doAsynchronousTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on the timer's own thread, so the animation start is
                        // posted to the handler to run on the thread that created it.
                        handler.post(new Runnable() {
                            public void run() {
                                anim5.start();
                            }
                        });
                    }
                };
                // The first run has no delay and runs repeat every 800 ms. With a 300 ms spin,
                // each flip ends 500 ms before the next one begins.
                timer.schedule(doAsynchronousTask, 0, 800);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        anim3.setDuration(300);
        anim3.start();


        // The text fades from 0 to 1 after a 700 ms delay, eased with BackEaseOut. It is the last
        // entrance step to begin.
        eaTextImg = ObjectAnimator.ofFloat(imgView4, "alpha", 0, 1);
        eaTextImg.setStartDelay(700);
        final AnimatorSet anim4 = new AnimatorSet();
        anim4.playTogether(Glider.glide(Skill.BackEaseOut, 1500, eaTextImg, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        anim4.setDuration(400);
        anim4.start();

        // The listener is on the animator itself, not on anim4. The request chain starts when this
        // fade ends.
        eaTextImg.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                startInitialCall();

            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });

        // This later request sets the final orientation: portrait when the portrait_only resource
        // is true, sensor landscape otherwise.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            }
        });

        ArabianAuction.isHomeScreenAnimationDone = false;


        }

    }

    /**
     * Drives the repeating dot spin. It is cancelled when the exit animations begin in
     * navigateToMain(Object).
     */
    Timer timer = new Timer();
    /**
     * Created during construction on the main thread, so runnables posted from the timer thread
     * run on the UI thread.
     */
    Handler handler = new Handler();
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchIntent= getIntent();

    }

    @Override
    public void onClick(View v){
        super.onClick(v);

        // A retry tap resets the gate so startInitialCall places the version request again.
        if (v.getId()==R.id.nointernet_layout){
            isFirstCall =true;
            startInitialCall();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Case 1. Send Phrases Version Request
     */
    private void startInitialCall() {
        // Only the first call after creation or after a retry tap places the request. Any other
        // call does nothing.
        if (isFirstCall) {
            placeRequest("phrases/version", VersionVO.class, null, false);
            isFirstCall = false;
        }

    }

    @Override
    public void onAPIResponse(Object object, String tag) {
        super.onAPIResponse(object, tag);

        // Any successful response hides the retry layout shown by an earlier failure.
        noNetLayout.setVisibility(View.GONE);
        if (tag.equals("phrases/version")) {
            VersionVO version = (VersionVO) object;
            String currentPhrasesVersion = sharedPref
                    .getSharedDataString("PHRASES_VERSION");

            // A differing server version downloads the phrases. A matching version clears the
            // stored PHRASES_DB entry and reloads the phrases through getPhrasesData. A phrase
            // count of 0 afterwards still forces a download; otherwise the chain goes on to the
            // auctions.
            if (!(currentPhrasesVersion).equals(version.getVersion())) {
                // update phrases
                placeRequest("phrases", PhrasesVO.class, null, false);
            } else {
                sharedPref.setSharedData("PHRASES_DB", "");
                PhrasesManager.getInstance().getPhrasesData();
                if(PhrasesManager.getInstance().getPhraseCount() == 0)
                    placeRequest("phrases", PhrasesVO.class, null, false);
                else
                    placeAuctionRequest();
            }
        } else if (tag.equals("phrases")) {
            PhrasesVO phrases = (PhrasesVO) object;
            // New phrases are stored before the auctions request, so phrases read later in this
            // chain come from this download.
            PhrasesManager.getInstance().setPhrasesData(phrases);
            placeAuctionRequest();

        } else if (tag.equals("account/login")){
            // A login response fills the profile manager and session: token, activation flag and a
            // Gson JSON copy of the profile. It then requests the auctions, as every path does.
            UserAccountVO userProfile = (UserAccountVO) object;
            UserProfileManager.getInstance().init(userProfile);
            SessionManager.initiateSession(this);
            SessionManager.saveAuthToken(this, userProfile.getAuthToken());
            SessionManager.setActivated(this, userProfile.getActivated());
            SharedPrefManager.getInstance().setSharedData("AUTHTOKEN", userProfile.getAuthToken());
            String userProfileJson =  new Gson().toJson(userProfile);
            SessionManager.setUserProfileJson(this, userProfileJson);
            placeAuctionRequest();

        } else if (tag.equals("auctions")) {

            auctionsVO = (AuctionsVO)object;
            com.ea.arabianauction.modal.Error auctionError = auctionsVO.getError();
            // Only an error with code, English and Arabic text all present counts as an API error.
            // The chain then stops with no navigation and no retry layout.
            if (auctionError != null && auctionError.getCode() != null && auctionError.getEn() != null && auctionError.getAr() != null) {
                // API error occurred
                return;
            }

            try {
                // The counters are copied only for a valid session whose response has a bids
                // count. Any exception is swallowed so the counters never block navigation.
                if (SessionManager.isUserSessionValid(this) && auctionsVO.getMyBidsCount() != null) {
                    SessionManager.setBidsCount(this, (auctionsVO.getMyBidsCount()));
                    SessionManager.setWatchCount(this, (auctionsVO.getWatchingCount()));
                    SessionManager.setWonCount(this, (auctionsVO.getMyWonCount()));
                    SessionManager.setCheckoutCount(this, (auctionsVO.getCheckoutCount()));
                    Log.i("count: ",SessionManager.getBidsCount(this) +" : " +SessionManager.getWatchCount(this) +" : " +SessionManager.getWonCount(this) +" : " + SessionManager.getCheckOutCount(this));
                }
            }catch (Exception e){}

            try {
                // Any value of the phrase other than null or "0" (case-insensitive) preloads the
                // images. For example "1" preloads each auction's non-empty image URL into a
                // throwaway ImageView, while "0" skips them. Failures are only printed.
                String isLoadImages = PhrasesManager.getInstance().getPhrase("loadAuctionIconInSplash");
                if (isLoadImages!=null&&!isLoadImages.equalsIgnoreCase("0")){
                    List<Auction> auctions = auctionsVO.getAuctions();
                    for (int i = 0; i < auctions.size(); i++) {
                        Auction auction = auctions.get(i);
                        if (auction.getImageWebUrl()!=null&&auction.getImageWebUrl().length()>0){
                            Util.loadCdnImageClearCache(SplashScreen.this, auction.getImageWebUrl(), new ImageView(SplashScreen.this), null, null);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                }
            // A forceUpdate of 1 shows the update dialog and never navigates. Any other value
            // stores the auctions and navigates at most once.
            if (auctionsVO.getForceUpdate() == 1) {
                //Show update dialog
                showUpdateDialog(auctionsVO);

            }else
                {
                AuctionsManager.getInstance().init(auctionsVO);
                if(!isNavigatedToMain){
                    Log.i("MainActivity","splashScreen-1");
                    navigateToMain(object);
                    isNavigatedToMain = true;
                }
            }


        }
    }

    /**
     * Builds a non-cancelable update prompt. Title and button text come from phrases, and the
     * message is English when CURRENTLANGUAGE is 0, Arabic otherwise. An empty button phrase falls
     * back to "Update".
     */
    private void showUpdateDialog(AuctionsVO auctionsVO) {
        final PhrasesManager phr = PhrasesManager.getInstance();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SplashScreen.this);
        final String title = phr.getPhrase("lblUpdateNotifyTitle");
        final String btnText = phr.getPhrase("btnAppUpdateTitle");
        builder.setTitle(title);
        String message = Consts.CURRENTLANGUAGE == 0 ? auctionsVO.getUpdateMSGEn() : auctionsVO.getUpdateMSGAr();
        builder.setMessage(message);
        builder.setPositiveButton("".equals(btnText) ? "Update" : btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String appPackage = "com.ea.arabianauction";
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=" + appPackage));
                startActivity(viewIntent);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Sends the username and password held by SessionManager. The response arrives under the
     * "account/login" tag.
     */
    private void placeLoginCall() {
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("username", SessionManager.getSessionUserName(SplashScreen.this));
        bodyMap.put("password", SessionManager.getSessionPassword(SplashScreen.this));
        placeRequest("account/login", UserAccountVO.class, bodyMap, false);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        super.onErrorResponse(error, tag);
        // Connection and server errors show the tap-to-retry layout and stop here. Other errors
        // fall back per tag: a version failure fetches phrases directly, a phrases failure loads
        // the stored phrases and then the auctions, and a login failure still loads auctions.
        if (error instanceof NoConnectionError) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG)
                    .show();
            noNetLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (error instanceof ServerError) {
            // Replaces the retry text with a fixed English server-error message, whatever the
            // language setting.
            noNetText.setText("Server error, Please try again later.");
            noNetLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (tag.equals("phrases/version")) {
            //Error Case 1. get Phrases
            placeRequest("phrases", PhrasesVO.class, null, false);
        } else if (tag.equals("phrases")) {
            // Error Case 2. phrases load failed, fall back to the stored phrases.
            PhrasesManager.getInstance().getPhrasesData();
            placeAuctionRequest();

        } else if (tag.equals("account/login")){
            placeAuctionRequest();

        }
    }


    /**
     * Every path of the chain ends here. The response arrives under the "auctions" tag.
     */
    private void placeAuctionRequest() {
        placeRequest("auctions", AuctionsVO.class, null, false);
    }

    private void navigateToMain(Object object) {
        // Saved so the delayed runnable in navigateToMain(int) can pass it to HomeFragment.
        response = object;

        // Fades the text image out over 500 ms.
        AnimatorSet anim5 = new AnimatorSet();
        anim5.playTogether(ObjectAnimator.ofFloat(imgView4, "alpha", 1, 0));
        anim5.setDuration(500);
        anim5.start();

        // The same set is reused for the first arrow, so it is restarted with both animations
        final ObjectAnimator obj3 = ObjectAnimator.ofFloat(imgView, "translationY", 0, -2000);
        obj3.setStartDelay(100);
        anim5.playTogether(Glider.glide(Skill.CircEaseOut, 200, obj3, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));

        anim5.setDuration(300);
        anim5.start();


        AnimatorSet anim1 = new AnimatorSet();
        final ObjectAnimator obj5 = ObjectAnimator.ofFloat(imgView1, "translationY", 0, -2000);
        // The exits leave upward to -2000 px, with start delays rising from 100 ms to 400 ms to
        // mirror the entrance order.
        obj5.setStartDelay(200);
        anim1.playTogether(Glider.glide(Skill.CircEaseOut, 300, obj5, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        anim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Cancelling the timer here stops any further dot spins before the dot leaves the
                // screen.
                timer.cancel();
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
        anim1.setDuration(300);
        anim1.start();



        AnimatorSet anim2 = new AnimatorSet();
        final ObjectAnimator obj6 = ObjectAnimator.ofFloat(imgView2, "translationY", 0, -2000);
        obj6.setStartDelay(300);
        anim2.playTogether(Glider.glide(Skill.CircEaseOut, 400, obj6, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        anim2.setDuration(300);
        anim2.start();


        AnimatorSet anim3 = new AnimatorSet();
        final ObjectAnimator obj7 = ObjectAnimator.ofFloat(imgView3, "translationY", 0, -2000);
        obj7.setStartDelay(400);
        anim3.playTogether(Glider.glide(Skill.CircEaseOut, 500, obj7, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float v, float v2, float v3, float v4, float v5) {

            }
        }));
        anim3.addListener(new Animator.AnimatorListener() {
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
        anim3.setDuration(300);
        anim3.start();


        Log.i("MainActivity","splashScreen-3");
        // Schedules the hand-off to MainActivity. The exit animations play during its delay.
        navigateToMain(500);

        // The locale follows CURRENTLANGUAGE: 0 gives "en", any other value "ar".
        if (Consts.CURRENTLANGUAGE == 0) {
            Util.setLocale(this, "en");
        } else {
            Util.setLocale(this, "ar");
        }
    }

    private void showLocaleDialog() {
        try {


            // The dialog reports the chosen language through onLocaleChanged, which then
            // navigates. Any exception while showing it is swallowed.
            LocaleDialog crp = new LocaleDialog(this, "txtSelectLanguageMessage");
            try {
                crp.dismissAllowingStateLoss();
            } catch (Exception e) {
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            crp.show(ft, LocaleDialog.TAG);

        } catch (Exception e) {
        }
    }

    private void navigateToMain(int ms) {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // A null response skips the hand-off, and HomeFragment is left unchanged.
                if (response != null) {
                    HomeFragment.setSplashAuctionResponse(response);
                }
                // finish() only marks the activity to close, so the startActivity call below still
                // runs.
                finish();

                Intent intent = new Intent(SplashScreen.this,
                        MainActivity.class);
                // The launch extras are copied, and the data URI string is added as "data" when
                // the launch intent carries one.
                if(launchIntent!=null){
                    intent.putExtras(launchIntent);
                    if (launchIntent.getDataString()!=null){
                        intent.putExtra("data", launchIntent.getDataString());
                    }
                }
                // The flag and overridePendingTransition(0, 0) together suppress both transition
                // animations.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }, 500);


    }

    /**
     * Closes the activity after 1000 ms without opening another screen.
     */
    private void finishSplash() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onLocaleChanged(boolean newLang) {
        // Navigates with whichever language was chosen, since newLang is not read.
        navigateToMain(0);
    }
}
