package com.cymezo.android.apps.id2;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.cymezo.android.apps.fendalor.pediatrico";
  public static final int VERSION_CODE = 25700047;
  public static final String VERSION_NAME = "2.8.409";
  public static final String API_BASE_URL = "https://ws.clinicapp.example";
  public static final String ADS_BASE_URL = "https://ads01.clinicapp.example";
  public static final String DIDOMI_API_KEY = "YOUR_DIDOMI_API_KEY";
  public static final String DIDOMI_NOTICE_ID = "YOUR_DIDOMI_NOTICE_ID";
  public static final String FLAVOR = "fendalorPediatricoProduction";
  public static final String FLAVOR_environment = "production";
  public static final String SENTRY_DSN = "https://PUBLIC_KEY@o0000000000000000.ingest.sentry.io/0000000000000000";
  public static final String SENTRY_DSN_PEDIATRIA = "https://PUBLIC_KEY@o0000000000000000.ingest.sentry.io/0000000000000001";
  public static final String VOYAGER_API_BASE_URL = "https://app.clinicapp.example";
  public static final String FLAVOR_version = "fendalorPediatrico";
}
