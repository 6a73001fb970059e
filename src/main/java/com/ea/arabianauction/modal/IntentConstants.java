/*
 * Gathers the string keys under which code puts values into Intents and reads them back, as public
 * static final String constants with no behaviour of their own. The stored key is the literal on
 * each line, not the constant's name. Keys match by exact, case-sensitive text, so a value written
 * under one constant can be read back only through a constant with the same literal. The literals
 * follow no single style: some repeat the name in upper case, some are lower or camel case, and
 * some use different wording from the name.
 */
package com.ea.arabianauction.modal;

/**
 * Class to provide constants for Intents
 */
public class IntentConstants {

    //key (Intent)
    public static final String IMAGE_LIST = "IMAGE_LIST";
    /**
     * An upper-case literal equal to its name, and a different key from AUCTIONTYPE
     * ("auctiontype") and AUCTION_TYPE_ID ("auctiontypeid") further down.
     */
    public static final String AUCTION_TYPE = "AUCTION_TYPE";
    public static final String AUCTION_ISONLINE = "AUCTION_ISONLINE";
    public static final String AUCTION_NODE = "AUCTION_NODE";

    /**
     * A camel-case literal, unlike the upper-case keys just above; any lookup written by hand must
     * use "comesFromListing" exactly.
     */
    public static final String COMES_FROM_LISTING = "comesFromListing";
    public static final String SOURCE = "SOURCE";
    /**
     * The literal is "mainCheckout", so the KEY_ prefix in the name is not part of the key.
     */
    public static final String KEY_MAIN_CHECKOUT = "mainCheckout";
    public static final String WEB_VIEW_CHECKOUT = "webViewCheckout";
    public static final String SHOW_LOADING_DIALOG = "showLoadingDialog";
    /**
     * The three payment keys share the "payment" prefix in camel case. "paymentAmount" is a
     * different key from AMOUNT's "Amount" and BID_AMOUNT's "bidamount".
     */
    public static final String PAYMENT_SUCCESS = "paymentSuccess";
    public static final String PAYMENT_AMOUNT = "paymentAmount";
    public static final String PAYMENT_ORDER_NUMBER = "paymentOrderNumber";
    /**
     * Its literal "auctionType" differs from AUCTIONTYPE's "auctiontype" only in letter case.
     * Since keys compare with case, these are two separate keys, and writing under one then
     * reading under the other finds nothing.
     */
    public static final String VIEW_ON_CAR_AUCTION_TYPE = "auctionType";
    public static final String VIEW_ON_CAR_PLATE_TYPE = "plateType";

    /**
     * SELECTED_INDEX, POSITION ("position") and IMAGE_POSITION are three distinct keys.
     */
    public static final String SELECTED_INDEX = "SELECTED_INDEX";
    public static final String AUCTION_TYPE_ID = "auctiontypeid";
    /**
     * PURCHASES and PURCHASES_ID map to "purchases" and "purchasesid", which are two separate
     * keys.
     */
    public static final String PURCHASES = "purchases";
    public static final String PURCHASES_ID = "purchasesid";

    //for deposit
    public static final String DEPOSIT_TYPE = "DEPOSIT_TYPE";
    /**
     * Each deposit key's literal repeats its constant name in upper case.
     */
    public static final String IS_DEPOSIT = "IS_DEPOSIT";
    public static final String DEPOSIT_AVAILABLEAMOUNT = "DEPOSIT_AVAILABLEAMOUNT";
    public static final String DEPOSIT_ID = "DEPOSIT_ID";
    public static final String DEPOSIT_SECURITYAMOUNT = "DEPOSIT_SECURITYAMOUNT";

