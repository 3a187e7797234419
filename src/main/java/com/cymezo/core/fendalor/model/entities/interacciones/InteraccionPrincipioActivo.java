/*
 * Holds one row describing an interaction between two active ingredients. It stores the ids and
 * names of both sides, a severity number, and the interaction's own name and description. Values
 * are set and read through plain getters and setters, and nothing here validates or links the
 * fields.
 */
package com.cymezo.core.fendalor.model.entities.interacciones;

/**
 * Interacción entre dos principios activos (tabla interaccionprincipioactivo); id is the interaccion.
 */
public class InteraccionPrincipioActivo {
    private int id;
    /**
     * paId and paId1 are the two sides of the pair, and each pairs with paNombre or paNombre1 by
     * suffix; this class does not order or compare them.
     */
    private int paId;
    private int paId1;
    private String paNombre;
    private String paNombre1;
    /**
     * severidad is stored as given, with no range check here.
     */
    private int severidad;
    private String nombre;
    private String descripcion;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getPaId() { return paId; }
    public void setPaId(int paId) { this.paId = paId; }
    public int getPaId1() { return paId1; }
    public void setPaId1(int paId1) { this.paId1 = paId1; }
    public String getPaNombre() { return paNombre; }
    public void setPaNombre(String paNombre) { this.paNombre = paNombre; }
    public String getPaNombre1() { return paNombre1; }
    public void setPaNombre1(String paNombre1) { this.paNombre1 = paNombre1; }
    public int getSeveridad() { return severidad; }
    public void setSeveridad(int severidad) { this.severidad = severidad; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public String getDescripcion() { return descripcion; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
}
