/*
 * Starts support actions: one composes a support email and lets the user pick a mail client, with
 * the app version and, when saved, the database version in a small grey HTML body; the other
 * builds a webview fragment for the app's web page and hands it to the callback. Each method does
 * nothing when either argument is null.
 */
package com.cymezo.core.fendalor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.tools.FendalorCallback;

/**
 * Clase estática encargada de acciones relacionadas con el contacto.
 */
public class ContactUtils {

    /** Etiqueta. */
    private static final String TAG = "ContactUtils";


    /**
     * Envía mail.
     *
     * @param navigation Administrador de navegación
     * @param context    Contexto
     */
    public static void sendMailSoporte(NavigationCore navigation, Context context) {

        LogFendalor.d(TAG, "Enviar mail");

        if (navigation == null || context == null) {
            return;
        }

        String adress = "help@contact.example";
        // Apps whose navigation package equals this one id get a different support recipient; all
        // others keep the default.
        if (navigation.getPackage().equals("com.taldedor.android.stwidoctus.idoctussemi")) {
            adress = "oncall@contact.example";
        }

        // ACTION_SENDTO with a mailto URI restricts the handlers to email apps and sets the
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + adress));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Soporte");

        String countrySelected = SettingsConstants.getCountryUser(context);

        String appVersion = "";
        // With a saved country the version is looked up for that country; with an empty one a
        // fixed version string is used.
        if (!countrySelected.isEmpty()) {
            appVersion = Utils.getAppVersion(context, countrySelected);
        } else {
            appVersion = "v2.8.409";
        }

        appVersion = "<br /><p style='color:#cccccc;font-size:10px'><font size='1' color='#cccccc'>Versi\u00F3n aplicaci\u00F3n: " + appVersion + "</font></p>";

        SharedPreferences versionPrefs = context.getSharedPreferences("versionPrefs", 0);
        String dbversion = versionPrefs.getString("savedVersionDb", "");
        // The database version paragraph is only appended when a value was saved, so an empty
        // preference leaves just the app version line.
        if (!dbversion.isEmpty()) {
            appVersion = appVersion + "<p style='color:#cccccc;font-size:10px'><font size='1' color='#cccccc'>Versi\u00F3n base de datos: " + dbversion + "</font></p>";
        }

        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(appVersion));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "Seleccione un cliente de email:"));
    }

    /**
     * Abre la web de la aplicación.
     *
     * @param callback Callback
     * @param context  Contexto
     */
    public static void openWeb(FendalorCallback callback, Context context) {
        LogFendalor.d(TAG, "Abrir web");

        if (callback == null || context == null) {
            return;
        }

        // The web link is read from a string resource and passed, with the app name as title,
        // under the keys link and title.
        String id_link = context.getResources().getString(R.string.ID_0000_web);
        Bundle bundle = new Bundle();
        bundle.putString("link", id_link);
        bundle.putString("title", context.getResources().getString(R.string.ID_0000_app_name));

        Fragment fragment = new FendalorWebviewFragment();
        fragment.setArguments(bundle);
        callback.loadFragment(fragment);
    }


}
