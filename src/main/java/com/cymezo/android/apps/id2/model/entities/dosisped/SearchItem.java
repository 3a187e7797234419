/*
 * Holds one search result as a mutable bean filled through setters. Every field is kept as given,
 * and tipo is an int that this class doesn't check against any fixed set of values.
 */
package com.cymezo.android.apps.id2.model.entities.dosisped;

/**
 * One result of the dosisped_pa search: id_pa, search_text, principio_activo and a tipo.
 */
public class SearchItem {
    private int id;
    private String searchName;
    private String displayName;
    private int tipo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
}
