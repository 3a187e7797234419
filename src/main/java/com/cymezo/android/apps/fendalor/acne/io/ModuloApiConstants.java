/*
 * Relative endpoint paths and form field names for the module API; ModuloApiService uses them in
 * its annotations and the paths resolve against the base URL set in ModuloApiAdapter.
 */
package com.cymezo.android.apps.fendalor.acne.io;

public class ModuloApiConstants {

    public static final String URL_SEND_DOCUMENTO = "/services/rest/documents/sendDocumentByMail.json";

    /**
     * These strings are the keys sent in the request body, so renaming one changes what the server
     * receives.
     */
    public static final String PARAM_USER = "usermail";
    public static final String PARAM_PASS = "password";
    public static final String PARAM_MODULE = "module";
    public static final String PARAM_ID = "id";
    public static final String PARAM_DESTINATION = "destination";
    public static final String PARAM_IMG_STYLE = "image_style";

    public static final String URL_BANNER_CABECERA = "/services/rest/cabeceras/getCabeceras.json";
    public static final String URL_RESPUESTAS_EXPERTAS = "/services/rest/faq/getModuleFaq.json";

}
