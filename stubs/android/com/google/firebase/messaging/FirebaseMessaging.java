/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging), a cloud service that can't be had
 * here. Written from this app's calls only: the token is made once on the device (random) and kept
 * in the app's preferences; topic subscriptions are kept there too. Nothing is sent anywhere.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFERENCES = "firebase_messaging_stand_in";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This installation's token, made on first use and kept. */
    public synchronized Task<String> getToken() {
        SharedPreferences prefs = preferences();
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopics(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopics(topic, false);
    }

    private synchronized Task<Void> changeTopics(String topic, boolean subscribe) {
        SharedPreferences prefs = preferences();
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        prefs.edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }

    /** The running app's own preferences (the library finds its application as Firebase does, without a context argument). */
    private static SharedPreferences preferences() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application is running", e);
        }
    }
}
