/*
 * Carries one expert answer (title, answer text, author and category), which the data source
 * builds from a row of respuestas. Author and category are nested value types, so the author's
 * name and image travel together and the category holds only its name. The bibliography list is
 * not set by the constructor and stays null until setBibliographyList is called.
 */
package com.cymezo.android.apps.fendalor.acne.io.model;

import java.util.ArrayList;

/**
 * An expert answer: the getModuleFaq.json items (Gson) and the rows of respuestas.
 */
public class RespuestasExpertas {

    private int id;
    private String title;
    private String answer;
    private Autor autor;
    private Category category;
    private ArrayList<Bibliografia> bibliographyList;

    public static class Autor {
        private String name;
        private String image;

        public Autor(String name, String image) {
            this.name = name;
            this.image = image;
        }

        public String getName() { return name; }

        public String getImage() { return image; }
    }

    public static class Category {
        private String name;

        public Category(String name) { this.name = name; }

        public String getName() { return name; }
    }

    /**
     * Keeps the given author and category objects as they are; the bibliography is left unset.
     */
    public RespuestasExpertas(int id, String title, String answer, Autor autor, Category category) {
        this.id = id;
        this.title = title;
        this.answer = answer;
        this.autor = autor;
        this.category = category;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getAnswer() { return answer; }

    public Autor getAutor() { return autor; }

    public Category getCategory() { return category; }

    public void setBibliographyList(ArrayList<Bibliografia> bibliographyList) { this.bibliographyList = bibliographyList; }
}
