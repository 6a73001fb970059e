/*
 * Holds the relative endpoint paths of the auction service as string constants, grouped by
 * account, common data and each auction category, plus three static helpers that turn a category
 * path into its buy-now list, details or booking path. The paths carry no host and no leading
 * slash, while the suffix constants start with a slash, so joining a base and a suffix gives a
 * full relative path: "rakonline" plus "/watch/add" gives "rakonline/watch/add". The class keeps
 * no state, every field and method is static, and each helper result depends only on its argument.
 */
package com.ea.arabianauction.modal;

/**
 * Silences IntelliJ-style inspections for unused declarations, repeated parameter values and
 * detached Javadoc blocks such as the star banners below; javac ignores these names, so they
 * affect only the IDE.
 */
@SuppressWarnings({"SameParameterValue", "DanglingJavadoc", "UnusedDeclaration"})
public class APIMethods {
    /******************************************************************************************************/
    /* Common to all categories and item actions */
    public static final String ACTIVATE = "account/activate";
    public static final String LOGIN = "account/login";
    public static final String LOGOUT = "account/logout";
    public static final String REGISTER = "account/register";
    public static final String RESEND_ACTIVATION_CODE = "account/sendactivation";
    public static final String RESET_PASSWORD = "account/forgotpassword";
    public static final String CHANGE_EMAIL = "account/changeemail";
    // VERSION is a sub-path of PHRASES ("phrases" plus "/version"), so a change to the phrases
    // base has to be made in both constants.
    public static final String VERSION = "phrases/version";
    public static final String PHRASES = "phrases";
    public static final String PLATE_STATES = "common/states";
    public static final String UPLOAD_RECEIPT = "account/uploadreceipt";
    public static final String CONFIRM_REQUEST_REFUND = "account/confirmrequestrefund";
    public static final String CHANGE_PASSWORD = "account/changepassword";
    public static final String FAQ = "common/faqs";
    public static final String CONTACT_US = "common/contactus";
    public static final String CONTACT_US_NEW = "common/contactus2";
    public static final String TERMS_CONDITIONS = "common/termsandconditions";
    // Unlike most account paths, this one and several later ones such as OwnerSelect and
    // UpdateDeliveryAddress are mixed case; keep the spelling exactly as written when editing.
    public static final String DELETE_OWNER = "account/DeleteOwner";
    public static final String SELECT_DELIVERY_ADDRESS = "account/selectdeliveryaddress";
    public static final String SELECT_OWNER = "account/OwnerSelect";
    public static final String UPDATE_DELIVERY_ADDRESS = "account/UpdateDeliveryAddress";

    // Base path for auction actions; bidding and alert paths are sub-paths of it, for example
    // "auctions" plus "/placebid" gives PLACE_BID.
    public static final String AUCTIONS = "auctions";
    public static final String PLACE_BID = "auctions/placebid";
    public final static String CONFIRM_BID = "auctions/confirmbid";
    public final static String ALERT_REGISTRATION = "auctions/alert";

    // COMMON_ENQUIRY lives under common/, while ENQUIRY on the next line is a bare top-level path
    // with no prefix at all.
    public final static String COMMON_ENQUIRY = "common/inquiry";
    public final static String ENQUIRY = "inquiry";

    /******************************************************************************************************/
    /* My Account */
    public final static String MYACCOUNT = "account/myaccount";
    public final static String INBOX = "account/inbox";
    public final static String MY_BIBDS = "account/mybids";
    public final static String REQUEST_REFUND = "account/requestrefund";
    public final static String TRAFFIC_INFO = "account/trafficinfo";
    public final static String SEND_BANKDETAILS = "account/sendbankdetails";
    public final static String MY_PURCHASES = "account/getmypurchases";
    public final static String REQUEST_CALL_BACK = "account/requestcallback";
    // Nested under the TRAFFIC_INFO path with "/update" added, the same pattern
    // COMMUNICATION_PREF_UPDATE follows for COMMUNICATION_PREFERENCE.
    public final static String UPDATE_TRAFFIC_DATA = "account/trafficinfo/update";
    public final static String UPDATE_PROFILE = "account/updateprofile";
    // The username check and the email check on the next line resolve to the same path,
    // account/validate, so changing one value without the other splits them onto different
    // endpoints.
    public final static String CHECK_USERNAME_AVAILABILITY = "account/validate";
    public final static String CHECK_EMAIL_ALREADY_USED = "account/validate";
    public final static String WATCHING_LIST = "account/watchlist";
    public final static String MSG_REPLY = "account/replymessage";
    public final static String MSG_UPDATE_STATUS = "account/updatemessage";
    public final static String COMMUNICATION_PREF_UPDATE = "account/communications/update";
    public final static String COUNTRIES = "common/countries";
    public final static String COMMUNICATION_PREFERENCE = "account/communications";
    public final static String MYDEPOSIT = "account/deposits";
    public final static String ADD_FCM_TOKEN = "account/addfcmtoken";
    public final static String ACCOUNT_DELETION = "account/deleteaccount";
    public final static String BIDDER_DEVICE_LANGUAGE = "account/setbidderdevicelanguage";

