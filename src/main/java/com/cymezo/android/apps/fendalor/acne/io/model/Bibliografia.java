/*
 * Holds the title and URL of one bibliography entry; both are set once in the constructor and only
 * read afterwards.
 */
package com.cymezo.android.apps.fendalor.acne.io.model;

/**
 * One bibliography entry of an expert answer.
 */
public class Bibliografia {

    private String title;
    private String url;

    public Bibliografia(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() { return title; }

    public String getUrl() { return url; }
}
