package com.cymezo.core.fendalor.io;

public class ApiConstants {
    /**
     * The query string is part of this path constant, so the version parameter travels in the URL
     * while the form fields go in the body.
     */
    public static final String URL_VERSION_DB = "/services/rest/version/getVersionPlus?version=166";

    public static final String URL_FAV = "/services/rest/favoritos/bookmark";
    public static final String URL_UN_FAV = "/services/rest/favoritos/unbookmark";

    /**
     * These names are the form field keys sent by FendalorApiService, so renaming one changes the
     * request on the wire.
     */
    public static final String PARAM_APP = "app";
    public static final String PARAM_VERSION_APP = "versionapp";
    public static final String PARAM_VERSION_DB = "versiondb";
    public static final String PARAM_ADS_AFFILIATE = "affiliate_name";
    public static final String PARAM_ADS_ZONE = "zone_name";
    public static final String PARAM_ADS_UID = "uid";
    public static final String PARAM_ADS_OS = "os";
    public static final String PARAM_ADS_WIDTH = "w";
}
