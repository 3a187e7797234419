/*
 * Holds one campaign as a mutable bean in which every scalar, including the order and the dates,
 * is a String, so nothing is parsed or checked on the way in. The two lists start as null and are
 * replaced whole by their setters.
 */
package com.cymezo.android.apps.id2.model.entities.biblioteca;

import java.util.ArrayList;

/**
 * A library campaign of getDocumentos.json: the icon shown on the sheets of the medicines in espeunic and its documents.
 */
public class CampanaBiblioteca {
    private String id_campana;
    /**
     * The espeunic list is null until set, so callers must check it before iterating.
     */
    private ArrayList<String> espeunic;
    private String id_icono;
    private String id_texto_icono;
    private String id_texto_cabecera;
    private String tipo;
    private String url;
    /**
     * Kept as text, so string comparison puts "10" before "9"; any numeric ordering must parse it
     * first.
     */
    private String orden;
    private String tipo_icono_trazas;
    /**
     * The start and end dates stay raw strings with no parsing here, so comparing them as dates
     * needs a parse that matches their format.
     */
    private String fecha_inicio;
    private String fecha_fin;
    /**
     * Null until set; the getter returns this same list object, so changes made through it show up
     * in the campaign.
     */
    private ArrayList<DocumentoBiblioteca> documentos;

    public String getId_campana() { return id_campana; }
    public void setId_campana(String id_campana) { this.id_campana = id_campana; }
    public ArrayList<String> getEspeunic() { return espeunic; }
    public void setEspeunic(ArrayList<String> espeunic) { this.espeunic = espeunic; }
    public String getId_icono() { return id_icono; }
    public void setId_icono(String id_icono) { this.id_icono = id_icono; }
    public String getId_texto_icono() { return id_texto_icono; }
    public void setId_texto_icono(String id_texto_icono) { this.id_texto_icono = id_texto_icono; }
    public String getId_texto_cabecera() { return id_texto_cabecera; }
    public void setId_texto_cabecera(String id_texto_cabecera) { this.id_texto_cabecera = id_texto_cabecera; }
    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getOrden() { return orden; }
    public void setOrden(String orden) { this.orden = orden; }
    public String getTipo_icono_trazas() { return tipo_icono_trazas; }
    public void setTipo_icono_trazas(String tipo_icono_trazas) { this.tipo_icono_trazas = tipo_icono_trazas; }
    public String getFecha_inicio() { return fecha_inicio; }
    public void setFecha_inicio(String fecha_inicio) { this.fecha_inicio = fecha_inicio; }
    public String getFecha_fin() { return fecha_fin; }
    public void setFecha_fin(String fecha_fin) { this.fecha_fin = fecha_fin; }
    public ArrayList<DocumentoBiblioteca> getDocumentos() { return documentos; }
    public void setDocumentos(ArrayList<DocumentoBiblioteca> documentos) { this.documentos = documentos; }
}
