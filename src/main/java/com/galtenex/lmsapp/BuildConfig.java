package com.galtenex.lmsapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galtenex.lmsapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cardekho";
  public static final int VERSION_CODE = 88;
  public static final String VERSION_NAME = "6.48";
}
