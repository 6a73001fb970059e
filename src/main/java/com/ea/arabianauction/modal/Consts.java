/*
 * Holds app-wide values as static fields. A few mutable ones are read and written from anywhere:
 * the current language, the selected auction, the document flags and the device type. Beside them
 * sit many fixed codes for auction categories, list layouts, server errors, phrase keys, fragment
 * and payment steps, sort keys, document types and preference keys. The mutable fields are plain
 * statics with no locking, so every part of the process sees one shared copy, and the last write
 * wins.
 */
package com.ea.arabianauction.modal;

public class Consts {

    /**
     * 0 selects the English texts and any other value the Arabic ones in getters such as
     * CheckOutOnline.getCheckOutWebURL. ENGLISH and ARABIC below hold those two values.
     */
    public static int CURRENTLANGUAGE = 0;//default English for now
    /**
     * Starts at -1, which is below every category code listed further down. The matching node
     * field starts null.
     */
    public static int CURRENT_SELECTED_AUCTION = -1;
    public static AuctionNode CURRENT_SELECTED_AUCTION_NODE;
    public static boolean IS_BIDDIND_INVALID_AMOUNT=false;


    /**
     * These flags start false and are not final, so any code can set them at run time.
     */
    public static boolean DOC_HAS_PASSPORT =false;
    public static boolean DOC_HAS_LICENSE =false;
    public static boolean DOC_HAS_EMIRATESID=false;
    public static boolean DOC_HAS_TRADELICENSE=false;


    public static boolean IS_SMARTPHONE = true;

    /**
     * The layout codes run from 1 to 4 with no gaps.
     */
    public static final int LIST_VIEW = 1;
    public static final int GRID_VIEW = 2;
    public static final int LONG_LIST_VIEW = 3;
    public static final int MAP_VIEW = 4;

    /**
     * dip is not final and stays 0 until some code assigns it.
     */
    public static int dip;
    public static final int MOBILENUMBER = 3;
    public static final double EMIRATES_LAT = 25.169044;
    public static final double EMIRATES_LONG = 55.364795;
    public static final int ENGLISH = 0;
    public static final int ARABIC = 1;
    /**
     * These region codes reuse numbers from other groups. For example, BAHRAIN and GRIDTYPE_2x2
     * are both 22, so a value only has meaning within its own group.
     */
    public static final int BAHRAIN = 22;
    public static final int FUJAIRAH = 12;

    public static final String ACTIVATION_VIEW = "ACTIVATION_VIEW";
    public static final String SIGNUP_VIEW = "SIGNUP_VIEW";
    public static final String LOGIN_VIEW = "LOGIN_VIEW";

    /**
     * Key names for device and token values. The text itself is the key, so renaming one changes
     * what is stored or looked up under it.
     */
    public static final String FCM_TOKEN_HASH = "fcmTokenHash";
    public static final String DEVICE_INFO = "deviceInfo";
    public static final String DEVICE_LANG = "lang";
    public static final String DEVICE_ID = "deviceId";
    /**
     * USER_AGENT is not final and stays null until assigned.
     */
    public static String USER_AGENT;
    public static final String CLIENT_ID = "clientId";
    public static final String GCM_TOKEN = "gcmToken"; // Registration id
    public static final String BUILD_VERSION = "buildversion";


    public static final int TOAST_DURATION = 500;

    public static final String KEY_ACTIVATION_CODE = "activationCode";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String SMS_ACTIVATION_ACTION = ".smsEAActivationAction";

    /**
     * Auction category codes are not consecutive, for example CARS is 4 and PROPERTY is 500. They
     * cannot be treated as a range and are compared by name.
     */
    public static final int OTHERS = 0;
    public static final int ADPLATES = 1;
    public static final int UQ_PLATES = 7;
    public static final int RAK_PLATES = 15;
    public static final int SHJ_PLATES = 21;
    public static final int PROPERTY = 500;
    public static final int SPECIAL_AUCTION = 19;
    public static final int ADPROPERTY = 8;
    public static final int DUBAI_PROPERTY = 9;
    public static final int MY_WON = 36;
    public static final int PREVIOUS_PROPERTY_RESULT = 25;
    public static final int CARS = 4;
    public static final int SURPLUS = 5;
    public static final int WATCHING = 10;
    public static final int ALL_CATEGORY = 141;

    /**
     * Server error codes are kept as strings, while ERR_EMAIL_ALREADYINUSE below is an Integer.
     * Each must be compared with a value of the same type, since a String never equals an Integer.
     */
    public static final String NO_AUCTION_ERR_CODE = "211";
    public static final String SESSION_EXPIRED_ERR_CODE = "599";
    public static final String NEW_UPDATE_AVAILABLE_ERR_CODE = "3003";
    public static final String ERR_BID_CANNOT_BE_SUBMITTED = "299";
    public static final String ERR_NO_BIDDING_LIMIT = "871";
    public static final String ERR_INVALID_BID_AMOUNT = "829";
    public static final String ERR_NO_TRAFFIC_FILE_INFO = "898";

    public static final Integer ERR_EMAIL_ALREADYINUSE = 459;

