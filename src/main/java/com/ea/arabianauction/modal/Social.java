/*
 * Holds social media page links read from the JSON keys facebook, twitter, youtube, instagram and
 * googleplus; a page missing from the reply gives null from its getter.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * Links to the social media pages.
 */
public class Social {

    @Expose
    private String facebook;
    @Expose
    private String twitter;
    @Expose
    private String youtube;
    @Expose
    private String instagram;
    @Expose
    private String googleplus;

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getGoogleplus() {
        return googleplus;
    }
}
