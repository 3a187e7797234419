/*
 * Holds one gallery item as a mutable bean: an int id and a visit count plus text fields, all kept
 * exactly as set, with no parsing, defaults or checks. Strings stay null until set.
 */
package com.cymezo.android.apps.id2.model.entities.multimedia;

/**
 * An image or video of the multimedia gallery (table multimedia).
 */
public class ItemMedia {
    private int id;
    private String titulo;
    private String descripcion;
    /**
     * The format is plain text; this class has no list of allowed values and doesn't itself tell
     * images from videos.
     */
    private String formato;
    /**
     * The date stays a string with no parsing here, so ordering by it is correct only if the text
     * sorts the same way the dates do.
     */
    private String fecha;
    private String palabras_clave;
    private String fuentes;
    private String autor;
    private String copyright;
    private int count_visitas;
    /**
     * The page, media, thumbnail and watermark URLs are four separate fields; none is built from
     * another here, so each must be set on its own.
     */
    private String url_page;
    private String url_media;
    private String url_thumb;
    private String url_watermark;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }
    public String getDescripcion() { return descripcion; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
    public String getFormato() { return formato; }
    public void setFormato(String formato) { this.formato = formato; }
    public String getFecha() { return fecha; }
    public void setFecha(String fecha) { this.fecha = fecha; }
    public String getPalabras_clave() { return palabras_clave; }
    public void setPalabras_clave(String palabras_clave) { this.palabras_clave = palabras_clave; }
    public String getFuentes() { return fuentes; }
    public void setFuentes(String fuentes) { this.fuentes = fuentes; }
    public String getAutor() { return autor; }
    public void setAutor(String autor) { this.autor = autor; }
    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
    public int getCount_visitas() { return count_visitas; }
    public void setCount_visitas(int count_visitas) { this.count_visitas = count_visitas; }
    public String getUrl_page() { return url_page; }
    public void setUrl_page(String url_page) { this.url_page = url_page; }
    public String getUrl_media() { return url_media; }
    public void setUrl_media(String url_media) { this.url_media = url_media; }
    public String getUrl_thumb() { return url_thumb; }
    public void setUrl_thumb(String url_thumb) { this.url_thumb = url_thumb; }
    public String getUrl_watermark() { return url_watermark; }
    public void setUrl_watermark(String url_watermark) { this.url_watermark = url_watermark; }
}
