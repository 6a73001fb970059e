/*
 * Keeps the signed-in user's session, profile details, bid limits and deposits, badge counts and
 * remembered list modes as key-value pairs in one private SharedPreferences file named by
 * PREF_FILE_USERSESSION, and reads them back with fixed defaults when a key is absent. Every
 * member is static: each call opens the preferences through the Context it is given and keeps them
 * in the shared mPref field. Writers start a fresh editor in mEditor and commit it before
 * returning, so the next read sees the new value. saveUserSession writes most of the profile at
 * login, the small setters change single values afterwards, and clearUserSession removes them at
 * logout.
 */
package com.ea.arabianauction.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.util.Util;

/**
 * Share user information like username,password,login status etc using pref
 */
public class SessionManager {

	private static final Context context = null;
	private static final String TAG = "StateManager";
	/**
	 * Name of the preferences file that every method opens; public so other code can open the same
	 * file.
	 */
	public static final String PREF_FILE_USERSESSION = "userSession";
	private static final String PREF_KEY_USERSESSION_USERNAME = "sessionUserName";
	private static final String PREF_KEY_USERSESSION_PASSWORD = "sessionPassword";
	private static final String PREF_KEY_USERSESSION_AUTHTOKEN = "authToken";
	private static final String PREF_KEY_USERSESSION_ACTIVATED = "sessionActivated";
	private static final String PREF_KEY_SORT_SELECTION = "sortSelection";
	private static final String PREF_KEY_USERPROFILE_JSON = "userProfileJson";	
	private static final String PREF_KEY_LASTLOGIN_TIME = "lastLoginTime";
	private static final String PREF_KEY_WATCH_COUNT = "userWatchingCount";
	private static final String PREF_KEY_BIDS_COUNT = "userMyBidsCount";
	private static final String PREF_KEY_CART_COUNT = "userMyCartCount";
	private static final String PREF_KEY_CART_EXPIRTY = "userMyCartExpirt";
	private static final String PREF_KEY_PREV_LOGIN = "prevLogin";
	private static final String PREF_KEY_PHONE = "userPhone";
	private static final String PREF_KEY_AREA_CODE = "userAreaCode";
	private static final String PREF_KEY_EMAIL = "userEmail";
	private static final String PREF_KEY_NATIONALITY = "userNationality";
	private static final String PREF_KEY_ADDRESS = "userAddress";
	private static final String PREF_KEY_CITY = "userCity";
	private static final String PREF_KEY_COUNTRY = "userCountry";
	private static final String PREF_KEY_POBOX = "userPoBox";
	private static final String PREF_KEY_HASDEPOSIT = "userHasDeposit";
	/**
	 * Together with GENERAL_PREFIX and DIRECT_PREFIX this builds one key per auction type for the
	 * remembered list mode. For example, a direct auction of type 5 is stored under
	 * "AUCTION_TYPE_25", and a general one of the same type under "AUCTION_TYPE_15".
	 */
	public static final String AUCTION_PREFIX = "AUCTION_TYPE_";
	public static final String GENERAL_PREFIX = "1";
	public static final String DIRECT_PREFIX = "2";
	private static final String PREF_KEY_WON_COUNT = "userWonCount";
	private static final String PREF_KEY_CHECKOUT_COUNT = "userCheckOutCount";
	private static final String PREF_KEY_MESSAGE_COUNT = "userMessagesCount";
	

	private static final String PREF_KEY_ADPLATES_LIMIT = "userAdplatesLimit";
	private static final String PREF_KEY_PROPERTY_LIMIT = "userPropertyLimit";
	private static final String PREF_KEY_OTHER_LIMIT = "userOthersLimit";
	private static final String PREF_KEY_ADPLATES_DEPOSIT = "userAdplatesDeposit";
	private static final String PREF_KEY_PROPERTY_DESPOSIT = "userPropertyDeposit";
	
	private static final String PREF_KEY_PROPERTY_TOTAL_LIMIT = "userPropertyTotalLimit";
	private static final String PREF_KEY_OTHER_DESPOSIT = "userOthersDeposit";
	private static final String PREF_KEY_OTHER_TOTAL_LIMIT = "userOthersTotalLimit";
	
	/**
	 * Shared by all methods and overwritten by each call, so it holds whichever preferences were
	 * opened last. The two update methods below reuse it because they take no Context.
	 */
	private static SharedPreferences mPref;
	private static SharedPreferences.Editor mEditor;

