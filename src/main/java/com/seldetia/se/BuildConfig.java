package com.seldetia.se;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seldetia.se";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1250;
  public static final String VERSION_NAME = "125.0.0";
  public static final String UTSVersion = "45413843423038";
  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
}
