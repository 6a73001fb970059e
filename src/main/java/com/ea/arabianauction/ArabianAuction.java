package com.ea.arabianauction;

import android.app.Application;
import android.content.Context;

import com.ea.arabianauction.manager.DBAdapter;
import com.ea.arabianauction.util.ActivityLifeCycleHandler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * Application class. Sets up the shared context, the phrases database, the activity lifecycle
 * tracking and the default font before any activity starts.
 */
public class ArabianAuction extends Application {

    public static Context appContext;
    public static boolean isHomeScreenAnimationDone = false;
    public static boolean isTriggerByNotification = false;

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        DBAdapter.getInstance().init(this);

        registerActivityLifecycleCallbacks(new ActivityLifeCycleHandler());

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/GEMediumRobotoRegular.ttf")
                        .build()))
                .build());
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.analytics);
        }
        return mTracker;
    }
}