    /******************************************************************************************************/
    /* Cars Online */
    public final static String AUCTIONLISTING_CARS_ONLINE = "carsonline";
    public final static String ADD_CAR_WATCH_ITEM = "carsonline/watch/add";
    public final static String REMOVE_CAR_WATCH_ITEM = "carsonline/watch/remove";
    public final static String SHARE_SMS_CARS = "carsonline/share/sms";
    public final static String SHARE_EMAIL_CARS = "carsonline/share/email";
    public final static String CARS_IMAGES = "image/carimages";
    public final static String BIKE_IMAGES = "image/bikeimages";
    // The trailing slash lets an identifier be appended directly, so CAR_DETAILS plus "42" gives
    // "cars/42"; the property DETAILS constants below end the same way.
    public final static String CAR_DETAILS = "cars/";
    public final static String VEHICLES_MACHINERY_MAKES = "cars/makes";

    /******************************************************************************************************/
    /* Dubai Property (Online) */
    public final static String AUCTIONLISTING_DXBPROPERTY_ONLINE = "dxbpropertyonline";
    public final static String ADD_DUBAIPROPERTY_WATCH_ITEM = "dxbpropertyonline/watch/add";
    public final static String REMOVE_DUBAIPROPERTY_WATCH_ITEM = "dxbpropertyonline/watch/remove";
    public final static String SHARE_SMS_DXBPROPERTYONLINE = "dxbpropertyonline/share/sms";
    public final static String SHARE_EMAIL_DXBPROPERTYONLINE = "dxbpropertyonline/share/email";
    // Starts with a slash so it can follow a category base: "dxbpropertyphysical" plus this suffix
    // gives "dxbpropertyphysical/requirements", the same value as DX_PROPERTY_REQUIREMENTS.
    public final static String REQUIREMENTS_SUFFIX = "/requirements";
    public final static String DX_ONLINE_PROPERTY_DETAILS = "dxbpropertyonline/";
    public final static String EMIRATES_PREVIOUS_PROPERTY = "dxbpropertyonline/showPrevious";
    
    /******************************************************************************************************/
    /* Dubai Property (Physical) */
    public final static String AUCTIONLISTING_DXBPROPERTY_PHYSICAL = "dxbpropertyphysical";
    public final static String SHARE_SMS_DXBPROPERTYPHYSICAL = "dxbpropertyphysical/share/sms";
    public final static String SHARE_EMAIL_DXBPROPERTYPHYSICAL = "dxbpropertyphysical/share/email";
    public final static String DX_PROPERTY_REQUIREMENTS = "dxbpropertyphysical/requirements";
    public final static String DX_PROPERTY_DETAILS = "dxbpropertyphysical/";

    /******************************************************************************************************/
    /* Sharjah Plates (Online) */
    public final static String AUCTIONLISTING_SHJPLATES_ONLINE = "adonline";

    /******************************************************************************************************/
    /* Sharjah Plates (Physical) */
    public final static String AUCTIONLISTING_SHJPLATES_PHYSICAL = "bhrphysical";

    /******************************************************************************************************/
    /* Sharjah Plates (Direct) */
    public final static String AUCTIONLISTING_SHJPLATES_DIRECT = "shjonline/buynow/list";

    /******************************************************************************************************/
    /* Abu-Dhabi Plates (Online) */
    public final static String AUCTIONLISTING_ADPLATES_ONLINE = "adonline";
    public final static String ADD_ADONLINE_WATCH_ITEM = "adonline/watch/add";
    public final static String REMOVE_ADONLINE_WATCH_ITEM = "adonline/watch/remove";
    public final static String SHARE_SMS_ADONLINE = "adonline/share/sms";
    public final static String SHARE_EMAIL_ADONLINE = "adonline/share/email";

