package com.cymezo.android.apps.fendalor.acne.io.model;

/**
 * A category or A-Z topic of the expert answers; id_faq is its answer when it holds only one.
 */
public class FaqCategoria {

    private int id;
    private int id_faq;
    private String titulo;

    public FaqCategoria(int id, int id_faq, String titulo) {
        this.id = id;
        this.id_faq = id_faq;
        this.titulo = titulo;
    }

    public int getId() { return id; }

    public int getId_faq() { return id_faq; }

    public String getTitulo() { return titulo; }
}
