package com.cymezo.core.fendalor.model.entities.favoritos;

/**
 * Opción del filtro de favoritos: name shown, value the contenido_type it selects.
 */
public class FavoritoFiltro {
    private String name;
    private String value;
    private boolean selected;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
