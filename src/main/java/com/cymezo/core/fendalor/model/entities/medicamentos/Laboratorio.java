/*
 * Holds a laboratory's id, name and url as plain values; the url is stored as given, and nothing
 * here checks or opens it.
 */
package com.cymezo.core.fendalor.model.entities.medicamentos;

/**
 * Laboratorio (tabla laboratorio).
 */
public class Laboratorio {
    private int id;
    private String nombre;
    private String url;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
