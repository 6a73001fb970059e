package com.ea.arabianauction.modal;

import android.net.Uri;

import java.util.HashMap;

/**
 * What ImageUploadTask sends: the API method, the session token, the form fields (which must hold
 * "authtoken", "DOC_KEY" and "DOC_TYPE"), optional query parameters and the image.
 */
public class UploadData {

    private String apiMethod;
    private String authKey;
    private HashMap<String, String> params;
    private HashMap<String, String> URLGetParams;
    private Uri imageUri;

    public String getApiMethod() {
        return apiMethod;
    }

    public void setApiMethod(String apiMethod) {
        this.apiMethod = apiMethod;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getURLGetParams() {
        return URLGetParams;
    }

    public void setURLGetParams(HashMap<String, String> URLGetParams) {
        this.URLGetParams = URLGetParams;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
