/*
 * Writes an intent's action and data string on one debug line, then one line per extra, through
 * LogFendalor.
 */
package com.cymezo.core.fendalor.common;

import android.content.Intent;
import android.os.Bundle;

/**
 * Logs an intent with its action, data and every extra.
 */
public class IntentLogger {
    private static final String TAG = "IntentLogger";

    public static void logFullContent(Intent intent) {
        // A null intent logs nothing.
        if (intent == null) {
            return;
        }
        LogFendalor.d(TAG, "Intent action: " + intent.getAction() + ", data: " + intent.getDataString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each value is turned into text by string concatenation, so a null value prints
                // as "null".
                LogFendalor.d(TAG, "  extra " + key + " = " + extras.get(key));
            }
        }
    }
}