	/*
	 * Save user information like user name, auth token and profile details
	 */
	public static void saveUserSession(Context context, String userName,
			String password, String authToken, String lastlogintime,
			int watchcount, int bidscount, String areaCode, String nationality, String address, String city, String country,
			String poBox, boolean hasDeposit, String email, String phone, String adPlatesLimit, String propertyLimit, String otherLimit, String adplatesDeposit, String propertyDeposit, String othersDeposit
			) {
		// All profile fields go into one editor so that a single commit stores them together. It
		// also sets the previous-login flag that hasPrevLogin reads. Limits and deposits are
		// stored as the strings given; the two total limits are not written here but by the update
		// methods.
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putString(PREF_KEY_USERSESSION_AUTHTOKEN, authToken);
		mEditor.putBoolean(PREF_KEY_PREV_LOGIN, true);
		mEditor.putString(PREF_KEY_USERSESSION_USERNAME, userName);
		mEditor.putString(PREF_KEY_LASTLOGIN_TIME, lastlogintime);
		mEditor.putInt(PREF_KEY_WATCH_COUNT, watchcount);
		mEditor.putInt(PREF_KEY_BIDS_COUNT, bidscount);

		mEditor.putString(PREF_KEY_AREA_CODE, areaCode);
		mEditor.putString(PREF_KEY_NATIONALITY, nationality);
		mEditor.putString(PREF_KEY_ADDRESS, address);
		mEditor.putString(PREF_KEY_CITY, city);
		mEditor.putString(PREF_KEY_COUNTRY, country);
		mEditor.putString(PREF_KEY_POBOX, poBox);
		mEditor.putBoolean(PREF_KEY_HASDEPOSIT, hasDeposit);
		mEditor.putString(PREF_KEY_EMAIL, email);
		mEditor.putString(PREF_KEY_PHONE, phone);
		
		mEditor.putString(PREF_KEY_ADPLATES_LIMIT, adPlatesLimit);
		mEditor.putString(PREF_KEY_PROPERTY_LIMIT, propertyLimit);
		mEditor.putString(PREF_KEY_OTHER_LIMIT, otherLimit);
		
		mEditor.putString(PREF_KEY_ADPLATES_DEPOSIT, adplatesDeposit);
		mEditor.putString(PREF_KEY_PROPERTY_DESPOSIT, propertyDeposit);
		mEditor.putString(PREF_KEY_OTHER_DESPOSIT, othersDeposit);

		
		// commit writes to disk before returning, so a read straight after login sees these
		// values.
		mEditor.commit();
	}

	/**
	 * Replaces the limit, deposit and total limit for the "other" category in one commit.
	 */
	public static void updateOtherDepositInfo(String otherLimit, String otherDeposit, String otherTotalLimit){
		// If no earlier call has opened the preferences, the method opens them through the
		// application-wide context held by ArabianAuction. That is why it needs no Context
		// argument.
		if (mPref==null) {
			mPref = ArabianAuction.appContext.getSharedPreferences(PREF_FILE_USERSESSION,
					Context.MODE_PRIVATE);
		}
		mEditor = mPref.edit();
		mEditor.putString(PREF_KEY_OTHER_LIMIT, otherLimit);
		mEditor.putString(PREF_KEY_OTHER_DESPOSIT, otherDeposit);
		mEditor.putString(PREF_KEY_OTHER_TOTAL_LIMIT, otherTotalLimit);
		mEditor.commit();
		mEditor.apply();
	}
	
	/**
	 * Same steps as updateOtherDepositInfo, applied to the property limit, deposit and total limit
	 * keys.
	 */
	public static void updatePropertyDepositInfo(String propertyLimit, String propertyDeposit, String propertyTotalLimit){
		if (mPref==null) {
			mPref = ArabianAuction.appContext.getSharedPreferences(PREF_FILE_USERSESSION,
					Context.MODE_PRIVATE);
		}
		mEditor = mPref.edit();
		mEditor.putString(PREF_KEY_PROPERTY_LIMIT, propertyLimit);
		mEditor.putString(PREF_KEY_PROPERTY_DESPOSIT, propertyDeposit);
		mEditor.putString(PREF_KEY_PROPERTY_TOTAL_LIMIT, propertyTotalLimit);
		mEditor.commit();
		mEditor.apply();
	}
	
