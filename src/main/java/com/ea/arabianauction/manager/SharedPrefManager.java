package com.ea.arabianauction.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.modal.SharedPrefConsts;

/**
 * App settings kept in the SharedPrefConsts.PREFS_NAME preferences file (phrases version, auth
 * token, default language). Needs ArabianAuction.appContext, so it is usable once the
 * application has been created.
 */
public class SharedPrefManager {

    private volatile static SharedPrefManager instance;
    private SharedPreferences sharedPreferences;

    public static SharedPrefManager getInstance() {
        if (instance == null) {
            synchronized (SharedPrefManager.class) {
                if (instance == null) {
                    instance = new SharedPrefManager();
                }
            }
        }
        return instance;
    }

    private SharedPrefManager() {
        sharedPreferences = ArabianAuction.appContext.getSharedPreferences(SharedPrefConsts.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedData(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setSharedData(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * "" when the key is not stored.
     */
    public String getSharedDataString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * 0 when the key is not stored.
     */
    public int getSharedDataInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
