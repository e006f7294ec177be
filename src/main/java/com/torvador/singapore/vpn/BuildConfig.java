package com.torvador.singapore.vpn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvador.singapore.vpn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 54;
  public static final String VERSION_NAME = "4.4";
  public static final String e = "EndPoint";
  public static final String s = "Skey";
  public static final String c = "config";
  public static final String p = "pkey";
}