    /**
     * LOT_NUMBER ("LOT_NUMBER") and LOTNO ("LOTNO") further down are distinct keys despite their
     * similar names.
     */
    public static final String LOT_NUMBER = "LOT_NUMBER";
    public static final String CHECKOUT = "CHECKOUT";
    public static final String MY_CART = "mycart";
    public static final String PLANS = "plans";
    /**
     * DETAILS_DATA uses the lower-case "details_data", while the neighbouring SPECS_DATA and
     * HTML_DATA keep upper-case literals.
     */
    public static final String DETAILS_DATA = "details_data";
    public static final String SPECS_DATA = "SPECS_DATA";
    public static final String HTML_DATA = "HTML_DATA";
    public static final String XOFFSET = "XOFFSET";
    public static final String COUNTRY = "country";
    public static final String NETWORK_AVAILABILITY = "NETWORK_AVAILABILITY";
    public static final String JOINMAILLIST = "maillist";
    public static final String IS_FROM_CDN = "IS_FROM_CDN";

    //key
    public static final String DATA = "data";
    /**
     * Stored as "lang", so a lookup by the constant's name finds nothing.
     */
    public static final String LANGUAGE = "lang";
    public static final String MOBILE_ID = "mobileid";
    public static final String TYPE = "type";
    public static final String ITEM = "item";
    public static final String PRIMARY = "primary";
    public static final String POSITION = "position";
    public static final String ENABLED = "enabled";

    /**
     * These account keys are plain lower-case words with no separators, such as "oldpassword".
     */
    public static final String AUTHTOKEN = "authtoken";
    public static final String OLDPASSWORD = "oldpassword";
    public static final String OLDEMAIL = "oldemail";
    public static final String PASSWORD = "password";
    public static final String APIMETHOD = "apimethod";
    public static final String TAG = "tag";
    /**
     * AUCTION_APIMETHOD ("AUCTION_APIMETHOD") and APIMETHOD ("apimethod") are separate keys.
     */
    public static final String AUCTION_APIMETHOD = "AUCTION_APIMETHOD";
    /**
     * The constant name is in camel case and equals its literal "updateMode".
     */
    public static final String updateMode = "updateMode";

    public static final String IS_WON = "IS_WON";

    public static final String MESSAGE = "message";
    /**
     * MESSAGE_VIEW holds "MESSAGE_DETAILS_VIEW", whose wording differs from its name; MESSAGE
     * ("message") and MESSAGE_ID are further distinct keys.
     */
    public static final String MESSAGE_VIEW = "MESSAGE_DETAILS_VIEW";
    public static final String IS_FROM_CONFIRMBID = "IS_FROM_CONFIRMBID";

    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String ACTIVATIONCODE = "activationcode";
    public static final String EMAIL = "email";
    public static final String SMS = "sms";
    public static final String CONTACT = "contact";
    public static final String CONTACT_TYPE = "CONTACT_TYPE";
    public static final String ADDRESS = "address";
    public static final String CITY = "city";
    public static final String NATIONALITY = "nationality";
    public static final String POBOX = "pobox";
    public static final String CODE = "code";
    public static final String AUCTIONTYPE = "auctiontype";
    /**
     * Starts with a capital A; "Amount" does not match "amount", so the exact literal matters.
     */
    public static final String AMOUNT = "Amount";
    public static final String BID_AMOUNT = "bidamount";
    public static final String IS_PROXY = "isproxy";
    public static final String USERNAME = "username";
    public static final String DOCUMENT_ID = "documentid";
    public static final String URL = "url";

    /**
     * The literal drops the IS_ prefix and is "DIRECT_CHECKOUT".
     */
    public static final String IS_DIRECT_CHECKOUT = "DIRECT_CHECKOUT";
    public static final String IS_CARS_CHECKOUT = "IS_CARS_CHECKOUT";
    public static final String IS_CREDITCARD_PAYMENT = "IS_CREDITCARD_PAYMENT";
    public static final String ADDRESS_ID = "ADDRESS_ID";
    /**
     * ITEM ("item"), ITEM_DETAILS ("itemdetails") and ITEM_ID ("itemid") are three separate keys.
     */
    public static final String ITEM_DETAILS = "itemdetails";
    public static final String OWNER_ID = "ownerid";
    public static final String IS_SHOWPREVIOUS = "IS_SHOWPREVIOUS";
    public static final String IS_CARS = "IS_CARS";
    public static final String IS_TASJEEL_CHECKOUT = "IS_TASJEEL_CHECKOUT";