    /**
     * Phrase keys for category titles, paired by name with the codes above, as PHRASE_CARS goes
     * with CARS.
     */
    public static final String PHRASE_MOBILENUMBER = "lblEtisalatMobileNo";
    public static final String PHRASE_ADPLATES = "lblBhrPlates";
    public static final String PHRASE_UQ_PLATES = "lblUAQPlates";
    public static final String PHRASE_RAKPLATES = "lblRak";
    public static final String PHRASE_SHJPLATES = "lblShj";
    public static final String PHRASE_SURPLUS = "lblGeneral";
    public static final String PHRASE_ADPROPERTY = "lblAbuDhabiProperty";
    public static final String PHRASE_DUBAI_PROPERTY = "lblDubaiProperty";
    public static final String PHRASE_CARS = "lblVehiclesandMachinery";
    public static final String PHRASE_FUJAIRAH = "lblFujairah";

    public static final int MAX_PAGE_BUFFER = 3;

    /**
     * The refund step numbers skip 4 and 5, so FRAGMENT_REFUND_FINAL is 6.
     */
    public static final int FRAGMENT_REFUND_INFO = 0;
    public static final int FRAGMENT_REFUND_MAIN = 1;
    public static final int FRAGMENT_REFUND_CONFIRM = 2;
    public static final int FRAGMENT_REFUND_PROCESSED = 3;
    public static final int FRAGMENT_REFUND_FINAL = 6;


    /**
     * Refund statuses use 0 and 2; the value 1 has no name here.
     */
    public static final int REFUND_STATUS_REFUNDABLE = 0;
    public static final int REFUND_STATUS_PROCESSING = 2;

    /**
     * Payment choices 1 to 3 line up with FRAGMENT_DEPOSIT_PAYCHEQUE to PAYCREDIT below, but the
     * DEPOSITTYPE codes use other numbers. Cheque, for example, is 1 as a payment choice but 2 as
     * a deposit type.
     */
    public static final int DEPOSIT_PAYMENT_PAYCHEQUE = 1;
    public static final int DEPOSIT_PAYMENT_PAYBANK = 2;
    public static final int DEPOSIT_PAYMENT_PAYCREDIT = 3;

    public static final int DEPOSITTYPE_CHEQUE = 2;
    public static final int DEPOSITTYPE_ONLINE = 3;
    public static final int DEPOSITTYPE_CASHBANK = 4;
    public static final int DEPOSITTYPE_SPECIAL = 10;

    public static final int FRAGMENT_DEPOSIT_PAYCHEQUE = 1;
    public static final int FRAGMENT_DEPOSIT_PAYBANK = 2;
    public static final int FRAGMENT_DEPOSIT_PAYCREDIT = 3;
    public static final int FRAGMENT_DEPOSIT_UPLOAD = 4;
    public static final int FRAGMENT_DEPOSIT_UPLOADRECEIPT = 5;

    public static final String SORT_BY_ITEM = "SORT_BY_ITEM";
    public static final String SORT_BY_ASCENDING_DESCENDING = "SORT_BY_ASCENDING_DESCENDING";
    public static final String SORTDIRECTION_ASCENDING = "asc";
    public static final String SORTDIRECTION_DESCENDING = "desc";

    /**
     * Starts at -1 like CURRENT_SELECTED_AUCTION and is not final.
     */
    public static int CURRENT_SELECTED_MYACCOUNT_ITEM = -1;

    public static final String SORT_TYPE = "SORT_TYPE";

    public static final int DOCUMENT_UPLOAD = 0;
    public static final int DOCUMENT_EDIT = 1;

    public static final int DOCUMENT_TYPE_PASSPORT = 1;
    public static final int DOCUMENT_TYPE_LICENSE = 2;
    public static final int DOCUMENT_TYPE_EMIRATESID = 3;
    public static final int DOCUMENT_TYPE_TRADELICENSE = 4;

    public static final String CAMERAOPTIONS_TAKEPHOTO = "CAMERAOPTIONS_TAKEPHOTO";
    public static final String CAMERAOPTIONS_CHOOSEPHOTO = "CAMERAOPTIONS_CHOOSEPHOTO";

    /**
     * The two digits of each grid code match its name, so 23 stands for 2x3.
     */
    public static final int GRIDTYPE_2x2 = 22;
    public static final int GRIDTYPE_2x3 = 23;
    public static final int GRIDTYPE_3x3 = 33;

    /**
     * Continues the document type numbers at 5, after TRADELICENSE's 4.
     */
    public static final int DOCUMENT_TYPE_OTHERS = 5;

    public static final String IS_LOCATION_MAP = "IS_LOCATION_MAP";
    final static public String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    final static public String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    final static public String TWITTER_CALLBACK_URL = "oauth://arabianauction";

    final static public String  URL_TWITTER_AUTH = "auth_url";
    final static public String  URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
    final static public String  URL_TWITTER_OAUTH_TOKEN = "oauth_token";
    public static final String VEHICLE_MACHINERY_MAKES = "VEHICLE_MACHINERY_MAKES";


    // Check if user is already logged in or not
    public static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLogedIn";
    /**
     * Holds the same text as URL_TWITTER_OAUTH_TOKEN, so both name one key string.
     */
    public static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
    public static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
    public static final String PREFERENCE_NAME = "twitter_oauth";

    // Shared Preferences
    public static final String PREFS_NAME = null;
    /**
     * Unlike the codes around it, this one is not final, so code may change it at run time.
     */
    public static int TWITTER_TWEETS_CODE = 786;
}
