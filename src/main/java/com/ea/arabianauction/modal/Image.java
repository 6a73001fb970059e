package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * Picture of one car model; en and ar are the model name.
 */
public class Image extends LocalizedText {

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
