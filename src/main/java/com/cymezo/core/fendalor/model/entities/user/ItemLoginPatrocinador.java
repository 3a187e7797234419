/*
 * Parses one sponsor entry into a name, two logo URLs, two texts and a home page link. Each key is
 * read in its own try block, so a missing key leaves only that field empty. A missing
 * url_logotipo2 is logged at info level without the exception, while the other missing keys are
 * logged as errors with the exception attached.
 */
package com.cymezo.core.fendalor.model.entities.user;

import com.cymezo.core.fendalor.common.LogFendalor;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemLoginPatrocinador {

    private static final String TAG = "ItemLoginPatrocinador";

    /**
     * Gives every text field an empty string; b64Data is left null.
     */
    public ItemLoginPatrocinador(){

        nombre = "";
        urlLogotipo = "";
        urlLogotipo2 = "";
        texto = "";
        texto2 = "";
        linkPaginaInicio = "";
    }

    public ItemLoginPatrocinador(JSONObject json) {


        nombre = "";
        urlLogotipo = "";
        urlLogotipo2 = "";
        texto = "";
        texto2 = "";
        linkPaginaInicio = "";

        try {
            // The name comes from the "patrocinador" key.
            nombre = json.getString("patrocinador");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - nombre ", e);
        }

        try {
            urlLogotipo = json.getString("url_logotipo");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - urlLogotipo ", e);
        }
        try {
            urlLogotipo2 = json.getString("url_logotipo2");
        } catch (JSONException e) {
            urlLogotipo2 ="";
            LogFendalor.i(TAG, "JSONException - urlLogotipo2 ");
        }

        try {
            texto = json.getString("texto");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - texto ", e);
        }
        try {
            texto2 = json.getString("texto2");
        } catch (JSONException e) {
            texto2 = "";
            LogFendalor.e(TAG, "JSONException - texto2 ", e);
        }

        try {
            linkPaginaInicio = json.getString("link_pagina_inicio");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - linkPaginaInicio ", e);
        }

    }


    /**
     * These fields are declared after the constructors and have no initializers, so the
     * constructors alone give them their starting values.
     */
    private String nombre;
    private String urlLogotipo;
    private String urlLogotipo2;
    private String texto;
    private String texto2;

    private String linkPaginaInicio;
    /**
     * Not set by either constructor; it stays null until setB64Data is called.
     */
    private String b64Data;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrlLogotipo() {
        return urlLogotipo;
    }

    public void setUrlLogotipo(String urlLogotipo) {
        this.urlLogotipo = urlLogotipo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    /**
     * Read from the "link_pagina_inicio" key; ItemLoginCodigos exposes it through
     * getLink_imagenPatrocinador.
     */
    public String getLinkPaginaInicio() {
        return linkPaginaInicio;
    }

    public void setLinkPaginaInicio(String linkPaginaInicio) {
        this.linkPaginaInicio = linkPaginaInicio;
    }

    public String getUrlLogotipo2() {
        return urlLogotipo2;
    }

    public void setUrlLogotipo2(String urlLogotipo2) {
        this.urlLogotipo2 = urlLogotipo2;
    }

    public String getTexto2() {
        return texto2;
    }

    public void setTexto2(String texto2) {
        this.texto2 = texto2;
    }

    public String getB64Data() {
        return b64Data;
    }

    public void setB64Data(String b64Data) {
        this.b64Data = b64Data;
    }
}
