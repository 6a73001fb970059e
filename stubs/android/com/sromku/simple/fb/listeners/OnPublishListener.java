/*
 * Stand-in for com.sromku.simple.fb (Simple Facebook), which no registry serves. Written from
 * this app's calls only; onThinking is optional for the app's listeners.
 */
package com.sromku.simple.fb.listeners;

public abstract class OnPublishListener {

    public void onThinking() {
    }

    public abstract void onComplete(String postId);

    public abstract void onException(Throwable throwable);

    public abstract void onFail(String reason);
}
