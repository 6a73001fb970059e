/*
 * Holds the account reply: Profile, Contacts and Watching come from capitalized JSON keys through
 * @SerializedName, and the two counters come from keys of the same name. The nested Contacts class
 * maps the reply's "Contacts" object, holding its mobile and e-mail lists. All members have
 * getters only.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "account/myaccount": profile, contacts, counters and the watched auction types.
 */
public class MyAccountVO extends BaseVO {

    /**
     * Profile and contacts have no initializer, so they are null when the reply omits them, unlike
     * the lists, which start empty.
     */
    @Expose
    @SerializedName("Profile")
    private Profile profile;
    @Expose
    @SerializedName("Contacts")
    private Contacts contacts;
    @Expose
    @SerializedName("Watching")
    private List<Watching> watching = new ArrayList<>();
    /**
     * These counters are Integer, so a missing key leaves them null, and unboxing that to int
     * throws NullPointerException.
     */
    @Expose
    private Integer myBidsCount;
    @Expose
    private Integer messagesCount;

    public Profile getProfile() {
        return profile;
    }

    public Contacts getContacts() {
        return contacts;
    }

    public List<Watching> getWatching() {
        return watching;
    }

    public Integer getMyBidsCount() {
        return myBidsCount;
    }

    public Integer getMessagesCount() {
        return messagesCount;
    }

    /**
     * The user's mobile numbers and e-mail addresses.
     */
    public static class Contacts {

        @Expose
        @SerializedName("Mobiles")
        private List<Mobile> mobiles = new ArrayList<>();
        @Expose
        @SerializedName("Emails")
        private List<EmailVO> emails = new ArrayList<>();

        public List<Mobile> getMobiles() {
            return mobiles;
        }

        public List<EmailVO> getEmails() {
            return emails;
        }
    }
}
