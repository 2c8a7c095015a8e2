package com.selsavex.android.domain;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selsavex.android.domain";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "1.11.0";
}
