/*
 * Holds the relative endpoint paths and form field names that VacunasApiService uses in its
 * Retrofit annotations.
 */
package com.cymezo.android.apps.fendalor.vacunas.io;

/**
 * Constants for the communication with the backend servers from the Modulo Vacunas app.
 */
public class VacunasApiConstants {

    //Globales
    public static final String PATH= "/";
    /**
     * Each PARAM value is the exact form field name sent in the encoded POST body.
     */
    public static final String PARAM_USER = "usermail";
    public static final String PARAM_PASS = "password";
    public static final String PARAM_MODULE = "module";
    public static final String PARAM_APP = "app";
    public static final String PARAM_VERSION_APP = "versionapp";
    public static final String PARAM_VERSION_DB = "versiondb";
    public static final String PARAM_IMG_STYLE = "image_style";

    //Servicios REST
    public static final String URL_VERSION_PLUS = PATH + "services/rest/version/getVersionPlus.json?version=166";
    public static final String URL_DOCALERTS_MODULO = PATH + "services/rest/docalerts/getModuleDocalerts.json";
    /**
     * Each URL is PATH plus a relative path, so the leading slash makes Retrofit resolve it from
     * the root of the base URL's host.
     */
    public static final String URL_BANNER_CABECERA = PATH + "services/rest/cabeceras/getCabeceras.json";
}
