/*
 * Holds four strings that Gson fills from, or writes to, the JSON keys version_origen,
 * version_destino, url and changed, through the field annotations. Every field is a plain getter
 * and setter pair with no checks, so a key missing from the JSON leaves its field null.
 */
package com.cymezo.android.apps.fendalor.vacunas.io.model;

import com.google.gson.annotations.SerializedName;

public class UpdateSentences {

    /**
     * Gson matches this field by the annotated key, not by the Java field name, so renaming the
     * field does not change the JSON format.
     */
    @SerializedName("version_origen")
    private String versionOrigen;

    @SerializedName("version_destino")
    private String versionDestino;

    @SerializedName("url")
    private String url;

    @SerializedName("changed")
    private String changed;


    public String getVersionOrigen() {
        return versionOrigen;
    }

    public void setVersionOrigen(String versionOrigen) {
        this.versionOrigen = versionOrigen;
    }

    public String getVersionDestino() {
        return versionDestino;
    }

    public void setVersionDestino(String versionDestino) {
        this.versionDestino = versionDestino;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }
}
