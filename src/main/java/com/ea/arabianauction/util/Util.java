/*
 * Gathers the app's static helpers: screen and unit conversion, price and countdown text built
 * from PhrasesManager phrases, runtime permission requests, file download and sharing, push topic
 * and token registration, auction type lookups, and loading pictures into ImageViews through
 * Picasso. Much of the text output depends on Consts.CURRENTLANGUAGE, where 0 selects one layout
 * and any other value selects the alternate layout and suffixes. Static fields hold shared state:
 * the single progress dialog, the FCM timer, the cached image domain, and the plate and image
 * sizes. loadCdnImageSizesFromPhrases overwrites those sizes once, and the image URL builders read
 * them, so it must run first for phrase sizes to apply. Many methods catch exceptions and fall
 * back to a default instead of throwing.
 */
package com.ea.arabianauction.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.AuctionsVO;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlateDetails;
import com.ea.arabianauction.server.EARequestManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Holds only static members; its static fields act as process-wide state shared by every caller.
 */
public class Util {

    /**
     * Distinct request codes passed to the checkAndRequest methods, so an activity can tell which
     * request a permission result answers.
     */
    public final static int PERMISSION_CODE_READ_SMS = 101;
    public final static int PERMISSION_CODE_EXTERNAL_STORAGE = 102;
    public final static int PERMISSION_CODE_EXTERNAL_STORAGE_FOR_SHARE = 103;
    public final static int PERMISSION_CODE_CAMERA_AND_EXTERNAL_STORAGE = 104;
    public final static int PERMISSION_CODE_ACCESS_LOCATION = 105;
    public final static int PERMISSION_CODE_GET_ACCOUNTS = 106;
    public final static int PERMISSION_VIBRATE = 107;

    public static final String ACTION_NOTIFICATION = "ACTION_NOTIFICATION";
    public static final String CALLBACK = "/eaandroidcallback";
    public static final String CALLBACK_FAILURE = "/eaandroidcallbackFailure";
    public static final String CALLBACK_FAILURE_PARAM = "eaandroidcallbackFailure";
    public static final String CALLBACK_PARAM = "eaandroidcallback";

    /**
     * The pending timer and task of subscribeFCMPublicToken, kept static so a later call can
     * cancel the earlier schedule before replacing it.
     */
    static Timer timer;
    static TimerTask timerTask;
    public static final String TRACKING_FROM_HOME = "Home";
    public static final String TRACKING_FROM_MENU = "SideMenu";
    public static final String TRACKING_FROM_MESSAGE = "Message";
    public static final String TRACKING_FROM_ALERT = "Alert";
    public static final String TRACKING_FROM_LISTING = "Listing";
    public static final String TRACKING_FROM_DETAILS = "Details";
    public static final String TRACKING_FROM_FORGET_PASSWORD = "ForgetPassword";


    /**
     * The one dialog that showProgressDialog and dismissProgressDialog share; a new show dismisses
     * the old dialog before replacing it.
     */
    static IQProgressDialog progressDialog = null;

