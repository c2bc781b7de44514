package com.elritec.hudroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.elritec.hudroid";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.21.0";
  public static final int VERSION_CODE = 3408;
  public static final boolean HUDL_APP_STORE_BUILD = true;
  public static final boolean HUDL_CI_CD_BUILD = true;
  public static final String HUDL_BUILD_STRING = "main #3408";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
