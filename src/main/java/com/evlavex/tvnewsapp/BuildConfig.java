/**
 * Written by hand in the form Gradle generates (the Maven build generates no BuildConfig).
 */
package com.evlavex.tvnewsapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.evlavex.tvnewsapp";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Points the app at the stub API server from stubs/ on this machine (port 8089).
  public static final String API_BASE_URL = "http://localhost:8089/";
}
