/*
 * Stand-in for com.sromku.simple.fb (Simple Facebook), which no registry serves. Written from
 * this app's calls only: a sign-in service with no signed-in user, so login and publish fail.
 */
package com.sromku.simple.fb;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class SimpleFacebook {

    private static final String NOT_SIGNED_IN = "No Facebook user is signed in";
    private static SimpleFacebook instance;

    private SimpleFacebook() {
    }

    public static synchronized SimpleFacebook getInstance() {
        if (instance == null)
            instance = new SimpleFacebook();
        return instance;
    }

    public void login(OnLoginListener onLoginListener) {
        onLoginListener.onFail(NOT_SIGNED_IN);
    }

    public void publish(Feed feed, boolean withDialog, OnPublishListener onPublishListener) {
        onPublishListener.onFail(NOT_SIGNED_IN);
    }
}
