package com.brivaza.bfsdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.brivaza.bfsdk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.1.9";
  public static final String VERSION_CODE = "219107043611";
  public static final String GitHash = "9ec71319";
  public static final int KINESIS_VERSION = 7;
  public static final String VERSION_WITH_BUILD = "2.1.9-0";
}
