/*
 * Holds the shared-preferences file name plus the key names for phrases data, phrases version,
 * auth token and default language.
 */
package com.ea.arabianauction.modal;

public class SharedPrefConsts {

	public static final String PREFS_NAME = "ArabianAuction";
	public static final String PHRASES_DB = "PHRASES_DB";
	public static final String AUTHTOKEN = "AUTHTOKEN";

	public static final String PHRASES_VERSION = "PHRASES_VERSION";

	public static final String DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE";
}
