package com.dalvetra.commonlibrary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalvetra.commonlibrary";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_TEST_EXEC_MODE = false;
  public static final boolean IS_TEST_GO_SERVER = false;
  public static final int FILE_VER_CHINA = 333;
  public static final int FILE_VER_CHINA_LITE = 333;
  public static final int FILE_VER_BET = 333;
  public static final int FILE_VER_LITE = 333;
  public static final boolean IS_TEST_JH = false;
  public static final boolean IS_TEST_BUILD = false;
  public static final boolean ADX_LOG_ENABLE = false;
}
