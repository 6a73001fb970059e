/*
 * Collects fixed string keys shared across the code. Each constant is only its text, so changing a
 * value changes the key that every user of that constant refers to. Renaming a constant leaves the
 * key text unchanged.
 */
package com.ea.arabianauction.modal;

public class FeedParams {
  public static final String USERID = "userId";
  public static final String DEVICE_ID = "deviceId";
  public static final String FIRSTNAME = "firstName";
  public static final String LASTNAME = "lastName";
  public static final String DEFAULTNAME = "defaultName";
  public static final String DEFAULTEMAIL = "defaultEmail";
  public static final String LOGINTYPE = "loginType";
  public static final String USEREMAIL = "userEmail";
  public static final String ACTIVATIONCODE = "activationcode";
  public static final String PASSWORD = "password";
  public static final String CONFIRMID = "confirmid";
  public static final String NUMBER = "number";
  public static final String NAME = "name";
  /**
   * The document keys are lower-case with no separators, like the rest of the file except DOC_KEY
   * and DOC_TYPE below. DOCUMENT_TYPE ("documenttype") and DOC_TYPE ("DOC_TYPE") are distinct
   * keys, since string comparison is case-sensitive.
   */
  public static final String DOCUMENT_TYPE = "documenttype";
  public static final String DOCUMENT_ISSUER = "documentissuer";
  public static final String DOCUMENT_NAME = "documentname";
  public static final String DOCUMENT_FILE = "documentfile";
  public static final String DOCUMENT_NUMBER = "documentnumber";
  public static final String AUCTIONTYPE = "auctiontype";
  public static final String TRANSACTIONNUMBER = "transactionnumber";
  public static final String TRANSACTIONDATE = "transactiondate";
  public static final String DEPOSITTYPE = "deposittype";
  public static final String DEPOSITID = "depositid";
  public static final String AMOUNT = "amount";
  public static final String TRAFFIC_NO = "trafficno";
  /**
   * The TRAFIC_ prefix appears only in the constant names; the key texts drop it, so
   * TRAFIC_PLATE_NUMBER is just "platenumber".
   */
  public static final String TRAFIC_PLATE_NUMBER = "platenumber";
  public static final String TRAFIC_PLATE_STATE = "platestate";
  public static final String TRAFIC_PLATE_FILE = "platefile";
  public static final String  TRAFIC_PLATE_LINK= "platelink";
  public static final String TRAFIC_UNIFIED_NUMBER = "unifiednumber";
  public static final String TRAFIC_UNIFIED_FILE = "unifiedfile";
  public static final String TRAFIC_NAMEONCERTIFICATE = "nameoncertificate";
  public static final String TRAFIC_LICENSE_NUMBER = "licensenumber";
  public static final String TRAFIC_ISSUE_STATE = "issuestate";
  public static final String TRAFIC_LICENSE_FILE = "licensefile";
  public static final String SOURCE = "source";
  public static final String MODE = "mode";
  public static final String FORMAT = "format";
  /**
   * Unlike the other values, these two are upper-case and equal to their constant names. A lookup
   * with "doc_key" would not match.
   */
  public static final String DOC_KEY = "DOC_KEY";
  public static final String DOC_TYPE = "DOC_TYPE";
  public static final String AUTHTOKEN = "authtoken";
  public static final String PLATE_ID = "plateid";
  public static final String USERLOGIN = "userlogin";
  public static final String DOCUMENT_ID = "documentid";
}
