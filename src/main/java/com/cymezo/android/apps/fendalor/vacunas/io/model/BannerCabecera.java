/*
 * Plain holder of a header's title, subtitle, image and tap target. Gson fills the private fields
 * by their names, so renaming a field stops it from being read, and keys absent from the reply
 * leave their fields null.
 */
package com.cymezo.android.apps.fendalor.vacunas.io.model;

/**
 * Header of the vaccines home: the getCabeceras.json reply (Gson) and the row of cabecera_modulo.
 */
public class BannerCabecera {

    private String title;
    private String subtitle;
    private String imagen;
    private LinkCabecera link;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getImagen() { return imagen; }

    public void setImagen(String imagen) { this.imagen = imagen; }

    public LinkCabecera getLink() { return link; }

    public void setLink(LinkCabecera link) { this.link = link; }
}
