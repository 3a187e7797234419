/*
 * Holds one document as a mutable bean of Strings with no defaults, so every field is null until
 * set.
 */
package com.cymezo.android.apps.id2.model.entities.biblioteca;

/**
 * A library document of a campaign (table documentos_campanas), with its icon as Base64.
 */
public class DocumentoBiblioteca {
    private String id_documento;
    private String title;
    private String url;
    /**
     * The share flag is a String, not a boolean; this class gives no value a meaning, so callers
     * decide which text counts as on.
     */
    private String boton_compartir;
    private String texto_boton_compartir;
    /**
     * Both the icon id and the Base64 icon are stored, and neither is filled from the other here,
     * so a document may carry one, both or neither.
     */
    private String id_icono;
    private String iconB64;

    public String getId_documento() { return id_documento; }
    public void setId_documento(String id_documento) { this.id_documento = id_documento; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getBoton_compartir() { return boton_compartir; }
    public void setBoton_compartir(String boton_compartir) { this.boton_compartir = boton_compartir; }
    public String getTexto_boton_compartir() { return texto_boton_compartir; }
    public void setTexto_boton_compartir(String texto_boton_compartir) { this.texto_boton_compartir = texto_boton_compartir; }
    public String getId_icono() { return id_icono; }
    public void setId_icono(String id_icono) { this.id_icono = id_icono; }
    public String getIconB64() { return iconB64; }
    public void setIconB64(String iconB64) { this.iconB64 = iconB64; }
}
