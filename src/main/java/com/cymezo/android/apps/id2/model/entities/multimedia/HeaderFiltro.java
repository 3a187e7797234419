package com.cymezo.android.apps.id2.model.entities.multimedia;

/**
 * The title of a multimedia filter group; two headers are equal when their titles are.
 */
public class HeaderFiltro {
    private final String title;
    private boolean active;

    public HeaderFiltro(String title, boolean active) {
        this.title = title;
        this.active = active;
    }

    public String getTitle() { return title; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeaderFiltro && title.equals(((HeaderFiltro) o).title);
    }

    @Override
    public int hashCode() { return title.hashCode(); }
}
