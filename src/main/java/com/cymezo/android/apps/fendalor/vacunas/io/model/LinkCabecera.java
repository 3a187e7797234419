package com.cymezo.android.apps.fendalor.vacunas.io.model;

/**
 * Target of a header tap: type is docalert, tool, deeplink or a web page, url the id or address.
 */
public class LinkCabecera {

    private String url;
    private String type;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