    /**
     * PLAN_ID, PLANS and PLAN map to "planid", "plans" and "plan", which are distinct keys.
     */
    public static final String PLAN_ID = "planid";
    public static final String CURRENT_PRICE = "CURRENT_PRICE";
    public static final String MIN_INCREMENT = "MIN_INCREMENT";
    public static final String CURRENT_BID = "CURRENT_BID";
    public static final String TICKS = "ticks";
    public static final String FILTER_KEY = "FILTER_KEY";


    public static final String IS_ALREADY_BID = "IS_ALREADY_BID";

    public static final String NO_OF_BIDS = "NO_OF_BIDS";
    /**
     * TIME_REMAINING_API and TIME_REMAINING below are different keys; the _API suffix is part of
     * the literal.
     */
    public static final String TIME_REMAINING_API = "TIME_REMAINING_API";
    public static final String CAMERAOPTIONS = "CAMERAOPTIONS";
    public static final String CAPTURE_IMAGE_COUNT = "CAPTURE_IMAGE_COUNT";
    public static final String IMAGE_POSITION = "IMAGE_POSITION";
    public static final String TIME_REMAINING = "TIME_REMAINING";
    public static final String END_TIME = "END_TIME";

    /**
     * Separate from IMAGE_LIST, so a list put under one key is not found under the other.
     */
    public static final String MATTER_PORT_IMAGES_LIST = "MATTER_PORT_IMAGES_LIST";

    public static final String IS_FILTER_APPLIED = "IS_FILTER_APPLIED";
    public static final String VEHICLE_NAME = "VEHICLE_NAME";

    /**
     * A mixed-case literal that must be matched exactly, including the lower-case "Serializable".
     */
    public static final String PLATE_Serializable_OBJ = "PLATE_Serializable_OBJ";

    /**
     * The deep-link keys are upper case, and DEEPLINK_URI and DEEPLINKING_URL are separate keys.
     */
    public static final String DEEPLINK_DATA = "DEEPLINK_DATA";
    public static final String DEEPLINK_URI = "DEEPLINK_URI";
    public static final String DEEPLINKING_URL = "DEEPLINKING_URL";
    public static final String IS_DEEPLINK = "IS_DEEPLINK";
    public static final String IS_DEEPLINK_ONLINE = "IS_DEEPLINK_ONLINE";
    public static final String IS_DEEPLINK_PHYSICAL = "IS_DEEPLINK_PHYSICAL";
    public static final String CURRENCY_LOCALE = "CURRENCY_LOCALE";
    public static final String IS_ZOOM = "IS_ZOOM";
    public static final String IS_NOTIFICATION = "IS_NOTIFICATION";

    public static final String IS_ABOUTUS = "IS_ABOUTUS";
    public static final String IS_DESCRIPTION = "IS_DESCRIPTION";
    public static final String IS_FAQ = "IS_FAQ";
    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    public static final String TERMS_CONDITIONS = "TERMS_CONDITIONS";
    public static final String MESSAGE_ID = "MESSAGE_ID";

    public static final String LOTNO = "LOTNO";
    /**
     * Camel-case "statusType", unlike most of the upper-case keys around it.
     */
    public static final String STATUS_TYPE = "statusType";

    public static final String PDF_DOCUMENT = "PDF_DOCUMENT";
    public static final String BID_CONFIRM_ID = "BID_CONFIRM_ID";
    public static final String LAUNCH_AUCTION = "LAUNCH_AUCITON";

    public static final String FROM_CONFIRMATION_SCREEN = "FROM_CONFIRMATION_SCREEN";

    /**
     * CONFIRM_BID ("confirmbidid") and BID_CONFIRM_ID ("BID_CONFIRM_ID") are distinct keys.
     */
    public static final String CONFIRM_BID = "confirmbidid";
    public static final String IS_PRIMARY_NUM = "IS_PRIMARY_NUM";

    public static final String IS_DOCS_LIST = "IS_DOCS_LIST";
    /**
     * Stored as "showPrevious", a different key from IS_SHOWPREVIOUS ("IS_SHOWPREVIOUS").
     */
    public static final String IS_PREVIOUS = "showPrevious";

