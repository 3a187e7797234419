package com.cymezo.android.apps.fendalor.acne.io.model;

/**
 * One home button label, read from menu_home.
 */
public class NavHome {

    private String titulo;

    public NavHome(String titulo) { this.titulo = titulo; }

    public String getTitulo() { return titulo; }
}
