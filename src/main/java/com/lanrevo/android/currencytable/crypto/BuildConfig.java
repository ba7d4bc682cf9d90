package com.lanrevo.android.currencytable.crypto;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanrevo.android.currencytable.crypto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "table";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "2.4";
  public static final boolean IS_ARBITRAGE = false;
}