    /******************************************************************************************************/
    /* Abu-Dhabi Physical */
    public final static String AUCTIONLISTING_ADPLATES_PHYSICAL = "bhrphysical";
    public final static String SHARE_SMS_ADPHYSICAL = "adphysical/share/sms";
    public final static String SHARE_EMAIL_ADPHYSICAL = "adphysical/share/email";

    /******************************************************************************************************/
    /* Abu-Dhabi Property (Online) */
    public final static String AUCTIONLISTING_ADPROPERTY = "sppropertybhronline";
    public final static String ADD_AD_ROPERTY_WATCH_ITEM = "sppropertybhronline/watch/add";
    public final static String REMOVE_AD_PROPERTY_WATCH_ITEM = "sppropertybhronline/watch/remove";
    public final static String SHARE_SMS_ADPROPERTYPHYSICAL = "adpropertyphysical/share/sms";
    public final static String SHARE_EMAIL_ADPROPERTYPHYSICAL = "adpropertyphysical/share/email";
    public final static String AD_PROPERTY_REQUIREMENTS = "sppropertybhronline/requirements";
    public final static String AD_PROPERTY_DETAILS = "sppropertybhronline/";

    /******************************************************************************************************/
    /* Abu-Dhabi Property (Physical) */
    public final static String AUCTIONLISTING_ADPROPERTY_PHYSICAL = "adpropertyphysical";

    /******************************************************************************************************/
    /* Fujairah Plates (Online) */
    public final static String AUCTIONLISTING_FUJPLATES_ONLINE = "fujonline";
    public final static String ADD_FUJONLINE_WATCH_ITEM = "fujonline/watch/add";
    public final static String REMOVE_FUJONLINE_WATCH_ITEM = "fujonline/watch/remove";
    public final static String SHARE_SMS_FUJONLINE = "fujonline/share/sms";
    public final static String SHARE_EMAIL_FUJONLINE = "fujonline/share/email";

    /******************************************************************************************************/
    /* Fujairah Plates (Direct) */
    public final static String AUCTIONLISTING_FUJPLATES_DIRECT = "fujonline/buynow/list";
    public final static String AUCTIONLISTING_FUJPLATES_DIRECT_DETAILS = "fujonline/buynow";
    public final static String FUJ_BUYNOW_BOOK = "fujonline/buynow/book";

    /******************************************************************************************************/
    /* UQ Online */
    public final static String AUCTIONLISTING_UQ_ONLINE = "uqonline";
    public final static String ADD_UQONLINE_WATCH_ITEM = "uqonline/watch/add";
    public final static String REMOVE_UQONLINE_WATCH_ITEM = "uqonline/watch/remove";
    public final static String SHARE_SMS_UQONLINE = "uqonline/share/sms";
    public final static String SHARE_EMAIL_UQONLINE = "uqonline/share/email";

    /******************************************************************************************************/
    /* Special Actions Online */
    public final static String AUCTIONLISTING_SPECIAL_AUCTION_ONLINE = "xonline";
    public final static String ADD_SPECIAL_AUCTION_WATCH_ITEM = "xonline/watch/add";
    public final static String REMOVE_SPECIAL_AUCTION_WATCH_ITEM = "xonline/watch/remove";
    public final static String SHARE_SMS_SPECIAL_ACTION_ONLINE = "specialauctiononline/share/sms";
    public final static String SHARE_EMAIL_SPECIAL_ACTION_ONLINE = "specialauctiononline/share/email";
    public final static String SPECIAL_AUCTION_REQUIREMENTS = "xphysical/requirements";

    /******************************************************************************************************/
    /* Special Actions Physical */
    public final static String AUCTIONLISTING_SPECIAL_AUCTION_PHYSICAL = "xphysical";

    /******************************************************************************************************/
    /* Surplus Online */
    public final static String AUCTIONLISTING_SURPLUS_ONLINE = "surplusonline";
    public final static String SHARE_SMS_SURPLUSONLINE = "surplusonline/share/sms";
    public final static String SHARE_EMAIL_SURPLUSONLINE = "surplusonline/share/email";
    public final static String ADD_SURPLUS_WATCH_ITEM = "surplusonline/watch/add";
    public final static String REMOVE_SURPLUS_WATCH_ITEM = "surplusonline/watch/remove";

