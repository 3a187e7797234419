package com.cymezo.core.fendalor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.cymezo.core.fendalor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fendalorPediatricoProduction";
  public static final int MIN_BD_VERSION_ESPANA = 283006;
  public static final String APP_VERSION_GLOBAL = "2.8.409";
  public static final String SENTRY_DSN = "SENTRY_DSN_PLACEHOLDER";
  public static final String FLAVOR_version = "fendalorPediatrico";
  public static final String FLAVOR_environment = "production";
  public static final String API_BASE_URL = "https://api.medapp.example";
  public static final int DEFAULT_MIN_BD_VERSION = 283006;
  public static final String DEFAULT_APP_VERSION = "2.8.4";
  public static final String VOYAGER_API_BASE_URL = "https://app.service.example";
  public static final String SENTRY_DSN_PEDIATRIA = "SENTRY_DSN_PEDIATRIA_PLACEHOLDER";
  public static final String DIDOMI_API_KEY = "DIDOMI_API_KEY_PLACEHOLDER";
  public static final String DIDOMI_NOTICE_ID = "DIDOMI_NOTICE_ID_PLACEHOLDER";
  public static final String ADS_BASE_URL = "https://ads.medapp.example";
}
