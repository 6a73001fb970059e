/*
 * Holds the account data the server returns at login, mapped field by field from JSON by Gson.
 * Every field carries @Expose, so a Gson set to handle only exposed fields still reads and writes
 * all of them.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Login reply. It is also stored as JSON in the session and read back as "Profile" / "name".
 */
public class UserAccountVO extends BaseVO {

    @Expose
    private String authToken;
    @Expose
    private Integer activated;
    @Expose
    @SerializedName("Profile")
    private Profile profile;
    @Expose
    private String lastLogin;
    @Expose
    private String lastLoginAr;
    @Expose
    private String mobile;
    /**
     * The counts and activated are Integer, not int, so they are null when the JSON leaves them
     * out; unbox them only after a null check.
     */
    @Expose
    private Integer myBidsCount;
    @Expose
    private Integer watchingCount;
    @Expose
    private Integer checkoutCount;
    @Expose
    private List<DepositLimit> DepositLimit = new ArrayList<>();

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public Integer getActivated() {
        return activated;
    }

    public void setActivated(Integer activated) {
        this.activated = activated;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastLoginAr() {
        return lastLoginAr;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getMyBidsCount() {
        return myBidsCount;
    }

    public void setMyBidsCount(Integer myBidsCount) {
        this.myBidsCount = myBidsCount;
    }

    public Integer getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(Integer watchingCount) {
        this.watchingCount = watchingCount;
    }

    public Integer getCheckoutCount() {
        return checkoutCount;
    }

    public void setCheckoutCount(Integer checkoutCount) {
        this.checkoutCount = checkoutCount;
    }

    public List<DepositLimit> getDepositLimit() {
        return DepositLimit;
    }

    public void setDepositLimit(List<DepositLimit> depositLimit) {
        DepositLimit = depositLimit;
    }
}