    /******************************************************************************************************/
    /* Sharjah Plates (Physical) */
    public final static String SHJ_BUYNOW_BOOK = "shjonline/buynow/book";
    // Same path as ADPLATES_PHYSICAL_REQUIREMENTS: both are the "bhrphysical" base plus
    // REQUIREMENTS_SUFFIX.
    public final static String SHARJAH_PHYSICAL_REQUIREMENTS = "bhrphysical/requirements";
    public final static String SHARE_SMS_SHJONLINE = "shjonline/share/sms";
    // SHARE_SMS_SHJONLINE, SHARE_SMS_SHJDIRECT and SHARE_SMS_SHJPHYSICAL all hold one and the same
    // path.
    public final static String SHARE_SMS_SHJDIRECT = "shjonline/share/sms";
    public final static String SHARE_SMS_SHJPHYSICAL = "shjonline/share/sms";
    public final static String SHARE_EMAIL_SHJONLINE = "shjonline/share/email";
    public final static String ADD_SHJONLINE_WATCH_ITEM = "shjonline/watch/add";
    public final static String REMOVE_SHJONLINE_WATCH_ITEM = "shjonline/watch/remove";

    /******************************************************************************************************/
    /* Abu-Dhabi Plates (Physical) */
    public final static String ADPLATES_PHYSICAL_REQUIREMENTS = "bhrphysical/requirements";

    /******************************************************************************************************/
    /* Mobile Online */
    public final static String AUCTIONLISTING_MOBILE_ONLINE = "etisalatonline";
    public final static String ADD_MOBILE_WATCH_ITEM = "etisalatonline/watch/add";
    public final static String REMOVE_MOBILE_WATCH_ITEM = "etisalatonline/watch/remove";
    public final static String SHARE_SMS_ETISALAT = "etisalatonline/share/sms";
    public final static String SHARE_EMAIL_ETISALAT = "etisalatonline/share/email";

    /******************************************************************************************************/
    /* Mobile Physical */
    public final static String AUCTIONLISTING_MOBILE_PHYSICAL = "etisalatphysical";
    // Built like the other requirements paths: "etisalatphysical" plus "/requirements".
    public final static String MOBILE_PHYSICAL_REQUIREMENTS = "etisalatphysical/requirements";

    /******************************************************************************************************/
    /* Ras-Al-Khaimah Plates (Online) */
    public final static String AUCTIONLISTING_RAKPLATES_ONLINE = "rakonline";
    public final static String ADD_RAKONLINE_WATCH_ITEM = "rakonline/watch/add";
    public final static String REMOVE_RAKONLINE_WATCH_ITEM = "rakonline/watch/remove";
    public final static String SHARE_SMS_RAKONLINE = "rakonline/share/sms";
    public final static String SHARE_EMAIL_RAKONLINE = "rakonline/share/email";

    /******************************************************************************************************/
    /* Ras-Al-Khaimah Plates (Direct) */
    public final static String AUCTIONLISTING_RAKPLATES_DIRECT = "rakonline/buynow/list";
    public final static String AUCTIONLISTING_RAKPLATES_DIRECT_DETAILS = "rakonline/buynow";
    public final static String RAK_BUYNOW_BOOK = "rakonline/buynow/book";
    // Sits in this group, but it is a common/ path with no link to the buy-now paths around it.
    public final static String ABOUT_US = "common/aboutus";

    /******************************************************************************************************/
    /* Plate requests and endpoint suffixes */
    public final static String REQUEST_PLATE = "account/wishlist/add";
    // PREFIX_BUY_NOW and BUY_NOW_SUFFIX hold the same text, as do the two add-watch and the two
    // remove-watch constants below; the helper methods test only BUY_NOW_SUFFIX, so a change to
    // PREFIX_BUY_NOW alone leaves them unaffected.
    public final static String PREFIX_BUY_NOW = "/buynow/list";
    public final static String BUY_NOW_SUFFIX = "/buynow/list";
    // Appending this to an online base gives the category watch path, for example "uqonline" plus
    // "/watch/add" equals ADD_UQONLINE_WATCH_ITEM.
    public final static String SUFFIX_ADD_WATCH_ITEM = "/watch/add";
    public final static String WATCH_SUFFIX = "/watch/add";
    public final static String SUFFIX_REMOVE_WATCH_ITEM = "/watch/remove";
    public final static String REMOVE_WATCH_SUFFIX = "/watch/remove";
    // SUFFIX_BUYNOW_DETAILS and SUFFIX_BUYNOW_BOOK are what the helpers put in place of
    // "/buynow/list", or append when that text is absent.
    public final static String SUFFIX_BUYNOW_DETAILS = "/buynow";
    public final static String SUFFIX_BUYNOW_BOOK = "/buynow/book";

