/*
 * Holds one icon as three Strings with getters and setters; all are null until set, and none is
 * checked.
 */
package com.cymezo.android.apps.id2.model.entities.biblioteca;

/**
 * An icon of getDocumentos.json: its id, text and image URL.
 */
public class IconoBiblioteca {
    private String id_icono;
    private String texto_icono;
    private String url;

    public String getId_icono() { return id_icono; }
    public void setId_icono(String id_icono) { this.id_icono = id_icono; }
    public String getTexto_icono() { return texto_icono; }
    public void setTexto_icono(String texto_icono) { this.texto_icono = texto_icono; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
