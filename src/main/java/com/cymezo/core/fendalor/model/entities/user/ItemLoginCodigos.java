/*
 * Parses the login codes payload into a session length in seconds, a list of zones and a list of
 * sponsors, and exposes accessors that read those lists by position. Each of the three sections is
 * parsed in its own try block, so a failure in one leaves the others intact and falls back to a
 * default or an empty list. Each parsed zone is appended both as an ItemLoginZona to zonas and as
 * its Zona to mzonas, so the two lists share indices while neither is replaced.
 */
package com.cymezo.core.fendalor.model.entities.user;

import com.cymezo.core.fendalor.common.LogFendalor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemLoginCodigos {

    protected static final String TAG = "ItemLoginCodigos";
    public ArrayList<ItemLoginZona> zonas;
    /**
     * Holds the Zona that each ItemLoginZona built, in the same order as zonas; it is filled
     * alongside zonas during parsing.
     */
    public ArrayList<Zona> mzonas;
    public ArrayList<ItemLoginPatrocinador> patrocinadores;
    private long tiempo_sesion;

    public ItemLoginCodigos() {
        zonas = new ArrayList<ItemLoginZona>();

        mzonas= new ArrayList<Zona>();
        patrocinadores = new ArrayList<ItemLoginPatrocinador>();
        tiempo_sesion =  3600; //una hora
    }

    public ItemLoginCodigos(JSONObject json){

        zonas = new ArrayList<ItemLoginZona>();
        mzonas= new ArrayList<Zona>();
        patrocinadores = new ArrayList<ItemLoginPatrocinador>();

        try {
            // A missing or non-numeric value falls through to the catch, which restores the 3600
            // default.
            tiempo_sesion = json.getLong("tiempo_sesion");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - tiempo_sesion ", e);
            tiempo_sesion =  3600; //una hora

        }

        try {
            JSONArray arrayZonas = json.getJSONArray("zonas");
            // If an element fails midway, the zones parsed before it stay in both lists. For
            // example, with three entries and a second entry that is not an object, zonas and
            // mzonas each end with one element.
            zonas = new ArrayList<ItemLoginZona>();
            for(int i=0; i<arrayZonas.length(); i++){
                ItemLoginZona itemLoginZona = new ItemLoginZona(arrayZonas.getJSONObject(i));
                zonas.add(itemLoginZona);
                 mzonas.add(itemLoginZona.getmZona());
            }


        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - zonas ", e);
        }

        try {
            JSONArray arrayPatrocinadores = json.getJSONArray("patrocinadores");
            // Same partial fill as the zones when an entry is not a JSON object.
            patrocinadores = new ArrayList<ItemLoginPatrocinador>();
            for(int i=0; i<arrayPatrocinadores.length(); i++){
                ItemLoginPatrocinador itemLoginPatrocinador = new ItemLoginPatrocinador(arrayPatrocinadores.getJSONObject(i));
                patrocinadores.add(itemLoginPatrocinador);
            }
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - patrocinadores ", e);
        }


    }

    public long getTiempo_sesion() {
        return tiempo_sesion;
    }

    public void setTiempo_sesion(long tiempo_sesion) {
        this.tiempo_sesion = tiempo_sesion;
    }

    public int getZonasSize(){
        return zonas.size();
    }

    public int getPatrocinadoresSize(){
        return patrocinadores.size();
    }

    /**
     * Position must lie within 0 to getZonasSize() - 1, otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    public String getZona(int position){
        return zonas.get(position).getZona();
    }

    /**
     * Changes only the code string on the ItemLoginZona; the matching Zona in mzonas keeps the
     * name set during parsing.
     */
    public void setZona(int position, String zonaCodigo){
        zonas.get(position).setZona(zonaCodigo);
    }

    /**
     * The sponsor accessors below share one bound: position must be below getPatrocinadoresSize().
     */
    public String getNombrePatrocinador(int position){
        return patrocinadores.get(position).getNombre();
    }

    public String getUrl_logotipoPatrocinador(int position){
        return patrocinadores.get(position).getUrlLogotipo();
    }
    public String getTextoPatrocinador(int position){
        return patrocinadores.get(position).getTexto();
    }

    public String getUrl_logotipoPatrocinador2(int position){
        return patrocinadores.get(position).getUrlLogotipo2();
    }
    public String getTextoPatrocinador2(int position){
        return patrocinadores.get(position).getTexto2();
    }

    /**
     * Returns the sponsor's link_pagina_inicio value.
     */
    public String getLink_imagenPatrocinador(int position){
        return patrocinadores.get(position).getLinkPaginaInicio();
    }

    public ArrayList<Zona> getMzonas() {
        return mzonas;
    }

    /**
     * Replaces only mzonas and leaves zonas as it is, so the two lists may no longer line up by
     * index.
     */
    public void setMzonas(ArrayList<Zona> mzonas) {
        this.mzonas = mzonas;
    }
}
