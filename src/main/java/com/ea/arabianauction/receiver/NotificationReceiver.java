/*
 * Turns a received broadcast into a launch of the splash screen. It raises the app-wide
 * notification flag and passes the "details_data" text on as the "message" extra, with both
 * notification and deep-link markers set.
 */
package com.ea.arabianauction.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.activity.SplashScreen;

/**
 * Handles the notifications onMessage events
 *
 * */
public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("details_data");
        Log.d("MyGcmListenerService", "Message: NotificationReceiver " + data);
        Intent i;
        ArabianAuction.isTriggerByNotification = true;
        // Built from the application context; NEW_TASK is required because a receiver's context is
        // not an activity.
        i = new Intent(context.getApplicationContext(),SplashScreen.class);
                 /*Start in a new task and clear the activities above the splash screen*/
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("IS_NOTIFICATION", true);
        i.putExtra("IS_DEEPLINK", true);
        i.putExtra("message", data);
        context.startActivity(i);
    }
}
