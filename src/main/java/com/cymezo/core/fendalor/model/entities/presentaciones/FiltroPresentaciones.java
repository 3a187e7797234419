package com.cymezo.core.fendalor.model.entities.presentaciones;

/**
 * Opción del filtro de presentaciones (forma, concentración, excipiente, financiación, CCAA);
 * id is only set for a comunidad autónoma.
 */
public class FiltroPresentaciones {
    private String nombre;
    private int id;
    private boolean selected;

    public FiltroPresentaciones(String nombre, boolean selected) {
        this.nombre = nombre;
        this.selected = selected;
    }

    public FiltroPresentaciones(String nombre, int id, boolean selected) {
        this(nombre, selected);
        this.id = id;
    }

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
