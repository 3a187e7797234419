/*
 * Holds one sponsor news item: its id, title, full content and summary, image, creation time, an
 * in-app link with its button text, and a PDF url. Every value is stored as given by plain
 * setters, with no parsing or checks.
 */
package com.cymezo.core.fendalor.views.noticias.model;

/**
 * Noticia del patrocinador (tabla noticias_patrocinador).
 */
public class Noticia {
    private int id;
    private String title;
    private String content;
    private String resume;
    private String image;
    /**
     * Stored as a long; this class gives it no unit and does no conversion.
     */
    private long creationDate;
    private String linkApp;
    private String textoBoton;
    private String urlPdf;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getResume() { return resume; }
    public void setResume(String resume) { this.resume = resume; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public long getCreationDate() { return creationDate; }
    public void setCreationDate(long creationDate) { this.creationDate = creationDate; }
    /**
     * linkApp and textoBoton are separate fields, and nothing here requires the button text to
     * have a link, or the link to have button text.
     */
    public String getLinkApp() { return linkApp; }
    public void setLinkApp(String linkApp) { this.linkApp = linkApp; }
    public String getTextoBoton() { return textoBoton; }
    public void setTextoBoton(String textoBoton) { this.textoBoton = textoBoton; }
    public String getUrlPdf() { return urlPdf; }
    public void setUrlPdf(String urlPdf) { this.urlPdf = urlPdf; }
}