    public static final String IS_AUCTIONLOCATION = "IS_AUCTIONLOCATION";
    public static final String IS_MAKEBID = "IS_MAKEBID";

    public static final String ELEMENT_ID = "ELEMENT_ID";

    public static final String ITEM_ID = "itemid";
    public static final String PLAN = "plan";
    /**
     * Stored as "mobile", not as the constant's name.
     */
    public static final String PHONE_NUMBER = "mobile";


    /**
     * OBJECT_DATA ("objectdata"), DATA ("data") and DETAILS_DATA ("details_data") are three
     * separate keys.
     */
    public static final String OBJECT_DATA = "objectdata";
    public static final String IS_HIGHEST_BID = "IS_HIGHEST_BID";

    /**
     * Lower case with underscores; the literal is matched exactly as written, so reads should go
     * through this constant.
     */
    public static final String IS_FROM_DETAILSCREEN = "is_fromdeatilscreen";
    /**
     * Camel case, as is DELIVERY_METHOD_ID's "deliveryMethodId" two lines down, while
     * INVOICE_METHOD_ID is "invoiceid".
     */
    public static final String IS_FROM_ORDER_SUMMARY = "isFromOrderSummary";
    public static final String IS_NAVIGATE_TO_DELIVERY = "IS_NAVIGATE_TO_DELIVERY";
    public static final String DELIVERY_METHOD_ID = "deliveryMethodId";
    public static final String INVOICE_METHOD_ID = "invoiceid";


    public static final String VIEW_OPTION = "VIEW_OPTION";

    public static final String TRACKING_URI = "TRACKING_URI";
    /**
     * Stored as "referrer", while TRACKING_URI keeps its upper-case name as its literal.
     */
    public static final String TRACKING_REFERRER = "referrer";

    /**
     * Each ACCOUNT_ literal repeats its constant name in upper case.
     */
    public static final String ACCOUNT_DASHBOARD = "ACCOUNT_DASHBOARD";
    public static final String ACCOUNT_UPLOAD = "ACCOUNT_UPLOAD";
    public static final String ACCOUNT_CHANGE_PASSWORD = "ACCOUNT_CHANGE_PASSWORD";
    public static final String ACCOUNT_CHANGE_EMAIL = "ACCOUNT_CHANGE_EMAIL";
    public static final String ACCOUNT_EDITPROFILE = "ACCOUNT_EDITPROFILE";
    public static final String ACCOUNT_COMMUNICATION_PREF = "ACCOUNT_COMMUNICATION_PREF";
    public static final String ACCOUNT_DOCUMENT_UPLOAD_MODE = "ACCOUNT_DOCUMENT_UPLOAD_MODE";
    public static final String ACCOUNT_PASSPORT_UPLOAD = "ACCOUNT_PASSPORT_UPLOAD";
    public static final String ACCOUNT_EMIRATESID_UPLOAD = "ACCOUNT_EMIRATESID_UPLOAD";
    public static final String ACCOUNT_TRAFFICFILE_UPLOAD = "ACCOUNT_TRAFFICFILE_UPLOAD";
    public static final String ACCOUNT_VEHICLEPLATE_UPLOAD = "ACCOUNT_VEHICLEPLATE_UPLOAD";
    public static final String ACCOUNT_LICENSE_UPLOAD = "ACCOUNT_LICENSE_UPLOAD";
    public static final String ACCOUNT_TRADELICENSE_UPLOAD = "ACCOUNT_TRADELICENSE_UPLOAD";
    public static final String ACCOUNT_MYPERSONALINFO = "ACCOUNT_MYPERSONALINFO";
    public static final String ACCOUNT_MYDOCUMENTSINFO = "ACCOUNT_MYDOCUMENTSINFO";
    public static final String ACCOUNT_TRAFFICFILEINFO = "ACCOUNT_TRAFFICFILEINFO";
    public static final String ACCOUNT_OTHERS_UPLOAD = "ACCOUNT_OTHERS_UPLOAD";
}
