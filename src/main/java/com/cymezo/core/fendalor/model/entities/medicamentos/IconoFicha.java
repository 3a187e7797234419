/*
 * Holds the data for one tool button of a sheet: its type, the content it opens, icon names for
 * the normal and active states, its label and header text, its sort position and a trace name. It
 * is a plain holder; nothing here sorts by orden or chooses between icono and iconoActivo.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

/**
 * Botón/icono de herramienta de una ficha (iconos_medicamentos, iconos_pas, iconos_combinaciones,
 * iconos_ficha_medicamentos): contenido is the url it opens.
 */
public class IconoFicha {
    private int tipo;
    private String contenido;
    private String icono;
    private String iconoActivo;
    private String texto;
    private String textoCabecera;
    /**
     * orden is only stored here, so callers that need a sequence must sort on it themselves.
     */
    private int orden;
    private String nombreTraza;

    public int getTipo() { return tipo; }
    public void setTipo(int tipo) { this.tipo = tipo; }
    public String getContenido() { return contenido; }
    public void setContenido(String contenido) { this.contenido = contenido; }
    public String getIcono() { return icono; }
    public void setIcono(String icono) { this.icono = icono; }
    public String getIconoActivo() { return iconoActivo; }
    public void setIconoActivo(String iconoActivo) { this.iconoActivo = iconoActivo; }
    public String getTexto() { return texto; }
    public void setTexto(String texto) { this.texto = texto; }
    public String getTextoCabecera() { return textoCabecera; }
    public void setTextoCabecera(String textoCabecera) { this.textoCabecera = textoCabecera; }
    public int getOrden() { return orden; }
    public void setOrden(int orden) { this.orden = orden; }
    /**
     * The getter is named getnombreTraza, with a lowercase n, while the setter is setNombreTraza;
     * callers must use these exact names.
     */
    public String getnombreTraza() { return nombreTraza; }
    public void setNombreTraza(String nombreTraza) { this.nombreTraza = nombreTraza; }
}
