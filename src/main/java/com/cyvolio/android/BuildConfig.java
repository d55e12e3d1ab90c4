package com.cyvolio.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvolio.android";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.13.333";
  public static final int VERSION_CODE = 513;
  public static final int FILE_VER_CHINA = 333;
  public static final boolean IS_TEST_EXEC_MODE = false;
  public static final boolean IS_TEST_GO_SERVER = false;
}
