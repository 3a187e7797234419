package com.cymezo.android.apps.fendalor.acne.io.model;

/**
 * Header of the acne home: the getCabeceras.json reply (Gson) and the row of cabecera_modulo.
 */
public class BannerCabecera {

    private String title;
    private String subtitle;
    private String imagen;
    private Link link;

    /**
     * Target of a header tap: type is docalert, document, tool, deeplink or a web page.
     */
    public static class Link {
        private String url;
        private String type;

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        public String getType() { return type; }

        public void setType(String type) { this.type = type; }
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getImagen() { return imagen; }

    public void setImagen(String imagen) { this.imagen = imagen; }

    public Link getLink() { return link; }

    public void setLink(Link link) { this.link = link; }
}
