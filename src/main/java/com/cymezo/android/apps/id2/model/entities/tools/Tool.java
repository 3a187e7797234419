package com.cymezo.android.apps.id2.model.entities.tools;

/**
 * A calculator of the herramienta table. nativo marks the tools the app opens natively instead of
 * as HTML.
 */
public class Tool {
    private int id;
    private String name = "";
    private String description = "";
    private String filename = "";
    private boolean nativo;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public boolean getNativo() { return nativo; }
    public void setNativo(boolean nativo) { this.nativo = nativo; }
}
