/*
 * Builds a plain-text ACTION_SEND intent either for the system chooser or restricted to the
 * WhatsApp package; shareDocalert composes the text and picks one of the two.
 */
package com.cymezo.core.fendalor.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;

/**
 * Shares a text through the system chooser or straight to WhatsApp (falling back to the chooser
 * when WhatsApp is not installed).
 */
public class ShareUtils {

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's default heading.
        Intent chooser = Intent.createChooser(intent, null);
        // NEW_TASK lets a non-Activity context start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void shareByWhatsApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Restricting the package makes startActivity throw ActivityNotFoundException when
        // WhatsApp is not installed, which leads to the chooser fallback.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            shareText(context, text);
        }
    }

    /** Shares a doc alert's title and its original link. */
    public static void shareDocalert(Context context, DocAlert docalert, boolean viaWhatsapp) {
        // The link goes on its own line after the title, only when it is not null; the title is
        // used as it is, so a null title appears as "null".
        String text = docalert.getTitle() + (docalert.getOriginalLink() != null ? "\n" + docalert.getOriginalLink() : "");
        if (viaWhatsapp) {
            shareByWhatsApp(context, text);
        } else {
            shareText(context, text);
        }
    }
}
