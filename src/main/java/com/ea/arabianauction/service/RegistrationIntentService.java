package com.ea.arabianauction.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Gets this device's FCM token and registers it with the server, then tells the app the
 * registration finished.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Runs on the service's worker thread, so waiting for the token is allowed here.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            Log.i(TAG, "FCM Registration Token received");
            Util.sendFCMTokenToServer(this, token, new ServerCallback() {
                @Override
                public void onAPIResponse(Object response, String apiMethod) {
                }

                @Override
                public void onErrorResponse(VolleyError error, String apiMethod) {
                }

                @Override
                public void complete(int id) {
                }
            });
        } catch (Exception e) {
            // No token (no Play services or Firebase): the device is simply not registered.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Consts.REGISTRATION_COMPLETE));
    }
}
