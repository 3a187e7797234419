/*
 * Carries one entry of the apps list as a plain mutable bean: every field is private behind a
 * getter and setter pair, and nothing is checked, defaulted or derived, so each value is exactly
 * what the caller last set. Numbers start at 0, strings at null and isCabecera at false until a
 * setter runs.
 */
package com.cymezo.android.apps.id2.model.entities.appskcs;

/**
 * A knowledge centre or partner app from /services/rest/general_data/getApps.json. isCabecera
 * marks a section header row in the legacy list, which carries only a title.
 */
public class Apps {
    private int id;
    private String title;
    private String description;
    private String link;
    private String installLink;
    private String iconUrl;
    /**
     * Both iconUrl and iconB64 are kept side by side, and nothing in this class fills one from the
     * other, so a caller uses whichever one is set.
     */
    private String iconB64;
    private long timestamp;
    private int orden;
    private String zona;
    private String plataforma;
    /**
     * An int rather than a boolean, kept as given; this class gives no meaning to any value, so
     * callers decide how 0 and other numbers are read.
     */
    private int visible;
    private boolean isCabecera;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getInstallLink() { return installLink; }
    public void setInstallLink(String installLink) { this.installLink = installLink; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getIconB64() { return iconB64; }
    public void setIconB64(String iconB64) { this.iconB64 = iconB64; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getOrden() { return orden; }
    public void setOrden(int orden) { this.orden = orden; }
    public String getZona() { return zona; }
    public void setZona(String zona) { this.zona = zona; }
    public String getPlataforma() { return plataforma; }
    public void setPlataforma(String plataforma) { this.plataforma = plataforma; }
    public int getVisible() { return visible; }
    public void setVisible(int visible) { this.visible = visible; }
    public boolean isCabecera() { return isCabecera; }
    public void setIsCabecera(boolean isCabecera) { this.isCabecera = isCabecera; }
}
