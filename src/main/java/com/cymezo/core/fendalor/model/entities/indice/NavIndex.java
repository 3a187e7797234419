/*
 * Mutable row model for index lists. The id, level, parent and type are all strings. header marks
 * a section heading row, and isFinal marks a leaf.
 */
package com.cymezo.core.fendalor.model.entities.indice;

/**
 * Entrada de una lista de índice (índice principal, laboratorios, medicamentos de un laboratorio),
 * optionally a section header.
 */
public class NavIndex {
    private String id;
    private String name;
    private String nivel;
    private String parent_id;
    private String tipo;
    private boolean header;
    private boolean isFinal;

    public NavIndex() {
    }

    /**
     * Sets only id and name; nivel, parent_id and tipo stay null, and both flags stay false.
     */
    public NavIndex(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNivel() { return nivel; }
    public void setNivel(String nivel) { this.nivel = nivel; }
    public String getParent_id() { return parent_id; }
    public void setParent_id(String parent_id) { this.parent_id = parent_id; }
    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }
    public boolean isHeader() { return header; }
    public void setHeader(boolean header) { this.header = header; }
    public boolean isFinal() { return isFinal; }
    /**
     * The boolean isFinal here differs from NavigationIndex, which keeps the raw int.
     */
    public void setFinal(boolean isFinal) { this.isFinal = isFinal; }
}
