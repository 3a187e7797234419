package com.cymezo.android.apps.id2.ui.biblioteca.api;

/**
 * The answer of sendDocumentBibliotecaByWhatssap.json; its body is not read.
 */
public class SendDocumentoBibliotecaResponse {
}
