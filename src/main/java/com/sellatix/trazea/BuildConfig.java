package com.sellatix.trazea;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sellatix.trazea";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PRO";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "1.3.4";
  public static final String BASE_URL = "https://api.example/api/v1";
}