    /******************************************************************************************************/
    /* Wishlist */
    public final static String WISHLIST = "account/wishlist";
    // Pairs with REQUEST_PLATE: both are sub-paths of WISHLIST, ending in /remove and /add.
    public final static String REMOVE_PLATE_REQUEST = "account/wishlist/remove";

    /******************************************************************************************************/
    /* Checkout */
    public final static String CHECKOUT_MAIN_LISTING = "checkout";
    public final static String GET_BRANCHES_DELIVERY_ADDRESS ="account/GetBranches";
    public final static String DELIVERY_ADDRESS_LISTING ="account/getdeliveryaddresses";
    public final static String ADD_DELIVERY_ADDRESS ="account/AddDeliveryAddress";
    public final static String UPDATE_DOCUMENT ="account/documents/update";
    public final static String DOCUMENTS_REMOVE_DOC = "account/documents/remove";
    public final static String DELETE_DELIVERY ="account/DeleteDeliveryAddress";
    public final static String COUNTRY_CODE = "common/mobilecodes";
    public final static String UPLOAD_DOCUMENT = "account/documents/add";
    public final static String DOCUMENTS_INFO = "account/documents";
    public final static String MY_ORDER_SUMMARY = "account/getordersummary";
    public final static String MY_PURCHASES_DETAILS = "account/GetPurchaseDetails";
    public final static String MY_WON_BIDS =  "account/mywon";
    public final static String REMOVE_PLATE_FROM_MY_CART =  "bhrbuynow/buynow/remove";
    public final static String ADD_OWNER =  "account/addowner";
    public final static String GET_OWNERS = "account/getmyowners";

    /******************************************************************************************************/
    //Cart
    public final static String MY_CART = "account/mycart";

    /******************************************************************************************************/
    /* Utility methods building buy-now endpoints. */
    public final static String getBuyNowBookEndPoint(final String endPoint) {
        // contains matches "/buynow/list" anywhere in the path, not only at the end. replaceAll
        // takes a regular expression, but this pattern has no special characters, so it matches
        // literally and swaps every occurrence: "fujonline/buynow/list" becomes
        // "fujonline/buynow/book", equal to FUJ_BUYNOW_BOOK. A null endPoint throws
        // NullPointerException here.
        if (endPoint.contains(BUY_NOW_SUFFIX)) {
            // Replace '/buynow/list' with '/buynow/book' within the endPoint.
            return endPoint.replaceAll(BUY_NOW_SUFFIX, SUFFIX_BUYNOW_BOOK);
        } else {
            // Without the list suffix the book suffix is simply appended, so "rakonline" gives
            // "rakonline/buynow/book", equal to RAK_BUYNOW_BOOK.
            return endPoint + SUFFIX_BUYNOW_BOOK;
        }
    }

    // Adds "/buynow/list" only when that text is missing from the path, so a second call returns
    // the same value: "shjonline" and "shjonline/buynow/list" both give "shjonline/buynow/list",
    // which is AUCTIONLISTING_SHJPLATES_DIRECT. A null input throws NullPointerException at
    // contains.
    public final static String getBuyNowEndPoint(final String endPoint){
        if(!endPoint.contains(BUY_NOW_SUFFIX)){
            return endPoint+BUY_NOW_SUFFIX;
        }
        return endPoint;
    }

    // Turns a buy-now list path into its details path by swapping "/buynow/list" for "/buynow":
    // "rakonline/buynow/list" gives "rakonline/buynow", the value of
    // AUCTIONLISTING_RAKPLATES_DIRECT_DETAILS. The regex replacement matches literally, as in
    // getBuyNowBookEndPoint.
    public final static String getBuyNowDetailsEndPoint(final String endPoint){
        if(endPoint.contains(BUY_NOW_SUFFIX)){
            //Replace Buynow /list with /buynow
            return endPoint.replaceAll(BUY_NOW_SUFFIX, SUFFIX_BUYNOW_DETAILS);
        }
        else {
            // Only the full "/buynow/list" text is recognised, so a bare base such as "fujonline"
            // gets "/buynow" appended, and so does an input that already ends in "/buynow".
            return endPoint+SUFFIX_BUYNOW_DETAILS;
        }
    }
}