    /**
     * Reads the R.bool.isTablet resource, whose value can differ per resource qualifier; any
     * lookup failure counts as not a tablet.
     */
    public static boolean isTablet(Context con) {
        try {
            return con.getResources().getBoolean(R.bool.isTablet);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Debounces topic subscription: each call cancels a still-pending task and schedules a new one
     * 2000 ms later on the Timer's background thread, so several calls within that window lead to
     * a single subscribe.
     */
    public static void subscribeFCMPublicToken() {
        try {

            if (timer != null) {
                timer.cancel();
                timerTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Leaving the other language's topic first means that, after a language
                        // switch, the device ends up subscribed only to the current language's
                        // topic.
                        Util.unSubscribeFCMPublicToken();
                        // The topic name is itself a phrase, so it resolves in the current
                        // language; the completion listener only logs success or failure and
                        // nothing is retried.
                        final String topic = PhrasesManager.getInstance().getPhrase("publicFcmTopic");
                        FirebaseMessaging.getInstance().subscribeToTopic(
                                topic).addOnCompleteListener(task -> {
                            String msg = "Public Subscribed " + topic;
                            if (!task.isSuccessful()) {
                                msg = "Public Subscribe failed " + topic;
                            }
                            Log.i("FCM", msg);

                        });


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            timer.schedule(timerTask, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unSubscribeFCMPublicToken() {
        try {
            // Picks the topic phrase of the opposite language: with CURRENTLANGUAGE 0 it asks for
            // language 1, and with any other value it asks for language 0. Failures are logged and
            // swallowed.
            final String topic = PhrasesManager.getInstance().getPhrase("publicFcmTopic", 0 == Consts.CURRENTLANGUAGE ? 1 : 0);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            Log.i("FCM", "Public Unsubscribed - " + topic);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only forwards to trackFacebookAppEvent, where any logging error is printed and swallowed.
     */
    public static void trackInAppsFB_FlyerEvent(Context con, String eventName) {
        trackFacebookAppEvent(con, eventName);
    }

    public static void trackFacebookAppEvent(Context context, String eventName) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get Device data
     */
    public static String getDeviceInfo(Context con) {
        // Builds a pipe-separated string such as "|brand model|release-sdk|operator-name
        // operator-code:GSM|agent". Any failure, for example a missing telephony service, falls
        // back to the http.agent property alone, and to "Android" when that property is null or
        // empty.
        String result = null;
        try {
            String userAgent = System.getProperty("http.agent");

            String build = android.os.Build.BRAND + " " + android.os.Build.MODEL;
            String version = android.os.Build.VERSION.RELEASE + "-" + android.os.Build.VERSION.SDK;
            TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
            // Only GSM is named as such; every other phone type, including none, is reported as
            // CDMA.
            String phoneType = (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM ? "GSM" : "CDMA");
            String carrier = tm.getNetworkOperatorName() + " " + tm.getNetworkOperator() + ":" + phoneType;
            result = "|" + build + "|" + version + "|" + carrier + "|" + userAgent;
        } catch (Exception ex) {
            try {
                String userAgent = System.getProperty("http.agent");
                if (userAgent != null && userAgent.length() > 0)
                    result = userAgent;
                else
                    result = "Android";
            } catch (Exception e) {
                result = "Android";
            }
        }
        return result;
    }

    public static void shareAuctionItem(Context con, String title, String shareURL) {
        // The shared text is the title, a line break, then the link, with the lblSharevia phrase
        // as the chooser title.
        String shareTitle = PhrasesManager.getInstance().getPhrase("lblSharevia");
        Util.showSharingDialog(con, shareTitle, title + "\n" + shareURL);
    }

    public static void showSharingDialog(Context con, String shareTitle, String shareURL) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // NEW_TASK lets the chooser start from a Context that is not an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareURL);
        con.startActivity(Intent.createChooser(shareIntent, shareTitle));
    }

    /**
     * Get Screen width in DP
     */
    public static int getScreenWidthInDP(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides pixels by density and truncates, so 1080 px at density 2.625 gives 411 dp.
        int dpWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return dpWidth;
    }

    /**
     * Get screen scale
     */
    public static float getScreenDp(Context context) {
        // Returns the density scale factor itself, e.g. 2.0 where 1 dp equals 2 px, not a length
        // in dp.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    /**
     * Get Screen Height in DP
     */
    public static int getScreenHeightInDP(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Same truncating division as the width helper, applied to heightPixels.
        int dpHeight = (int) (displayMetrics.heightPixels / displayMetrics.density);
        return dpHeight;
    }

    /**
     * Get Screen Width in pixel
     */
    public static int getScreenWidthInPixels(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Raw pixel width from the display metrics of this context's resources, with no density
        // conversion.
        int widthPixels = (int) (displayMetrics.widthPixels);
        return widthPixels;
    }

    /**
     * Get screen height in pixel
     */
    public static int getScreenHeightInPixels(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int heightPixels = (int) (displayMetrics.heightPixels);
        return heightPixels;
    }


    /**
     * Suffix letters indexed by the thousands step in numberShortFormat: index 0 for thousands, 1
     * for millions, 2 for billions, 3 for trillions. The arabic array is the parallel set used
     * when CURRENTLANGUAGE isn't 0.
     */
    private static char[] numberSuffixes = {'K', 'M', 'B', 'T'};
    private static char[] arabic = {'إ', 'م', 'ب', 'ي'};

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; hiding goes through the window token
     * of the given EditText.
     */
    public static void showKeyboard(Context con, final EditText focus, boolean needToShow) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (needToShow)
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        else
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void setLocale(Context con, String lang) {
        // Changes the JVM default locale and applies a fresh Configuration that carries only this
        // locale to the context's resources.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        con.getResources().updateConfiguration(config, null);
    }

    /**
     * Joins the non-empty parts with hyphens, so ("Home", "Plates", "") gives "Home-Plates". part1
     * is always appended, so a null part1 becomes the text null.
     */
    public static String getTrackingUri(String part1, String part2, String part3) {
        String uri = "";
        uri += part1;
        if (part2 != null && part2.length() > 0)
            uri += "-" + part2;
        if (part3 != null && part3.length() > 0)
            uri += "-" + part3;
        return uri;
    }

    /**
     * Get Plate image cdn suffix
     */
    public static String getPlateCdnSuffix(Plate plate, boolean isShort) {
        // Returns null for a null plate; otherwise isShort picks the short or the long CDN suffix.
        String result = null;
        if (plate != null) {
            result = (isShort) ? plate.getCdnSuffixShortPlate() : plate.getCdnSuffixLongPlate();
        }
        return result;
    }

    /**
     * Get Plate image cdn suffix
     */
    public static String getPlateCdnSuffix(PlateDetails plateDetails, boolean isShort) {
        // Same choice as the Plate overload, made on the PlateDetails fields.
        String result = null;
        if (plateDetails != null) {
            result = (isShort) ? plateDetails.getCdnSuffixShortPlate() : plateDetails.getCdnSuffixLongPlate();
        }
        return result;
    }

    /**
     * Get application version
     */
    public static String getVersionNumber(Context context) {
        // Returns the manifest versionName, or "?" when the package cannot be found.
        PackageManager manager = context.getPackageManager();
        String result = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Clipix Utils", "Package name not found", e);
            result = "?";
        }
        return result;
    }

    /**
     * Downloads url into a DOC_-prefixed file in a hidden folder of app-specific external storage
     * and returns that file, or null on any I/O failure during the transfer.
     */
    public static File downloadFile(Context con, String url, String fileSuffix) {
        String postfix = null;
        try {
            // Takes the text from the last dot on, dot included, so ".../a.png" gives ".png". With
            // no dot, lastIndexOf returns -1, substring throws, and the suffix stays null, so
            // ".pdf" is used: fileSuffix "12" then yields "DOC_12.pdf".
            postfix = url.substring(url.lastIndexOf("."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        fileSuffix = "DOC_" + fileSuffix + (postfix == null ? ".pdf" : postfix);
        File folder = new File(con.getExternalFilesDir(null), ".hiddenFolder");
        if (!folder.exists()) {
            try {
                folder.mkdirs();
            } catch (Exception eItem) {
                eItem.printStackTrace();
            }
        }
        File file = new File(folder, fileSuffix);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception eItem) {
                eItem.printStackTrace();
            }
        }
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception eItem) {
                eItem.printStackTrace();
                eItem.printStackTrace();
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            URL imageUrl = new URL(url);
            long startTime = System.currentTimeMillis();
            URLConnection ucon = imageUrl.openConnection();
            // The whole response is collected in memory one byte at a time, starting from a
            // 50-byte buffer that grows, and is then written in a single call; a large download
            // needs that much heap.
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            try (InputStream is = ucon.getInputStream()) {
                BufferedInputStream bis = new BufferedInputStream(is);

                int current = 0;
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baf.toByteArray());
            }
            // Elapsed time is whole seconds from integer division, so downloads faster than a
            // second log 0.
            Log.d("ImageManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ImageManager", "Error: " + e);
            return null;
        }
        return file;
    }

    /**
     * Dismisses any current dialog before creating the next, so only the latest one is referenced;
     * errors from init are only logged.
     */
    public static void showProgressDialog(Activity con, String title) {
        try {
            dismissProgressDialog();
            progressDialog = new IQProgressDialog();
            progressDialog.init(con, title);
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was created or the dialog is no longer showing.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
        }
    }

    public static void shareFile(Context con, File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is guessed from the file name, e.g. image/jpeg for "temp1.jpg"; an unknown
        // extension yields null and so no type.
        shareIntent.setType(URLConnection.guessContentTypeFromName(file.getName()));
        // Another app may read a file only through the app's FileProvider.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(con, "com.ea.arabianauction.fileProvider", file));
        // Without this read grant the receiving app could not open the content URI handed over in
        // EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        con.startActivity(Intent.createChooser(shareIntent, PhrasesManager.getInstance().getPhrase("lblSharevia")));
    }


    /**
     * Formats with US digit grouping and puts the lblAED phrase before the number when
     * CURRENTLANGUAGE is 0 and after it otherwise. For example, 1234567.5 gives the phrase, a
     * space and "1,234,567.5". NumberFormat's default keeps at most three fraction digits.
     */
    public static String getReadablePrice(Float source) {
        String price = "";
        if (Consts.CURRENTLANGUAGE == 0) {
            price = PhrasesManager.getInstance().getPhrase("lblAED") + " " + NumberFormat.getNumberInstance(Locale.US).format(source);
        } else {
            price = NumberFormat.getNumberInstance(Locale.US).format(source) + " " + PhrasesManager.getInstance().getPhrase("lblAED");
        }
        return price;
    }

    /**
     * Same layout for double values; unlike the int overload, it does not catch a failing phrase
     * lookup.
     */
    public static String getReadablePrice(double source) {
        String price = "";
        if (Consts.CURRENTLANGUAGE == 0) {
            price = PhrasesManager.getInstance().getPhrase("lblAED") + " " + NumberFormat.getNumberInstance(Locale.US).format(source);
        } else {
            price = NumberFormat.getNumberInstance(Locale.US).format(source) + " " + PhrasesManager.getInstance().getPhrase("lblAED");
        }
        return price;
    }

    /**
     * Always rotates by 90 degrees clockwise and overwrites the file as JPEG at quality 85,
     * whatever the source format was. A path that cannot be decoded leaves the file untouched.
     */
    public static void rotateImage(String photoPath) {
        int rotate = 90;
        Bitmap bm = BitmapFactory.decodeFile(photoPath);

        if (bm != null) {
            Matrix matrix = new Matrix();

            matrix.postRotate(rotate);

            // Filtering smooths the rotated pixels, and the result has width and height swapped.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            File file = new File(photoPath);
            try {
                if (file.exists())
                    file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try (FileOutputStream fOut = new FileOutputStream(file)) {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                fOut.flush();
                rotatedBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On any failure it returns the bare number without grouping or currency, e.g. "1500".
     */
    public static String getReadablePrice(int price) {
        try {
            String priceStr = "";
            if (Consts.CURRENTLANGUAGE == 0) {
                priceStr = PhrasesManager.getInstance().getPhrase("lblAED") + " " + NumberFormat.getNumberInstance(Locale.US).format(price);
            } else {
                priceStr = NumberFormat.getNumberInstance(Locale.US).format(price) + " " + PhrasesManager.getInstance().getPhrase("lblAED");
            }
            return priceStr;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "" + price;
        }
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, each the remainder under the next
     * larger unit, so 90061 gives 1, 1, 1 and 1. Each format phrase gets its number in place of a
     * "{}" placeholder.
     */
    public static String getTimeFromSeconds(long seconds) {
        String timerString = "";
        String secsString;
        secsString = "";
        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long secs = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        String dayPhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeDayFormat");
        dayPhrase = dayPhrase.replaceAll("\\{\\}", days + "");
        String hourPhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeHourFormat");
        hourPhrase = hourPhrase.replaceAll("\\{\\}", hours + "");
        String minutePhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeMinuteFormat");
        minutePhrase = minutePhrase.replaceAll("\\{\\}", minutes + "");
        String secPhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeSecondFormat");
        secPhrase = secPhrase.replaceAll("\\{\\}", secs + "");

        // The checks below run in order, and each later match overwrites the earlier text, so the
        // most specific one wins. With CURRENTLANGUAGE 0: 90061 gives the day phrase then "1h";
        // 3725 gives the hour and minute phrases; 65 gives the minute phrase then ":5s"; 5 gives
        // "5s"; 0, or any value with non-positive minutes and seconds and no days or hours, gives
        // "".
        if (Consts.CURRENTLANGUAGE == 0) {
            timerString = dayPhrase + hours + "h";
            if (days > 0 && hours == 0) {
                // With whole days and no hours, the day phrase loses its colons, and the minutes
                // are appended only when they are non-zero.
                timerString = dayPhrase.replace(":", "");
                if (minutes > 0) {
                    timerString = timerString + ":" + minutePhrase;
                }
            }
            if (days == 0)
                timerString = hourPhrase + minutePhrase;

            if (days == 0 && hours == 0)
                timerString = minutePhrase + ":" + secs + "s";

            if (days == 0 && hours == 0 && minutes == 0)
                timerString = secs + "s";

            if (days == 0 && hours == 0 && ((minutes == 0) || (minutes < 0)) && ((secs == 0) || (secs < 0)))
                timerString = secsString;
        } else {
            // The other language uses the localised lblh and lbls suffixes in place of h and s,
            // and strips the colon from the minute phrase when only minutes and seconds remain;
            // the same order of overriding checks applies.
            timerString = dayPhrase + hourPhrase;
            if (days > 0 && hours == 0) {
                timerString = dayPhrase.replace(":", "");
                if (minutes > 0) {
                    timerString = timerString + minutePhrase;
                }
            }
            if (days == 0)
                timerString = hours + PhrasesManager.getInstance().getPhrase("lblh") + minutePhrase;

            if (days == 0 && hours == 0)
                timerString = minutePhrase.replace(":", "") + ":" + secs + PhrasesManager.getInstance().getPhrase("lbls");

            if (days == 0 && hours == 0 && minutes == 0)
                timerString = secs + PhrasesManager.getInstance().getPhrase("lbls");

            if (days == 0 && hours == 0 && ((minutes == 0) || (minutes < 0)) && ((secs == 0) || (secs < 0)))
                timerString = secsString;
        }
        return timerString;
    }

    /**
     * Get time in DD:HH:MM:SS format
     */
    public static String getTimeFromSecondsDDHHMMSS(long seconds) {
        // Same split as getTimeFromSeconds but always shows every unit, so 90061 with
        // CURRENTLANGUAGE 0 gives the day phrase followed by "1h:1m:1s".
        String timerString = "";
        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long secs = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        String dayPhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeDayFormat");
        dayPhrase = dayPhrase.replaceAll("\\{\\}", days + "");
        String hourPhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeHourFormat");
        hourPhrase = hourPhrase.replaceAll("\\{\\}", hours + "");
        String minutePhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeMinuteFormat");
        minutePhrase = minutePhrase.replaceAll("\\{\\}", minutes + "");
        String secPhrase = PhrasesManager.getInstance().getPhrase("lblEndTimeSecondFormat");
        secPhrase = secPhrase.replaceAll("\\{\\}", secs + "");


        if (Consts.CURRENTLANGUAGE == 0) {
            timerString = dayPhrase + hours + "h:" + minutes + "m:" + secs + "s";
        } else {
            timerString = dayPhrase + hourPhrase + minutePhrase + ":" + secs + PhrasesManager.getInstance().getPhrase("lbls");
        }
        return timerString;
    }

    public static String getDateWithAddedSeconds(int seconds) {
        // Adds the seconds to the current time, so a negative value gives a past time. The US
        // locale for language 0 keeps ASCII digits and English month and AM/PM text, while other
        // languages use the device's default locale.
        Calendar calender = Calendar.getInstance(Locale.US);
        calender.add(Calendar.SECOND, seconds);
        SimpleDateFormat simpleDateFormat;
        if (Consts.CURRENTLANGUAGE == 0)
            simpleDateFormat = new SimpleDateFormat("dd MMM - hh:mm aaa", Locale.US);
        else
            simpleDateFormat = new SimpleDateFormat("dd MMM - hh:mm aaa", Locale.getDefault());

        return simpleDateFormat.format(calender.getTime());

    }

    public static String getTimeDiffFromMilliSeconds(int mSecs) {

        Calendar calFrom = Calendar.getInstance(Locale.US);
        calFrom.set(Calendar.MILLISECOND, mSecs);
        Calendar calendar = Calendar.getInstance(Locale.US);
        long timeDiff = calFrom.getTimeInMillis() - calendar.getTimeInMillis();
        // Converts the millisecond difference by truncating division, so 90,060,000 ms gives
        // "1d:1h:1m"; a time in the past yields negative parts.
        long days = timeDiff / (1000 * 60 * 60 * 24);
        long hours = timeDiff / (1000 * 60 * 60) % 24;
        long minutes = (timeDiff / (1000 * 60)) % 60;
        return days + "d:" + hours + "h:" + minutes + "m";
    }

    public static int dipToPixels(Context context, int dipValue) {
        // A null context falls back to MainActivity.activity's application context, which must
        // already be set. applyDimension's float result is truncated, so 300 dp at density 2 gives
        // 600.
        DisplayMetrics metrics = (context == null ? MainActivity.activity.getApplicationContext() : context).getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Returns a left x for a popup 300 dp wide, centred on the given x and kept 10 px inside the
     * screen edges.
     */
    public static int getPopupPosition(int dp, final Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();

        int screenWidth = display.getWidth();
        int popupWidth = dipToPixels(activity, 300);

        // At density 2 on a 1080 px screen the popup is 600 px wide. x = 100 gives -200, which is
        // clamped to 10. x = 1000 gives 700, which would end at 1300, so it moves left by 230 to
        // 470 and ends at 1070.
        int adjustedX = dp - (popupWidth / 2);
        if (adjustedX < 0) {
            int ml = 10;
            adjustedX = ml;
        } else if ((adjustedX + popupWidth) > screenWidth) {
            int ml = 10;
            adjustedX -= (adjustedX + popupWidth) - screenWidth + ml;
        }
        return adjustedX;
    }

    /**
     * Produces a copy of input with the chosen corners rounded; if anything throws, the original
     * bitmap is returned unrounded.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, float dpRoundPixels, boolean topLeftRound, boolean topRightRound, boolean bottomLeftRound, boolean bottomRightRound) {
        try {
            Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(output);

            final Paint p = new Paint();
            final Rect r = new Rect(0, 0, input.getWidth(), input.getHeight());
            final RectF rf = new RectF(r);
            final float roundPixels = convertDipToPixel(context, dpRoundPixels);
            p.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            p.setColor(0xff424242);
            // Paints the mask first: a rounded rectangle covering the whole bitmap, with the
            // radius converted from dp to pixels.
            canvas.drawRoundRect(rf, roundPixels, roundPixels, p);
            // For each corner that must stay square, the matching quarter of the bitmap is filled
            // solid, which covers that rounded corner of the mask and makes it sharp.
            if (!topLeftRound) {
                final Rect tlr = new Rect(0, 0, input.getWidth() / 2, input.getHeight() / 2);
                canvas.drawRect(tlr, p);
            }
            if (!topRightRound) {
                final Rect trr = new Rect(input.getWidth() / 2, 0, input.getWidth(), input.getHeight() / 2);
                canvas.drawRect(trr, p);
            }
            if (!bottomRightRound) {
                final Rect brr = new Rect(input.getWidth() / 2, input.getHeight() / 2, input.getWidth(), input.getHeight());
                canvas.drawRect(brr, p);
            }
            if (!bottomLeftRound) {
                final Rect blr = new Rect(0, input.getHeight() / 2, input.getWidth() / 2, input.getHeight());
                canvas.drawRect(blr, p);
            }
            // SRC_IN keeps input pixels only where the mask was painted, so everything outside the
            // shape ends up transparent in the output.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(input, r, r, p);

            return output;
        } catch (Exception ex) {
            return input;
        }
    }

    /**
     * The value is read as dp and returned in pixels as a float, e.g. 8 at density 3 gives 24.0.
     */
    public static float convertDipToPixel(Context context, float pixel) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, metrics);
    }

    /**
     * Replaces any existing text with normalText, a space, then boldText styled bold across its
     * full length.
     */
    public static void appendBoldText(TextView tv, String normalText, String boldText) {
        tv.setText("");
        final SpannableString bsb = new SpannableString(boldText);
        bsb.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), 0);

        tv.append(normalText);
        tv.append(" ");
        tv.append(bsb);
    }

    /**
     * Accepts any phone when the validUAENumbersCode phrase is empty. Otherwise each
     * comma-separated code has its non-digits stripped, and phone must start with one of them:
     * codes "+97150, 97155" accept "971551234567". The phone itself is compared as given, without
     * stripping.
     */
    public static boolean isValidUAENumber(String phone) {
        boolean result = false;

        String validCodes = PhrasesManager.getInstance().getPhrase("validUAENumbersCode");
        if (validCodes.length() == 0)
            result = true;
        else {
            String[] codes = validCodes.split(",");
            if (codes != null && codes.length > 0) {
                for (String currentCode : codes) {
                    if (phone.startsWith(removeAllNonNumericCharacters(currentCode))) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static String removeAllNonNumericCharacters(String source) {
        // Keeps digits and dots only, so "+971-50" becomes "97150" and "1.5 AED" becomes "1.5";
        // the pattern is compiled again on each call.
        Pattern p = Pattern.compile("[^\\d.]");
        Matcher m = p.matcher(source);
        return m.replaceAll("");
    }

    /**
     * Returns a two-letter lowercase country code from the SIM, or else from the network on phones
     * that are not CDMA; it returns null when neither source gives two letters or when a call
     * throws.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is
                    // available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * If the box is wider in proportion than the image, the height is fixed and the width derived;
     * otherwise the width is fixed and the height derived. For example, a 300x600 image in a
     * 200x200 box has ratio 0.5, giving 100 wide by 200 high. Non-positive bounds return the image
     * unscaled.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            // A wider ratio means a wider shape. Both sides come from the box, so a small image is
            // scaled up to fill it, and the int casts can leave the derived side one pixel short
            // of the exact ratio.
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * Returns true only when both storage permissions are already held. Otherwise it requests just
     * the missing ones and returns false at once; the user's answer arrives later in the
     * activity's onRequestPermissionsResult with requestCode. Any exception counts as not granted.
     */
    public static boolean checkAndRequestStoragePermissions(Activity con, int requestCode) {
        try {

            List<String> permissionsNeeded = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!permissionsNeeded.isEmpty()) {
                // Copies the list into the array form that requestPermissions takes.
                String str[] = new String[permissionsNeeded.size()];
                for (int i = 0; i < permissionsNeeded.size(); i++) {
                    str[i] = permissionsNeeded.get(i);
                }
                ActivityCompat.requestPermissions(con, str,
                        requestCode);
                return false;
            } else
                return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same check-then-request pattern as the storage check with the camera added, so all three
     * permissions must be held for true.
     */
    public static boolean checkAndRequestCameraAndStoragePermissions(Activity con, int requestCode) {
        try {

            List<String> permissionsNeeded = new ArrayList<>();

            //Camera Permission
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!permissionsNeeded.isEmpty()) {
                String str[] = new String[permissionsNeeded.size()];
                for (int i = 0; i < permissionsNeeded.size(); i++) {
                    str[i] = permissionsNeeded.get(i);
                }
                ActivityCompat.requestPermissions(con, str,
                        requestCode);
                return false;
            } else return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Both coarse and fine location must be held for true; if only one is granted, the other is
     * requested again.
     */
    public static boolean checkAndRequestLocationPermission(Activity con, int requestCode) {
        try {
            List<String> permissionsNeeded = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!permissionsNeeded.isEmpty()) {
                String str[] = new String[permissionsNeeded.size()];
                for (int i = 0; i < permissionsNeeded.size(); i++) {
                    str[i] = permissionsNeeded.get(i);
                }
                ActivityCompat.requestPermissions(con, str,
                        requestCode);
                return false;
            } else return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern for the single vibrate permission.
     */
    public static boolean checkAndRequestVibratePermission(Activity con, int requestCode) {
        try {
            List<String> permissionsNeeded = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.VIBRATE);
            }
            if (!permissionsNeeded.isEmpty()) {
                String str[] = new String[permissionsNeeded.size()];
                for (int i = 0; i < permissionsNeeded.size(); i++) {
                    str[i] = permissionsNeeded.get(i);
                }
                ActivityCompat.requestPermissions(con, str,
                        requestCode);
                return false;
            } else return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Variant that saves under a fresh temp name at the root of the app's external files folder.
     * The [w] and [h] placeholders become 0 before the request, so ".../img_[w]x[h].jpg" fetches
     * "img_0x0.jpg". Returns null on I/O failure.
     */
    public static File downloadFile(Context con, String url) {
        url = url.replaceAll("\\[w\\]", "0");
        url = url.replaceAll("\\[h\\]", "0");
        String fileSuffix = getUniqueTempFile();
        File file = new File(con.getExternalFilesDir(null), fileSuffix);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception eItem) {
                eItem.printStackTrace();
            }
        }
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception eItem) {
                eItem.printStackTrace();
                eItem.printStackTrace();
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            URL imageUrl = new URL(url);
            long startTime = System.currentTimeMillis();
            URLConnection ucon = imageUrl.openConnection();
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            try (InputStream is = ucon.getInputStream()) {
                BufferedInputStream bis = new BufferedInputStream(is);

                int current = 0;
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baf.toByteArray());
            }
            Log.d("ImageManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ImageManager", "Error: " + e);
            return null;
        }
        return file;
    }

    /**
     * The name is "temp", the current milliseconds, then ".jpg", so millis 12345 give
     * "temp12345.jpg"; two calls in the same millisecond get the same name.
     */
    public static String getUniqueTempFile() {
        String fixedName = "temp";
        fixedName += System.currentTimeMillis() + ".jpg";
        return fixedName;
    }

    /**
     * Vibrates for 150 ms only when the permission is already held; otherwise this call only
     * triggers the request and does not vibrate.
     */
    public static void vibrate(Activity con, int requestCode) {
        if (Util.checkAndRequestVibratePermission(con, requestCode)) {
            try {
                ((Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
            } catch (Exception ex) {
                ex.printStackTrace();
                ex.printStackTrace();

            }
        }
    }


    /**
     * Sends the token as deviceId to the auctions endpoint, and the reply goes to serverCallback.
     * The sentTokenToServer flag and the stored gcmToken are written without regard to that reply.
     */
    public static void sendRegistrationToServer(Context con, String token, ServerCallback serverCallback) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("deviceId", token);
        EARequestManager.getInstance(con).placeRequest("auctions", AuctionsVO.class, serverCallback, dataMap, true);


        // Two separate editors, each applied asynchronously; both keys are also written by
        // sendFCMTokenToServer.
        sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        sharedPreferences.edit().putString("gcmToken", token).apply();


    }

    /**
     * Same bookkeeping as sendRegistrationToServer, but posts the token as fcmTokenHash to
     * account/addfcmtoken and expects a BaseVO reply. Both methods share the gcmToken key, so it
     * holds whichever token was stored last.
     */
    public static void sendFCMTokenToServer(Context con, String token, ServerCallback serverCallback) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("fcmTokenHash", token);
        EARequestManager.getInstance(con).placeRequest("account/addfcmtoken", BaseVO.class, serverCallback, dataMap, true);
        sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        sharedPreferences.edit().putString("gcmToken", token).apply();


    }

    /**
     * Same check-then-request pattern for the notification permission, returning true only when it
     * is already held.
     */
    public static boolean checkAndRequestPushNotificationPermissions(Activity con, int requestCode) {
        try {
            List<String> permissionsNeeded = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(con, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            if (!permissionsNeeded.isEmpty()) {
                String str[] = new String[permissionsNeeded.size()];
                for (int i = 0; i < permissionsNeeded.size(); i++) {
                    str[i] = permissionsNeeded.get(i);
                }
                ActivityCompat.requestPermissions(con, str,
                        requestCode);
                return false;
            } else
                return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns a phrase key, not text: DIRECT and PHYSICAL have their own keys, and every other
     * value, null included, maps to the online key.
     */
    public static String bahrainTitlePhrase(AuctionNode.AuctionNature nature) {
        if (nature == AuctionNode.AuctionNature.DIRECT)
            return "lblBahrainDirectHomeLabel";
        else if (nature == AuctionNode.AuctionNature.PHYSICAL)
            return "lblBahrainPhysicalHomeLabel";
        else return "lblBahrainOnlineHomeLabel";
    }


    /**
     * Shortens a number with a K, M, B or T suffix, truncated to at most one decimal; callers pass
     * suffixIndex 0 so that the first step means thousands.
     */
    public static String numberShortFormat(double number, int suffixIndex) {
        long temp = (long) number;
        // Dividing the long by 100 and then by 10.0 keeps one decimal of thousands: 1500 gives
        // 1.5, 12345 gives 12.3, 25000 gives 25.0, and 500 gives 0.5.
        double numberFormat = ((temp / 100) / 10.0d);
        // roundNumber is true when that one decimal is zero. Round values and values above 9.99
        // are printed as a truncated int, so 12.3 prints as 12 and 25.0 as 25, while 1.5 keeps its
        // decimal and gives "1.5K".
        boolean roundNumber = (numberFormat * 10) % 10 == 0;
        // At 1000 or more, the value recurses with the next suffix: 1,500,000 becomes 1500.0 at
        // index 0, then 1.5 at index 1, giving "1.5M".
        return numberFormat < 1000 ? (((numberFormat > 99.9 || roundNumber || (!roundNumber && numberFormat > 9.99) ? (int) numberFormat * 10 / 10 : numberFormat + "") + "" + (Consts.CURRENTLANGUAGE == 0 ? numberSuffixes[suffixIndex] : arabic[suffixIndex])) + "") : numberShortFormat(numberFormat, suffixIndex + 1);
    }

    /**
     * Only ASCII letters and digits pass, and the empty string also matches because of the *
     * quantifier.
     */
    public static boolean isAlphaNumeric(String source) {
        String pattern = "^[a-zA-Z0-9]*$";
        return source.matches(pattern);
    }

    /**
     * Returns a phrase key, not text. Types 1 and 21 pick the key by auctionNature and fall back
     * to lblBhrPlates when the nature is null or another value; unmapped types give "". The switch
     * unboxes auctionType, so it must not be null.
     */
    public static String getAuctionPhrase(Integer auctionType, AuctionNode.AuctionNature auctionNature) {
        String result = "";
        switch (auctionType) {
            case 1:
            case 21:
                if (auctionNature == AuctionNode.AuctionNature.ONLINE)
                    result = "lblBahrainOnlineHomeLabel";
                else if (auctionNature == AuctionNode.AuctionNature.DIRECT)
                    result = "lblBahrainDirectHomeLabel";
                else if (auctionNature == AuctionNode.AuctionNature.PHYSICAL)
                    result = "lblBahrainPhysicalHomeLabel";
                else
                    result = bahrainTitlePhrase();

                break;
            case 9:
                result = "lblHomeEmiratesProperty";
                break;
            case 7:
                result = "lblUAQPlates";
                break;
            case 15:
                result = "lblRakPlates";
                break;
            case 8:
                result = "lblEDBahrainProperty";
                break;
            case 3:
                result = "lblEtisalatMobileNo";
                break;
            case 4:
                result = "lblVehiclesandMachinery";
                break;
            case 500:
                result = "lblProperty";
                break;
            case 5:
                result = "lblGeneral";
                break;
            case 12:
                result = "lblFujPlates";
                break;
            case 19:
                result = "lblSpecial";
                break;
        }
        return result;
    }

    /**
     * Resolves the phrase text in the given language instead of returning a key. Types 1 and 21
     * ignore any nature and always use lblBhrPlates, and unmapped types give "".
     */
    public static String getAuctionPhrase(Integer auctionType, int language) {
        String result = "";
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        switch (auctionType) {
            case 1:
            case 21:
                result += phrasesManager.getPhrase(bahrainTitlePhrase(), language);
                break;
            case 9:
                result += phrasesManager.getPhrase("lblHomeEmiratesProperty", language);
                break;
            case 7:
                result = phrasesManager.getPhrase("lblUAQPlates", language);
                break;
            case 15:
                result = phrasesManager.getPhrase("lblRakPlates", language);
                break;
            case 8:
                result = phrasesManager.getPhrase("lblAbuDhabiProperty", language);
                break;
            case 3:
                result = phrasesManager.getPhrase("lblEtisalatMobileNo", language);
                break;
            case 4:
                result = phrasesManager.getPhrase("lblVehiclesandMachinery", language);
                break;
            case 500:
                result = phrasesManager.getPhrase("lblProperty", language);
                break;
            case 5:
                result = phrasesManager.getPhrase("lblGeneral", language);
                break;
            case 12:
                result = phrasesManager.getPhrase("lblFujPlates", language);
                break;
            case 19:
                result = phrasesManager.getPhrase("lblSpecial", language);
                break;
        }
        return result;
    }

    /**
     * Maps an auction type to its icon resource; any unlisted type, such as 500, falls back to the
     * general icon.
     */
    public static int getDrawable(int auctionType) {
        switch (auctionType) {
            case 1:
                return R.drawable.abu_dhabi_plates;
            case 9:
                return R.drawable.property;
            case 7:
                return R.drawable.uaq_plates;
            case 15:
                return R.drawable.rak_icon;
            case 8:
                return R.drawable.property;
            case 3:
                return R.drawable.mobile_no;
            case 4:
                return R.drawable.placeholder_cars;
            case 21:
                return R.drawable.abu_dhabi_plates;
            case 5:
                return R.drawable.general;
            case 12:
                return R.drawable.fuj_icon;
            case 19:
                return R.drawable.special_auction_icon;
        }
        return R.drawable.general;
    }

    /**
     * True when the URL contains "buynow" in any letter case; null gives false.
     */
    public static boolean isDirectAuction(String originalURL) {
        return originalURL != null && (originalURL.contains("/buynow/list") || originalURL.toLowerCase().contains("buynow"));
    }

    /**
     * Fetches the matterPortImageDomain phrase on first use and caches it. A null result is
     * fetched again on the next call, while a non-null cached value is kept even if the phrases
     * change later.
     */
    public static boolean isMatterPortImage(String url) {
        if (matterPortImageDomain == null)
            matterPortImageDomain = PhrasesManager.getInstance().getPhrase("matterPortImageDomain");
        return matterPortImageDomain != null && url.contains(matterPortImageDomain);
    }


    /**
     * Cache for isMatterPortImage; null means the phrase has not been loaded yet.
     */
    private static String matterPortImageDomain;

    /**
     * Case-insensitive match against a fixed set of online route keys, several of which
     * getAuctionUrl produces.
     */
    public static boolean isOnlineAuction(String key) {
        return key.equalsIgnoreCase("rakonline") || key.equalsIgnoreCase("fujonline") || key.equalsIgnoreCase("adonline")
                || key.equalsIgnoreCase("uqonline") || key.equalsIgnoreCase("adonline") || key.equalsIgnoreCase("xonline");
    }

    /**
     * Case-insensitive match against a fixed set of physical route keys, in the same way as
     * isOnlineAuction.
     */
    public static boolean isPhysicalAuction(String key) {
        return key.equalsIgnoreCase("bhrphysical") || key.equalsIgnoreCase("bhrphysical") || key.equalsIgnoreCase("adpropertyphysical")
                || key.equalsIgnoreCase("dxbpropertyphysical") || key.equalsIgnoreCase("etisalatphysical") || key.equalsIgnoreCase("xphysical");
    }

    /**
     * Yields "action: A data: D extras: " followed by one "k=v " per extra. For an Intent without
     * extras, getExtras returns null, the loop throws, and Intent.toString() is returned instead.
     * A null intent gives "".
     */
    public static String intentToString(Intent intent) {
        if (intent == null)
            return "";
        try {
            StringBuilder builder = new StringBuilder("action: ");
            builder.append(intent.getAction());
            builder.append(" data: ");
            builder.append(intent.getDataString());
            builder.append(" extras: ");
            for (String key : intent.getExtras().keySet()) {
                builder.append(key);
                builder.append("=");
                builder.append(intent.getExtras().get(key));
                builder.append(" ");
            }
            return builder.toString();
        } catch (Exception ex) {
            return intent.toString();
        }
    }

    /**
     * Formats as "Bundle{ k => v; }Bundle", so an empty bundle gives "Bundle{ }Bundle"; null gives
     * null.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null)
            return null;
        String result = "Bundle{";
        for (String key : bundle.keySet()) {
            result = result + " " + key + " => " + bundle.get(key) + ";";
        }
        return result + " }Bundle";
    }

    /**
     * Prepares a WebView for app pages: JavaScript and file access on, no caching, third-party
     * cookies accepted, pinch zoom, pages fitted to the screen width, and geolocation enabled.
     */
    public static void setUpWebViewSettings(WebView webView) {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Built-in zoom with the display controls off keeps pinch gestures but hides the on-screen
        // zoom buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Overview mode with a wide viewport lays each page out at its viewport width and zooms
        // out so it fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setGeolocationEnabled(true);

        // Clearing cookies before load
        try {
            // CookieManager is a single store for the whole process, so removing all cookies here
            // clears them for every WebView in the app, on each setup call.
            CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
            CookieManager mCookieManager = CookieManager.getInstance();
            mCookieManager.removeAllCookie();
            mCookieManager.setAcceptCookie(true);
            mCookieSyncManager.sync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Size segment used in plate picture URLs: 522 unless loadCdnImageSizesFromPhrases reads a
     * plateImageSize phrase.
     */
    private static int PLATE_SIZE = 522;
    /** The plate picture host: the setting ea.plateCdnURL, else the app's own. */
    private static final String PLATE_CDN_URL = System.getProperty("ea.plateCdnURL", "https://cdn.plates.example/");
    /**
     * Values substituted for [w] and [h] in CDN image URLs; phrases can replace the defaults 533
     * and 301.
     */
    public static int IMAGE_WIDTH = 533;
    public static int IMAGE_HEIGHT = 301;
    /**
     * Set before any parsing in loadCdnImageSizesFromPhrases, so the size phrases are read at most
     * once per process.
     */
    public static boolean isAlreadyLoadedSizeFromPhrases;


    /**
     * Get Auction URL
     */
    public static String getAuctionUrl(int offerType, int auctionType, boolean isOnline, boolean forceToUseOriginalUrl, boolean disableConcat) {
        // Maps offerType to a route key, with isOnline picking the online or physical variant
        // where one exists; unlisted types give "". For example, offerType 15 offline gives
        // "rakonline/buynow/list", and offerType 21 offline gives "shjonline/buynow/list", or
        // "bhrphysical" when disableConcat is true.
        String url = "";
        switch (offerType) {
            case 1:
                url = isOnline ? "adonline" : "bhrphysical";
                break;
            case 9:
                url = "dxbpropertyonline";
                if (!isOnline) url = "dxbpropertyphysical";
                break;
            case 25:
                url = "dxbpropertyonline";
                break;
            case 7:
                url = "uqonline";
                break;
            case 15:
                url = "rakonline";
                if (!isOnline) {
                    url += "/buynow/list";
                }
                break;
            case 8:
                url = "adpropertyphysical";
                break;
            case 3:
                url = "etisalatonline";
                if (!isOnline) url = "etisalatphysical";
                break;
            case 4:
                url = "carsonline";
                break;
            case 12:
                url = "fujonline";
                if (!isOnline) url = "fujonline/buynow/list";
                break;
            case 21:
                if (isOnline) {
                    url = "adonline";
                } else {
                    if (!disableConcat)
                        url = "shjonline/buynow/list";
                    else
                        url = "bhrphysical";
                }
                break;
            case 5:
                url = "surplusonline";
                break;
            case 19:
                if (isOnline) {
                    url = "xonline";
                } else {
                    url = "xphysical";
                }
                break;

        }

        // Case for x auction online
        if (offerType == 5 && auctionType == 19) {
            if (!isOnline) {
                url = "xphysical";
            } else url = "xonline";
        }

        return url;
    }
    /**
     * Deletes depth-first, children before their directory. The first child that cannot be deleted
     * stops the walk and returns false, leaving the remaining entries in place; a plain file is
     * simply deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
    /**
     * Returns the Settings.Secure.ANDROID_ID value as read, after writing it to the debug log.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("Android", "Android ID : " + android_id);
        deviceId = android_id;

        return deviceId;
    }
    /**
     * Case-insensitive substring check on Build.MANUFACTURER; openEAAppStore uses it to choose
     * between the two store link schemes.
     */
    public static boolean isHuawei() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    // Opens the uri in a native app that handles it, otherwise in a custom tab
    public static void launchUri(Context context, Uri uri) {
        boolean isNativeAppSuccess;
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists from API 30, so older releases compare the
        // resolver results by hand instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isNativeAppSuccess = launchNativeApi30(context, uri);
        } else {
            isNativeAppSuccess = launchNativeBeforeApi30(context, uri);
        }

        if (!isNativeAppSuccess) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(context, uri);
        }
    }

    /**
     * Checks installed applications with the VIEW action, then removes the ones
     * that also appear as result of the 'https' VIEW intent (browsers); the
     * uri is launched only if an app remains.
     */
    private static boolean launchNativeBeforeApi30(Context context, Uri uri) {
        // Querying a bare https URI lists the installed browsers; their packages are then
        // subtracted from the handlers of uri.
        PackageManager pm = context.getPackageManager();
        Intent activityIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("https", "", null));
        List<ResolveInfo> browsers = pm.queryIntentActivities(activityIntent, 0);
        Set<String> browserPackageNames = extractPackageNames(browsers);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> targetedApps = pm.queryIntentActivities(intent, /* flags= */ 0);
        Set<String> targetedAppPackageNames = extractPackageNames(targetedApps);
        // A package that both browses and handles uri is removed as well, so such an app never
        // counts as a native handler here.
        targetedAppPackageNames.removeAll(browserPackageNames);

        // launch intent only if there are one or more candidate targeted app:
        if (!targetedAppPackageNames.isEmpty()) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    static boolean launchNativeApi30(Context context, Uri uri) {
        // With REQUIRE_NON_BROWSER, startActivity throws ActivityNotFoundException when only
        // browsers could handle the uri, and that is reported as false so the caller opens a
        // Custom Tab.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }

    /**
     * A set, so a package with several matching activities is counted once; each ResolveInfo must
     * carry an activityInfo.
     */
    public static Set<String> extractPackageNames(List<ResolveInfo> infos) {
        Set<String> packageNames = new HashSet<>();
        for (ResolveInfo info : infos) {
            packageNames.add(info.activityInfo.packageName);
        }
        return packageNames;
    }
    /**
     * Starts the installed app through its launch intent, with data passed as both the
     * DEEPLINK_DATA and message extras. If that app is missing, API 30 and later open a web link
     * limited to non-browser handlers, and older releases open the store page. The store page is
     * also opened when any step throws, such as when no non-browser handler exists.
     */
    public static void startEAApp(Activity context, String data) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.example.platesapp");
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DEEPLINK_DATA", data);
                intent.putExtra("message", data);
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= 30) {
                Uri uri = Uri.parse("https://www.plates.example");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                intent1.putExtra("DEEPLINK_DATA", data);
                intent1.putExtra("message", data);
                intent1.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else
                openEAAppStore(context);

        } catch (Exception e) {
            openEAAppStore(context);
        }
    }
    /**
     * Uses the market scheme when Google Play services report SUCCESS and the manufacturer check
     * is false, and the appmarket scheme otherwise. If starting that activity throws, the market
     * scheme is tried once more.
     */
    public static void openEAAppStore(Activity activity) {
        try {
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS && !Util.isHuawei()) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.platesapp")));
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("appmarket://details?id=com.example.platesapp")));
            }
        } catch (Exception ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.platesapp")));
            ex.printStackTrace();
        }
    }

    /**
     * One-shot: later calls return at once. Missing or empty phrases keep the current values. A
     * non-numeric phrase throws NumberFormatException, which skips every size after it, so a bad
     * plateImageWidth leaves IMAGE_HEIGHT unchanged.
     */
    public static void loadCdnImageSizesFromPhrases() {
        try {
            if (isAlreadyLoadedSizeFromPhrases)
                return;
            isAlreadyLoadedSizeFromPhrases = true;

            String tempSize = PhrasesManager.getInstance().getPhrase("plateImageSize");
            if (tempSize != null && tempSize.length() > 0) {
                PLATE_SIZE = Integer.parseInt(tempSize);
            }

            tempSize = PhrasesManager.getInstance().getPhrase("plateImageWidth");
            if (tempSize != null && tempSize.length() > 0) {
                IMAGE_WIDTH = Integer.parseInt(tempSize);
            }

            tempSize = PhrasesManager.getInstance().getPhrase("plateImageHeight");
            if (tempSize != null && tempSize.length() > 0) {
                IMAGE_HEIGHT = Integer.parseInt(tempSize);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fixed phrase key, used as the fallback title for auction types 1 and 21.
     */
    public static String bahrainTitlePhrase() {
        return "lblBhrPlates";
    }


    /**
     * Caps the font scale at 1.
     */
    public static void adjustFontScale(Activity con, Configuration configuration) {
        try {
            // Scales of 1 or less are left unchanged, so a smaller system font setting still
            // applies.
            if (configuration.fontScale > 1) {
                configuration.fontScale = 1;
                DisplayMetrics metrics = con.getResources().getDisplayMetrics();
                WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                // scaledDensity is recomputed from density so that sp units scale like dp: at
                // density 3, a font scale of 1.3 would have given 3.9, and after the cap it gives
                // 3.
                metrics.scaledDensity = configuration.fontScale * metrics.density;
                con.getBaseContext().getResources().updateConfiguration(configuration, metrics);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads a plate picture from PLATE_CDN_URL + "PLATES/type/size/colour/number.png", with an
     * empty colour replaced by %20, an encoded space. Type "7", colour "" and number "123" give
     * ".../PLATES/7/522/%20/123.png". The progress view must hold an AnimationDrawable, and it is
     * hidden whether the load succeeds or fails.
     */
    public static void loadPlateImageForBuyNow(Context con, String auctionType, String plateColor, String plateNumber, ImageView imgPlate, final ImageView plateImageProgress) {
        plateImageProgress.setVisibility(View.VISIBLE);
        final AnimationDrawable frameAnimation = (AnimationDrawable) plateImageProgress.getDrawable();
        frameAnimation.setCallback(plateImageProgress);
        frameAnimation.setVisible(true, true);
        // The animation start is posted to the view's queue rather than called directly, so it
        // runs on the UI thread after the current work finishes.
        plateImageProgress.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
        if (plateColor == null || plateColor.length() == 0)
            plateColor = "%20";
        String cdnSuffix = plateColor;

        String cdnNumber = plateNumber;
        String url = PLATE_CDN_URL + "PLATES/" + auctionType + "/" + PLATE_SIZE + "/" + cdnSuffix + "/" + cdnNumber + ".png";

        Picasso.get()
                .load(url).into(imgPlate, new com.squareup.picasso.Callback() {
            public void onSuccess() {
                plateImageProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                plateImageProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Like loadPlateImageForBuyNow, except that the progress view may be null and an empty number
     * also becomes %20. An empty colour additionally appends "/2" before .png: type "7", colour ""
     * and number "123" give ".../PLATES/7/522/%20/123/2.png".
     */
    public static void loadPlateImage(final Context con, String auctionType, String plateColor, String plateNumber, final ImageView imgPlate, final ImageView plateImageProgress) {
        if (plateImageProgress != null) {
            plateImageProgress.setVisibility(View.VISIBLE);
            final AnimationDrawable frameAnimation = (AnimationDrawable) plateImageProgress.getDrawable();
            frameAnimation.setCallback(plateImageProgress);
            frameAnimation.setVisible(true, true);
            plateImageProgress.post(new Runnable() {
                @Override
                public void run() {
                    frameAnimation.start();
                }
            });
        }
        String cdnSuffix = "", hasImage = "";
        if (plateColor == null || plateColor.length() == 0) {
            hasImage = "/2";
            plateColor = "%20";
        }
        cdnSuffix = plateColor;

        String cdnNumber = plateNumber;
        if (plateNumber == null || plateNumber.length() == 0)
            cdnNumber = "%20";

        final String url = PLATE_CDN_URL + "PLATES/" + auctionType + "/" + PLATE_SIZE + "/" + cdnSuffix + "/" + cdnNumber + hasImage + ".png";

        Picasso.get()
                .load(url).into(imgPlate, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                if (plateImageProgress != null)
                    plateImageProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                if (plateImageProgress != null)
                    plateImageProgress.setVisibility(View.GONE);
                // On failure the same URL is fetched once more, bypassing the memory and disk
                // caches and without a callback, so a second failure goes unreported.
                try {
                    Picasso.get()
                            .load(url)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(imgPlate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Uses the same plate URL pattern but takes colour and number exactly as given, with no
     * substitution for empty or null values, and requires a non-null progress view.
     */
    public static void loadBikePlateImage(Context con, String plateColour, String plateNo, String auctionType, final ImageView imgPlate, final ImageView plateImageProgress) {
        plateImageProgress.setVisibility(View.VISIBLE);
        final AnimationDrawable frameAnimation = (AnimationDrawable) plateImageProgress.getDrawable();
        frameAnimation.setCallback(plateImageProgress);
        frameAnimation.setVisible(true, true);
        plateImageProgress.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });

        String cdnSuffix = plateColour;
        String cdnNumber = plateNo;

        String url = PLATE_CDN_URL + "PLATES/" + auctionType + "/" + PLATE_SIZE + "/" + cdnSuffix + "/" + cdnNumber + ".png";

        Picasso.get()
                .load(url).into(imgPlate, new com.squareup.picasso.Callback() {
            public void onSuccess() {
                plateImageProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                plateImageProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides parentView and shows the progress animation until the load ends. The [w] and [h]
     * placeholders in url become IMAGE_WIDTH and IMAGE_HEIGHT, so ".../img_[w]x[h].jpg" requests
     * "img_533x301.jpg" with the default sizes.
     */
    public static void loadCdnImage(final Context context, String url, final ImageView sourceImageView, final View parentView, final ImageView progressImageView) {
        if (parentView != null)
            parentView.setVisibility(View.GONE);
        if (progressImageView != null) {
            progressImageView.setVisibility(View.VISIBLE);
            final AnimationDrawable frameAnimation = (AnimationDrawable) progressImageView.getDrawable();
            frameAnimation.setCallback(progressImageView);
            frameAnimation.setVisible(true, true);
            progressImageView.post(new Runnable() {
                @Override
                public void run() {
                    frameAnimation.start();
                }
            });
        }
        try {
            final String imgUrl = url.replaceAll("\\[w\\]", "" + IMAGE_WIDTH).replaceAll("\\[h\\]", "" + IMAGE_HEIGHT);
            Picasso.get()
                    .load(imgUrl).into(sourceImageView, new Callback() {
                @Override
                public void onSuccess() {
                    if (progressImageView != null)
                        progressImageView.setVisibility(View.GONE);
                    if (parentView != null)
                        parentView.setVisibility(View.VISIBLE);
                    // invalidate makes the view redraw with the newly set bitmap.
                    sourceImageView.invalidate();
                }

                @Override
                public void onError(Exception e) {
                    // retry without the cache
                    Util.loadCdnImageClearCache(context, imgUrl, sourceImageView, parentView, progressImageView);
                    if (progressImageView != null)
                        progressImageView.setVisibility(View.GONE);
                    if (parentView != null)
                        parentView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same display handling as loadCdnImage, but bypasses Picasso's memory and disk caches and
     * does not retry on error; either outcome hides the progress view and shows parentView.
     */
    public static void loadCdnImageClearCache(Context context, String url, final ImageView sourceImageView, final View parentView, final ImageView progressImageView) {
        try {
            if (parentView != null)
                parentView.setVisibility(View.GONE);
            if (progressImageView != null) {
                progressImageView.setVisibility(View.VISIBLE);
                final AnimationDrawable frameAnimation = (AnimationDrawable) progressImageView.getDrawable();
                frameAnimation.setCallback(progressImageView);
                frameAnimation.setVisible(true, true);
                progressImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        frameAnimation.start();
                    }
                });
            }
            String imgUrl = url.replaceAll("\\[w\\]", "" + IMAGE_WIDTH).replaceAll("\\[h\\]", "" + IMAGE_HEIGHT);
            Picasso.get()
                    .load(imgUrl)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(sourceImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progressImageView != null)
                                progressImageView.setVisibility(View.GONE);
                            if (parentView != null)
                                parentView.setVisibility(View.VISIBLE);
                            sourceImageView.invalidate();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (progressImageView != null)
                                progressImageView.setVisibility(View.GONE);
                            if (parentView != null)
                                parentView.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lighter cache-bypassing load: the placeholders are replaced the same way, and only the
     * progress view is hidden when the load succeeds or fails; no parent view is involved.
     */
    public static void loadCdnImageClearCache(Context context, String url, final ImageView sourceImageView, final View progress) {
        try {
            String imgUrl = url.replaceAll("\\[w\\]", "" + IMAGE_WIDTH).replaceAll("\\[h\\]", "" + IMAGE_HEIGHT);
            Picasso.get()
                    .load(imgUrl)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(sourceImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progress != null)
                                progress.setVisibility(View.GONE);
                            sourceImageView.invalidate();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (progress != null)
                                progress.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
