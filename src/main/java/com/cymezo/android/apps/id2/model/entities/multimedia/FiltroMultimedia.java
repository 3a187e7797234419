package com.cymezo.android.apps.id2.model.entities.multimedia;

/**
 * One option of a multimedia filter group (a speciality, format, source, date order or view); the
 * specialities carry their id.
 */
public class FiltroMultimedia {
    private final String nombre;
    private final int id;
    private boolean selected;

    public FiltroMultimedia(String nombre, boolean selected) {
        this(nombre, 0, selected);
    }

    public FiltroMultimedia(String nombre, int id, boolean selected) {
        this.nombre = nombre;
        this.id = id;
        this.selected = selected;
    }

    public String getNombre() { return nombre; }
    public String getEspecialidad() { return nombre; }
    public int getId() { return id; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
