/*
 * Holds the relative path of the document-send endpoint, including a fixed version query
 * parameter.
 */
package com.cymezo.android.apps.id2.ui.biblioteca.api;

public class ModuloApiConstants {

    public static final String URL_SEND_DOCUMENTO_BIBLIOTECA = "/services/rest/biblioteca/sendDocumentBibliotecaByWhatssap.json?version=166";
}
