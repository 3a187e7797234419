/*
 * Mutable holder for a menu entry's title, position, content type and content id; all four fields
 * are filled through setters, and only titulo and idContenido can be read back.
 */
package com.cymezo.android.apps.fendalor.vacunas.io.model;

/**
 * One home menu entry, read from indice_navegacion.
 */
public class NavHome {

    private String titulo;
    private int orden;
    private String tipoContenido;
    private String idContenido;

    public String getTitulo() { return titulo; }

    public void setTitulo(String titulo) { this.titulo = titulo; }

    public void setOrden(int orden) { this.orden = orden; }

    public void setTipoContenido(String tipoContenido) { this.tipoContenido = tipoContenido; }

    public String getIdContenido() { return idContenido; }

    public void setIdContenido(String idContenido) { this.idContenido = idContenido; }
}
