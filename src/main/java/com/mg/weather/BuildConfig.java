package com.mg.weather;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mg.weather";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "weather";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.0";
  public static final boolean FLAVOR_FLAG = false;
  public static final int SCHEMA_VERSION = 1;
  public static final String FLAVOR_VALUE = "weather";
  public static final String API_FLAVOR = "api";
  public static final boolean EXTRA_FLAG = false;
  public static final boolean OPTION_FLAG = false;
  public static final boolean SWITCH_FLAG = false;
}
