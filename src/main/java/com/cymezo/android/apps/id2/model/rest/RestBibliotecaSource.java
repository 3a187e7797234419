/*
 * Fetches library data by posting to a web service through the shared REST client, turns the JSON
 * reply into a BibliotecaWSResult of campaigns (each with its documents and specialty codes) and
 * icons, and bulk-inserts that into the local library database. Results arrive only through the
 * response handler callbacks; nothing is returned to the caller. On a request failure the
 * "lastRetosUpdate" value in the "versionPrefs" preferences is reset to 0, while a parse or save
 * error in the success path is only logged and leaves that value untouched.
 */
package com.cymezo.android.apps.id2.model.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymezo.android.apps.id2.model.db.biblioteca.BibliotecaDataSource;
import com.cymezo.android.apps.id2.model.entities.biblioteca.BibliotecaWSResult;
import com.cymezo.android.apps.id2.model.entities.biblioteca.CampanaBiblioteca;
import com.cymezo.android.apps.id2.model.entities.biblioteca.DocumentoBiblioteca;
import com.cymezo.android.apps.id2.model.entities.biblioteca.IconoBiblioteca;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clase para realizar la petición al WS de biblioteca
 */

public class RestBibliotecaSource {

    private static final String TAG = RestBibliotecaSource.class.getSimpleName();
    private Context mcontext;

    private FendalorRestClient irc;
    private AnalyticsTracks analytics;

    /**
     * The context is kept so the callbacks can open preferences and the database, and it also
     * builds the analytics tracker used for timeout events.
     */
    public RestBibliotecaSource(Context mcontext, FendalorRestClient irc) {
        this.mcontext = mcontext;
        this.irc = irc;
        analytics=new AnalyticsTracks(mcontext);
    }