	/**
	 * The limit and deposit getters return the stored strings. They default to "0" when a key was
	 * never written or was removed by clearUserSession, so callers always get text that parses as
	 * a number when nothing is stored.
	 */
	public static String getPropertyTotalLimit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_PROPERTY_TOTAL_LIMIT, "0");
	}
	
	public static String getOtherTotalLimit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_OTHER_TOTAL_LIMIT, "0");
	}
	
	public static String getPlatesLimit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_ADPLATES_LIMIT, "0");
	}
	
	public static String getPropertyLimit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_PROPERTY_LIMIT, "0");
	}
	
	public static String getOthersLimit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_OTHER_LIMIT, "0");
	}
	
	public static String getPlatesDeposit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_ADPLATES_DEPOSIT, "0");
	}
	
	public static String getPropertyDeposit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_PROPERTY_DESPOSIT, "0");
	}
	
	public static String getOthersDeposit(Context context){
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_OTHER_DESPOSIT, "0");
	}

	/**
	 * The contact and address getters default to the empty string, not null, so a missing value
	 * can be shown without a null check.
	 */
	public static String getPhone(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_PHONE, "");
	}

	public static String getEmail(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_EMAIL, "");
	}

	public static String getAreaCode(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_AREA_CODE, "");
	}

	public static String getNationality(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_NATIONALITY, "");
	}

	public static String getAddress(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_ADDRESS, "");
	}

	public static String getCity(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_CITY, "");
	}

	public static String getCountry(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_COUNTRY, "");
	}

	public static String getPobox(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_POBOX, "");
	}

	/**
	 * Reads false until saveUserSession stores the flag, and false again after clearUserSession
	 * removes it.
	 */
	public static boolean getHasDeposit(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getBoolean(PREF_KEY_HASDEPOSIT, false);
	}

	/**
	 * clearUserSession does not remove this flag, so once any saveUserSession call has run the
	 * result stays true even after logout.
	 */
	public static boolean hasPrevLogin(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getBoolean(PREF_KEY_PREV_LOGIN, false);
	}

	/*
	 * Check whether a non-empty auth token is saved
	 */
	public static boolean isUserSessionValid(Context context) {
		// A null context gives false instead of throwing. A missing token reads as "", and an
		// empty string also counts as no session, so only a non-empty token makes the result true.
		if (context != null) {
			mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
					Context.MODE_PRIVATE);
			String sAuthToken = mPref.getString(
					PREF_KEY_USERSESSION_AUTHTOKEN, "");

			boolean bIsUserSessionValid = (TextUtils.isEmpty(sAuthToken)) ? false
					: true;
			return bIsUserSessionValid;
		} else {
			return false;
		}
	}

	/**
	 * Get stored password
	 */
	public static String getSessionPassword(Context context)
			throws NullPointerException {
		// Returns null when the key is absent. A null context throws NullPointerException, as the
		// signature declares.
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_USERSESSION_PASSWORD, null);
	}

	public static String getSessionLastLoginTime(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_LASTLOGIN_TIME, null);
	}

	/**
	 * Get stored username
	 */
	public static String getSessionUserName(Context context)
			throws NullPointerException {
		// Null when no user name is stored, for example before login or after clearUserSession.
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_USERSESSION_USERNAME, null);
	}

	/**
	 * Clear user session information
	 */
	public static void clearUserSession(Context context) {
		// Removes the session, profile, limit, deposit, count, sort and profile-JSON keys in one
		// edit with one commit. Keys not listed here stay in the file after logout; these include
		// the previous-login flag and the per-auction list modes.
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.remove(PREF_KEY_USERSESSION_USERNAME);
		mEditor.remove(PREF_KEY_USERSESSION_PASSWORD);
		mEditor.remove(PREF_KEY_USERSESSION_AUTHTOKEN);
		mEditor.remove(PREF_KEY_USERSESSION_ACTIVATED);
		
		mEditor.remove(PREF_KEY_WATCH_COUNT);
		mEditor.remove(PREF_KEY_BIDS_COUNT);
		mEditor.remove(PREF_KEY_ADDRESS);
		mEditor.remove(PREF_KEY_AREA_CODE);
		mEditor.remove(PREF_KEY_CITY);
		mEditor.remove(PREF_KEY_COUNTRY);
		mEditor.remove(PREF_KEY_NATIONALITY);
		mEditor.remove(PREF_KEY_POBOX);
		mEditor.remove(PREF_KEY_HASDEPOSIT);
		mEditor.remove(PREF_KEY_EMAIL);
		mEditor.remove(PREF_KEY_PHONE);
		
		mEditor.remove(PREF_KEY_ADPLATES_LIMIT);
		mEditor.remove(PREF_KEY_PROPERTY_LIMIT);
		mEditor.remove(PREF_KEY_OTHER_LIMIT);
		mEditor.remove(PREF_KEY_PROPERTY_TOTAL_LIMIT);
		mEditor.remove(PREF_KEY_OTHER_TOTAL_LIMIT);
		
		mEditor.remove(PREF_KEY_ADPLATES_DEPOSIT);
		mEditor.remove(PREF_KEY_PROPERTY_DESPOSIT);
		mEditor.remove(PREF_KEY_OTHER_DESPOSIT);
		
		mEditor.remove(PREF_KEY_WON_COUNT);
		mEditor.remove(PREF_KEY_SORT_SELECTION);
		mEditor.remove(PREF_KEY_USERPROFILE_JSON);
		mEditor.remove(PREF_KEY_CHECKOUT_COUNT);
		mEditor.remove(PREF_KEY_MESSAGE_COUNT);
		mEditor.remove(PREF_KEY_CART_COUNT);
		mEditor.commit();

		Log.d(TAG, "StateManager: clearUserSession: SESSION CLEARED");
	}

	/**
	 * creates the session pref file
	 *
	 * @param context
	 */
	public static void initiateSession(Context context) {

		// Committing an empty edit creates the preferences file without adding any key.
		mEditor = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE).edit();
		mEditor.commit();

		Log.d(TAG, "StateManager: initiateSession: SESSION INITIATED");
	}

	/**
	 * returns authToken stored in pref
	 *
	 * @param context
	 * @return
	 */
	public static String getSessionToken(Context context) {
		// If opening the preferences through the given context throws, for example a
		// NullPointerException on a null context, the method falls back to the application
		// context. It returns "" when no token is stored.
		try {
			mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			mPref = ArabianAuction.appContext.getSharedPreferences(
					PREF_FILE_USERSESSION, Context.MODE_PRIVATE);
		}
		return mPref.getString(PREF_KEY_USERSESSION_AUTHTOKEN, "");
	}

	/**
	 * save authToken in pref.
	 *
	 * @param context
	 * @param authToken
	 */
	public static void saveAuthToken(Context context, String authToken) {
		// Replaces only the token and leaves the profile fields as they are. A non-empty value
		// makes isUserSessionValid return true.
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putString(PREF_KEY_USERSESSION_AUTHTOKEN, authToken);
		mEditor.commit();
	}

	/**
	 * saves activated status in pref
	 *
	 * @param context
	 * @param activated
	 */
	public static void setActivated(Context context, Integer activated) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		// The Integer is unboxed here, so a null activated value throws NullPointerException
		// before anything is written.
		mEditor.putInt(PREF_KEY_USERSESSION_ACTIVATED, activated);
		mEditor.commit();
	}

	public static boolean isUserActivated(Context context) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		// Only a stored 1 counts as activated. An absent key reads as 0, and any other number also
		// gives false.
		int activated = mPref.getInt(PREF_KEY_USERSESSION_ACTIVATED, 0);
		if (activated == 1)
			return true;
		else
			return false;
	}

	public static String getSharedPrefString(Context context, String key) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		// Generic read of any string key in the session file; returns null when the key is absent.
		return mPref.getString(key, null);
	}

	public static boolean isTwitterLoggedIn(Context context, String key) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		// Reads a boolean under the key the caller passes. The setter below stores its status
		// under the fixed key "isTwitterLogedIn", so that exact key must be passed to read the
		// status back.
		return mPref.getBoolean(key, false);
	}

	public static void setTwitterAuthTokenSecret(Context context, String key,
			String token, String secret, String secretValue,
			boolean logtinstatus) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		// Both key and secret are key names chosen by the caller: the token is stored under key
		// and secretValue under secret.
		mEditor.putString(key, token);
		mEditor.putString(secret, secretValue);
		mEditor.putBoolean("isTwitterLogedIn", logtinstatus);
		mEditor.commit();
	}

	public static void setLastSelectedListModeForAuction(Context context,
			int listType, int modeType, boolean isDirect) {
		// listType must be the same number that AuctionNode.getAuctionType returns, or
		// getLastSelectedListTypeFromAuction will not find the stored mode. For example, listType
		// 5 with isDirect false writes modeType under "AUCTION_TYPE_15".
		String preFix = isDirect ? DIRECT_PREFIX : GENERAL_PREFIX;
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putInt(SessionManager.AUCTION_PREFIX + preFix + listType,
				modeType);
		mEditor.commit();
	}

	public static int getLastSelectedListTypeFromAuction(Context context,
			AuctionNode auctionVO) {
		// A mode stored under AUCTION_PREFIX plus the prefix plus the auction type always wins;
		// the default below is used only when no mode was stored. The plate and mobile test comes
		// first, so it decides for an auction that matches several flags.
		int defaultTypeId = 1;
		try {
			String preFix = auctionVO.isDirect() ? DIRECT_PREFIX
					: GENERAL_PREFIX;
			mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
					Context.MODE_PRIVATE);
			// Plate or mobile: the default is 1 on a tablet or for a direct auction, otherwise 3.
			// For example, a general plate auction on a phone with nothing stored returns 3.
			if (auctionVO.isPlate() || auctionVO.isMobile()) {
				if (Util.isTablet(context) || auctionVO.isDirect()) {
					defaultTypeId = 1;
				} else {
					defaultTypeId = 3;
				}
			}  else if (auctionVO.isProperty()) {
				if (Util.isTablet(context)) {
					defaultTypeId = 22;
				} else {
					defaultTypeId = 1;
				}
			} else if (auctionVO.isCars() || auctionVO.isSurplus()) {
				defaultTypeId = 1;
			}
			return mPref.getInt(AUCTION_PREFIX + preFix
					+ auctionVO.getAuctionType(), defaultTypeId);
		} catch (Exception e) {
			// Any exception, such as one from a null auctionVO, is printed and the method then
			// returns 1.
			e.printStackTrace();
		}
		return 1;
	}

	public static int getWatchCount(Context context)
			throws NullPointerException {
		// Badge counts default to 0 when absent, including after clearUserSession removes them.
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_WATCH_COUNT, 0);
	}

	public static int getBidsCount(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_BIDS_COUNT, 0);
	}

	
	public static int getMyCartCount(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_CART_COUNT, 0);
	}

	public static void setMyCartCount(Context context, int count) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		// Overwrites the count rather than adding to it; callers pass the new total.
		mEditor.putInt(PREF_KEY_CART_COUNT, count);
		mEditor.commit();

	}
	
	public static int getMyCartExpiry(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_CART_EXPIRTY, 0);
	}

	public static void setMyCartExpiry(Context context, int count) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putInt(PREF_KEY_CART_EXPIRTY, count);
		mEditor.commit();

	}
	
	public static void setWatchCount(Context context, int count) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putInt(PREF_KEY_WATCH_COUNT, count);
		mEditor.commit();

	}

	public static void setBidsCount(Context context, int bidscount) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putInt(PREF_KEY_BIDS_COUNT, bidscount);
		mEditor.commit();

	}

	
	

	public static void setPhone(Context context, String phone) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putString(PREF_KEY_PHONE, phone);
		mEditor.commit();
	}
	
	public static void setAreaCode(Context context, String areaCode) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putString(PREF_KEY_AREA_CODE, areaCode);
		mEditor.commit();
	}
	
	public static void setWonCount(Context context, Integer wonCount) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		// The Integer is unboxed, so a null wonCount throws NullPointerException before the
		// commit. The same applies to setCheckoutCount and setMessagesCount.
		mEditor.putInt(PREF_KEY_WON_COUNT, wonCount);
		mEditor.commit();

	}

	public static int getWonCount(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_WON_COUNT, 0);
	}

	public static void setSortSelectionIndex(Context context, int selectedIndex) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putInt(PREF_KEY_SORT_SELECTION, selectedIndex);
		mEditor.commit();

	}

	public static int getSortSelectionIndex(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_SORT_SELECTION, 0);
	}

	public static void setUserProfileJson(Context context, String userJson) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		// The profile JSON is stored as a raw string; it is not parsed or checked here.
		mEditor.putString(PREF_KEY_USERPROFILE_JSON, userJson);
		mEditor.commit();

	}

	public static String getUserProfileJson(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getString(PREF_KEY_USERPROFILE_JSON, null);
	}

	public static Object getUserProfileJsonObject(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		// Returns the same stored string as getUserProfileJson, typed as Object, or null when
		// absent.
		return mPref.getString(PREF_KEY_USERPROFILE_JSON, null);
	}

	public static int getCheckOutCount(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_CHECKOUT_COUNT, 0);
	}
	
	public static void setCheckoutCount(Context context, Integer checkoutCount) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putInt(PREF_KEY_CHECKOUT_COUNT, checkoutCount);
		mEditor.commit();

	}
	public static int getmMessagesCount(Context context)
			throws NullPointerException {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		return mPref.getInt(PREF_KEY_MESSAGE_COUNT, 0);
	}
	
	public static void setMessagesCount(Context context, Integer messagesCount) {
		mPref = context.getSharedPreferences(PREF_FILE_USERSESSION,
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putInt(PREF_KEY_MESSAGE_COUNT, messagesCount);
		mEditor.commit();

	}
}
