/*
 * Plain holder of a series' long id and its name.
 */
package com.cymezo.core.fendalor.model.entities;

/**
 * Serie de un reto.
 */
public class Serie {
    private long id;
    private String nombre;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
}