    public void doRestBibliotecaRequest(String url, RequestParams params) {

        // Only replies whose body parses as a JSON object reach the onSuccess override below;
        // "campanas" and "iconos" are both optional in it.
        irc.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogFendalor.d(TAG, "Result status:" + statusCode + " " + response);

                // Parsing and saving share one catch, so any exception from either, including a
                // database error, is logged and dropped.
                try {

                    BibliotecaWSResult bibliotecaResult = getBibliotecaResultFromJsonObject(response);

                    saveBibliotecaInDB(bibliotecaResult);


                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error al parsear el resultado del WS", e);
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG,"On failure doRestBibliotecaRequest.\nResult status:" + statusCode + "\nError response:" + errorResponse,throwable);

                // Socket read timeouts and connection timeouts send the same analytics event; any
                // other failure cause is only logged.
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getRetos",null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getRetos",null);
                }
                // En caso de error reiniciamos la fecha de la ultima actualizacion
                SharedPreferences.Editor edit;
                // commit writes the preference synchronously before the callback returns.
                edit = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
                edit.putLong("lastRetosUpdate", 0);
                edit.commit();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogFendalor.e(TAG,"On failure doRestBibliotecaRequest.\nResult status:" + statusCode + "\nError response:" + responseString,throwable);
                LogFendalor.e(TAG, "handleFailureMessage!", throwable);

                SharedPreferences.Editor edit;
                edit = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
                edit.putLong("lastRetosUpdate", 0);
                edit.commit();

            }

        });
    }

    /**
     * Opens a new data source for each save and closes it in finally, so the connection is
     * released even when the bulk insert throws. The log line dereferences both lists, so the
     * result must have campaigns and icons set.
     */
    private void saveBibliotecaInDB(BibliotecaWSResult bibliotecaResult) {

        LogFendalor.d(TAG, "Campañas descargadas: " + bibliotecaResult.getCampanas().size() + " - Iconos descargados: " + bibliotecaResult.getIconos().size());

        BibliotecaDataSource bds = new BibliotecaDataSource(this.mcontext);
        bds.open();
        try {
            bds.bulkInsertBiblioteca(bibliotecaResult);
        } finally {
            bds.close();
        }
    }

    /**
     * Reads every field with getString and getJSONArray, which throw when a key is missing, so
     * each listed key is required for an item to be kept.
     */
    private BibliotecaWSResult getBibliotecaResultFromJsonObject(JSONObject resultado) {

        BibliotecaWSResult bibliotecaResult = new BibliotecaWSResult();

        try {

            JSONArray jArrayCampana;

            JSONObject jObjTmp;


            ArrayList<CampanaBiblioteca> campanas = new ArrayList<>();
            // The list is attached before it is filled, so the result keeps the campaigns parsed
            // so far even when a later step fails.
            bibliotecaResult.setCampanas(campanas);

            // Aqui trataremos el JSON de campanas
            LogFendalor.d(TAG,"[getBibliotecaResultFromJsonObject] Parseamos campanas");

            if (resultado.has("campanas")) {
                jArrayCampana = resultado.getJSONArray("campanas");

                for (int i = 0; i < jArrayCampana.length(); i++) {
                    // Each campaign has its own try, so a malformed one (a missing field, a
                    // non-object element, or a bad "documentos" or "espeunic" array) is skipped
                    // whole while the rest are kept. It is added only after all its parts parse; a
                    // campaign whose second document lacks "title" is dropped together with all
                    // its documents.
                    try {
                        jObjTmp = (JSONObject) jArrayCampana.get(i);

                        CampanaBiblioteca objetoTmp = new CampanaBiblioteca();

                        objetoTmp.setId_campana(jObjTmp.getString("id_campana"));
                        objetoTmp.setId_icono(jObjTmp.getString("id_icono"));
                        objetoTmp.setId_texto_icono(jObjTmp.getString("id_texto_icono"));
                        objetoTmp.setId_texto_cabecera(jObjTmp.getString("id_texto_cabecera"));
                        objetoTmp.setTipo(jObjTmp.getString("tipo"));
                        objetoTmp.setUrl(jObjTmp.getString("url"));
                        objetoTmp.setOrden(jObjTmp.getString("orden"));
                        objetoTmp.setTipo_icono_trazas(jObjTmp.getString("tipo_icono_trazas"));
                        objetoTmp.setFecha_inicio(jObjTmp.getString("fecha_inicio"));
                        objetoTmp.setFecha_fin(jObjTmp.getString("fecha_fin"));

                        ArrayList<DocumentoBiblioteca> documentos = new ArrayList<>();
                        objetoTmp.setDocumentos(documentos);

                        // Required in every campaign; an empty array gives an empty document list.
                        JSONArray jArrayDocumentos = jObjTmp.getJSONArray("documentos");

                        for (int j = 0; j < jArrayDocumentos.length(); j++) {
                            JSONObject jObjetoDocumento = jArrayDocumentos.getJSONObject(j);

                            DocumentoBiblioteca nuevoDocumento = new DocumentoBiblioteca();
                            nuevoDocumento.setId_documento(jObjetoDocumento.getString("id_documento"));
                            nuevoDocumento.setTitle(jObjetoDocumento.getString("title"));
                            nuevoDocumento.setUrl(jObjetoDocumento.getString("url"));
                            nuevoDocumento.setId_icono(jObjetoDocumento.getString("id_icono"));

                            nuevoDocumento.setBoton_compartir(jObjetoDocumento.getString("boton_compartir"));
                            nuevoDocumento.setTexto_boton_compartir(jObjetoDocumento.getString("texto_boton_compartir"));

                            documentos.add(nuevoDocumento);
                        }

                        ArrayList<String> especialidades = new ArrayList<>();
                        JSONArray jArrayEspecialidades = jObjTmp.getJSONArray("espeunic");

                        for (int j = 0; j < jArrayEspecialidades.length(); j++)
                            especialidades.add(jArrayEspecialidades.getString(j));
                        objetoTmp.setEspeunic(especialidades);

                        campanas.add(objetoTmp);

                    } catch (Exception e) {
                        LogFendalor.w(TAG, "No se pudieron descargar las campañas.", e);
                    }
                }
            }

            // Aqui trataremos el JSON de iconos
            ArrayList<IconoBiblioteca> iconos = new ArrayList<>();
            // Set only after the campaign section, so an exception that escapes to the outer catch
            // before this point leaves the icons list unset on the result.
            bibliotecaResult.setIconos(iconos);


            if (resultado.has("iconos")) {
                // The campaign array variable is reused to hold the icon array.
                jArrayCampana = resultado.getJSONArray("iconos");
                for (int i = 0; i < jArrayCampana.length(); i++) {
                    // Icons follow the same per-item rule: a missing "id_icono", "url" or
                    // "texto_icono", or a non-object element, drops just that icon, and the
                    // warning is logged without the exception.
                    try {

                        jObjTmp = (JSONObject) jArrayCampana.get(i);

                        IconoBiblioteca objetoTmp = new IconoBiblioteca();
                        objetoTmp.setId_icono(jObjTmp.getString("id_icono"));
                        objetoTmp.setUrl(jObjTmp.getString("url"));
                        objetoTmp.setTexto_icono(jObjTmp.getString("texto_icono"));


                        iconos.add(objetoTmp);

                    } catch (Exception e) {
                        LogFendalor.w(TAG, "No se pudo descargar el reto.");
                    }
                }
            }


        } catch (Exception e) {
            // Only errors outside the per-item blocks land here, such as "campanas" or "iconos"
            // not being an array; the partly filled result is still returned.
            LogFendalor.e(TAG, "[getBibliotecaResultFromJsonObject] ERROR al parsear campanas", e);
        }

        return bibliotecaResult;
    }


}
