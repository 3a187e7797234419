/*
 * Builds one DocAlert from a JSON object, copying fields key by key. Keys read with plain getInt
 * or getString are required: a missing or mistyped one throws JSONException to the caller.
 * Optional keys are tested with isNull, which is true for both an absent key and a JSON null, and
 * then either receive fixed defaults or keep the entity's own default.
 */
package com.cymezo.core.fendalor.model.db.alertas;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocAlertParser {

    /**
     * tag is used only as the log tag when the specialty array fails to parse.
     */
    public static DocAlert parseJSON(JSONObject jsonData, String tag) throws JSONException {

        DocAlert docAlert = new DocAlert();

        docAlert.setId(jsonData.getInt("id"));
        docAlert.setTitle(jsonData.getString("titulo"));
        docAlert.setFecha(jsonData.getString("fecha"));
        docAlert.setSource(jsonData.getString("fuente"));
        docAlert.setContent(jsonData.getString("contenido"));
        docAlert.setOriginalTitle(jsonData.getString("titulooriginal"));
        docAlert.setOriginalLink(jsonData.getString("enlaceoriginal"));
        docAlert.setPublishing(jsonData.getString("publicacion"));

        // alerta_externa is set only when present, while url_externa falls back to the literal
        // string "null", not a Java null.
        if(!jsonData.isNull("alerta_externa"))
            docAlert.setAlertaExterna(jsonData.getInt("alerta_externa"));

        if(!jsonData.isNull("url_externa"))
            docAlert.setUlrExterna(jsonData.getString("url_externa"));
        else
            docAlert.setUlrExterna("null");


        docAlert.setAuthorName(jsonData.getString("autor"));

        if(!jsonData.isNull("openaccess"))
            docAlert.setOpenaccess(jsonData.getString("openaccess"));

        docAlert.setLinkApp_mobile(jsonData.getString("link_app_mobile"));
        docAlert.setTextoBoton_mobile(jsonData.getString("texto_boton_app_mobile"));

        try {
            // A missing or non-numeric leido sets read to 0 instead of failing the whole parse.
            docAlert.setRead(jsonData.getInt("leido"));

        } catch (JSONException e) {
            docAlert.setRead(0);
        }

        ArrayList<Especialidad> list_especialidades = new ArrayList<Especialidad>();

        try {
            // Each array element is read as a long id. A failure is logged and the list keeps the
            // ids parsed before it, so a bad third element still leaves the first two.
            JSONArray jsonArray = jsonData.getJSONArray("especialidad");
            for (int i = 0; i < jsonArray.length(); i++) {
                Especialidad especialidad = new Especialidad();
                especialidad.setId(jsonArray.getLong(i));
                list_especialidades.add(especialidad);
            }
        } catch (Exception e) {
            LogFendalor.e(tag, "Error parseando especialidades", e);
        }


        docAlert.setEspecialidadesList(list_especialidades);

        // Missing image URLs become empty strings, while changed and created below stay unset when
        // absent.
        if(!jsonData.isNull("thumbnail"))
            docAlert.setUrlImagenThumb(jsonData.getString("thumbnail"));
        else
            docAlert.setUrlImagenThumb("");


        if(!jsonData.isNull("imagen"))
            docAlert.setUrlImagen(jsonData.getString("imagen"));
        else
            docAlert.setUrlImagen("");

        if(!jsonData.isNull("changed"))
            docAlert.setChanged(jsonData.getLong("changed"));

        if(!jsonData.isNull("created"))
            docAlert.setCreated(jsonData.getLong("created"));

        // A missing campaign id becomes -1, and a missing boton_mostrar becomes 1, the same
        // default cursorToDocAlert uses for mostrar_boton.
        if(!jsonData.isNull("id_campana"))
            docAlert.setPatrocinado(jsonData.getInt("id_campana"));
        else
            docAlert.setPatrocinado(-1);


        if(!jsonData.isNull("boton_mostrar"))
            docAlert.setShowButton(jsonData.getInt("boton_mostrar"));
        else
            docAlert.setShowButton(1);


        try {
            // texto_alerta_1 and etiquetas_libres fall back to the literal string "null" when
            // getString throws.
            docAlert.setTextoPatrocinador(jsonData.getString("texto_alerta_1"));

        } catch (JSONException e) {
            docAlert.setTextoPatrocinador("null");
        }

        try {
            docAlert.setEtiquetas(jsonData.getString("etiquetas_libres"));

        } catch (JSONException e) {
            docAlert.setEtiquetas("null");
        }

        // imagen_estatica is set only when present, leaving the entity's default otherwise.
        if(!jsonData.isNull("imagen_estatica"))
            docAlert.setImagenEstatica(jsonData.getString("imagen_estatica"));

        return docAlert;
    }
}
