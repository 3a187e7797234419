/*
 * Routes the user to challenge screens from several entry points: by series, specialty or tag.
 * Each looks up matching challenges in the local data source, then opens the single match directly
 * or loads a list fragment with filter arguments. Opening one challenge either hands an external
 * challenge's URL to the callback's action loader, with an analytics trace, or loads the in-app
 * challenge fragment. Each lookup opens the data source, queries it and closes it before any
 * navigation happens.
 */
package com.cymezo.android.apps.id2.ui.reto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource;
import com.cymezo.android.apps.id2.model.entities.reto.Challenge;
import com.cymezo.android.apps.id2.model.entities.reto.Reto;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.tools.FendalorCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class RetoModule {

    /**
     * Enabled only when a stored database version exists and parses above 231000: "231001" gives
     * true and "231000" gives false. A non-numeric stored value makes parseInt throw.
     */
    public static boolean isRetoEnabled(Context context) {

        SharedPreferences versionPrefs = context.getSharedPreferences("versionPrefs", 0);
        String savedVersion = versionPrefs.getString("savedVersionDb", "");
        if (savedVersion.isEmpty()) {
            return false;
        }
        return Integer.parseInt(savedVersion) > 231000;
    }

    public static void openListadoRetos(Context context, FendalorCallback action, String tipo, long id, String title) {

        // Passes -1 as excludeId so that callers without an exclusion share the same path.
        openListadoRetos(context, action, tipo, id, title, -1L);
    }

    public static void openListadoRetos(Context context, FendalorCallback action, String tipo, long id, String title, long excludeId) {

        RetoDataSource listDataSource = new RetoDataSource(context);
        listDataSource.open();
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(id);
        // The query filters by the given type and a one-element id list.
        ArrayList<Reto> retos = listDataSource.getAllRetosAndAutors(tipo, ids);
        listDataSource.close();

        // Exactly one match skips the list and opens directly, so title and excludeId go unused on
        // this path. Zero or several matches both fall through to the list fragment, which
        // receives the filter rather than the loaded results.
        if (retos.size() == 1) {

            openRetoWithId(context, action, retos.get(0).getId());
        }
        else {

            Bundle arguments = new Bundle();
            arguments.putString("filterType", tipo);
            arguments.putLong("filterIds", id);
            arguments.putLong("excludeId", excludeId);
            arguments.putString("title", title);

            Fragment retoFragment = new ListadoRetosFragment();
            retoFragment.setArguments(arguments);
            action.loadFragment(retoFragment);
        }
    }

    public static void openListadoRetosWithSerie(Context context, FendalorCallback action, long serieId, long excludeId) {

        AnalyticsTracks analytics = new AnalyticsTracks(context);
        // The screen trace is sent before navigating; for example, serie 12 gives
        // "/Reto/Serie/12".
        analytics.sendTrazaScreen("/Reto/Serie/" + serieId, null);
        openListadoRetos(context, action, "SERIE", serieId, "Más retos de esta serie", excludeId);
    }

    public static void openListadoRetosWithEspecialidad(Context context, FendalorCallback action, Especialidad especialidad) {

        // The specialty and tag entry points pass no exclusion and build the title as "Retos de "
        // plus the name.
        openListadoRetos(context, action, "ESPECIALIDAD", especialidad.getId(), "Retos de " + especialidad.getEspecialidad());
    }

    public static void openListadoRetosWithEtiqueta(Context context, FendalorCallback action, long etiquetaId, String etiquetaName) {

        openListadoRetos(context, action, "ETIQUETA", etiquetaId, "Retos de " + etiquetaName);
    }


    public static void openRetoWithId(Context context, FendalorCallback action, int id) {

        RetoDataSource retoDataSource = new RetoDataSource(context);
        retoDataSource.open();
        Challenge reto = retoDataSource.getRetoByID(id);
        retoDataSource.close();

        // Si es un reto externo, cargar la url externa con la acción de openURL. De no encontrar el reto cargar reto por defecto
        if (reto != null && "1".equals(reto.getReto_externo())) {

            // Trazabilidad de openURL
            JSONObject traza = new JSONObject();
            // A failure here is only logged, and the trace is still sent, possibly without the id.
            try {
                traza.put("retoId", reto.getId());
            } catch (Exception e) {
                LogFendalor.e("RetoModule", "Error al añadir variables a la traza");
            }

            AnalyticsTracks analytics = new AnalyticsTracks(context);
            analytics.sendTrazaScreen("/Reto/Externo", traza);

            String url = reto.getUrl_externa();

            // A null URL is logged and nothing is loaded, so the user stays on the current screen.
            if (url != null) {
                // Normalize the scheme to lower case and insert the user id
                url = url.replace("fendaLor://", "fendalor://");
                url = url.replace("[UID]", SettingsConstants.getUserID(context));
                action.loadAccion(url, null);
            }
            else {
                LogFendalor.e("RetoModule", "getUrl_externa returned null for reto with id: " + id);
            }
        } else {

            // Reached for non-external challenges and also when no record with this id exists. The
            // fragment gets the requested id, not one read from the loaded record.
            Fragment retoFragment = new RetoFragment();
            Bundle args = new Bundle();
            args.putInt("retoID", id);
            retoFragment.setArguments(args);
            action.loadFragment(retoFragment);
        }
    }
}
