package com.app.yz.BZProject;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.app.yz.BZProject";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Version1CHANNELED1012";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0";
}
