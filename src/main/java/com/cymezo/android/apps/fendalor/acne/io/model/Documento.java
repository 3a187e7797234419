package com.cymezo.android.apps.fendalor.acne.io.model;

/**
 * A document of the acne module; link is the file shown through the online viewer, compartir 1
 * offers sending it by e-mail.
 */
public class Documento {

    private int id;
    private String title;
    private String link;
    private int compartir;

    public Documento(int id, String title, String link, int compartir) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.compartir = compartir;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getLink() { return link; }

    public int getCompartir() { return compartir; }
}
