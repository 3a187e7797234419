/*
 * Pairs the campaign list and the icon list of one response. Neither list is created here, so both
 * getters return null until a setter runs.
 */
package com.cymezo.android.apps.id2.model.entities.biblioteca;

import java.util.ArrayList;

/**
 * The answer of getDocumentos.json: campaigns and icons.
 */
public class BibliotecaWSResult {
    private ArrayList<CampanaBiblioteca> campanas;
    private ArrayList<IconoBiblioteca> iconos;

    public ArrayList<CampanaBiblioteca> getCampanas() { return campanas; }
    public void setCampanas(ArrayList<CampanaBiblioteca> campanas) { this.campanas = campanas; }
    public ArrayList<IconoBiblioteca> getIconos() { return iconos; }
    public void setIconos(ArrayList<IconoBiblioteca> iconos) { this.iconos = iconos; }
}
