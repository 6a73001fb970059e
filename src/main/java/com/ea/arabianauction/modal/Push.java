/*
 * Builds a notification model from a push Intent's extras, reading the body, item details, icon
 * and title under the gcm.notification keys into message, deepLink, imageUrl and title. Each
 * missing extra becomes an empty string, and the whole intent is written to the debug log.
 */
package com.ea.arabianauction.modal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ea.arabianauction.R;
import com.ea.arabianauction.util.Util;

public class Push {

    private static final String TAG = "Push";
    private static final String KEY_ITEM_BODY = "gcm.notification.body";
    private static final String KEY_ITEM_DETAILS = "gcm.notification.itemdetails";
    private static final String KEY_ITEM_ICON = "gcm.notification.icon";
    private static final String KEY_ITEM_TITLE = "gcm.notification.title";

    public String imageUrl;
    public String title;
    public String message;
    public String deepLink;

    public Push(Context context,Intent intent){

        this.deepLink = intent.hasExtra(KEY_ITEM_DETAILS)?intent.getStringExtra(KEY_ITEM_DETAILS):"";
        this.message = intent.hasExtra(KEY_ITEM_BODY)?intent.getStringExtra(KEY_ITEM_BODY):"";
        this.imageUrl = intent.hasExtra(KEY_ITEM_ICON)?intent.getStringExtra(KEY_ITEM_ICON):"";
        this.title = intent.hasExtra(KEY_ITEM_TITLE)?intent.getStringExtra(KEY_ITEM_TITLE):"";
        // A title that is absent or sent empty falls back to the app_name_live string resource; a
        // title made only of spaces has a length above zero and is kept.
        if(title.length()==0){
            this.title = context.getResources().getString(R.string.app_name_live);
        }

        Log.d(TAG,"Push: "+ Util.intentToString(intent));

    }

    @Override
    public String toString() {
        return "Push{" +
                "deepLink='" + deepLink + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
