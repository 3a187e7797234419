package com.cymezo.android.apps.fendalor.acne.io.model;

/**
 * Reply of sendDocumentByMail.json; the caller only waits for it to complete.
 */
public class MailResponse {
}
