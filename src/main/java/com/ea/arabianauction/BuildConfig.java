package com.ea.arabianauction;

/**
 * 自动生成文件。不要修改。
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ea.arabianauction";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Live";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "1.3.9";
  public static final String BASE_URL = "https://api.service.example";
  public static final String FCM_TOPICS_PHRASE = "publicFcmTopic";
}
