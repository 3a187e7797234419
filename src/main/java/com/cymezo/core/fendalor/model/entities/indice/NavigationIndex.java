package com.cymezo.core.fendalor.model.entities.indice;

/**
 * Nodo de un índice de navegación (tabla indice_navegacion): ATC, especialidad-actividad farmacológica,
 * especialidad-patología. nivel and ids are kept as the strings the table holds.
 */
public class NavigationIndex {
    private String id;
    private String name;
    private String tipo;
    private String nivel;
    private String parent_id;
    private String lbl_id;
    private int isFinal;
    private boolean header;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }
    public String getNivel() { return nivel; }
    public void setNivel(String nivel) { this.nivel = nivel; }
    public String getParent_id() { return parent_id; }
    public void setParent_id(String parent_id) { this.parent_id = parent_id; }
    public String getLbl_id() { return lbl_id; }
    public void setLbl_id(String lbl_id) { this.lbl_id = lbl_id; }
    /** is_final of the row: 0 while the node has children. */
    public int isFinal() { return isFinal; }
    public void setFinal(int isFinal) { this.isFinal = isFinal; }
    public boolean isHeader() { return header; }
    public void setHeader(boolean header) { this.header = header; }
}
