/*
 * Holds the Gson-decoded reply of the version check. It carries app and database versions, a
 * timestamp and uri, three upgrade flags, and a list of UpdateSentences entries. Every getter
 * returns its field unchanged except getVersiondb, which joins two fields.
 */
package com.cymezo.core.fendalor.io.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VersionResponse {

    @SerializedName("app")
    private String app;
    @SerializedName("versionapp")
    private String versionapp;
    @SerializedName("versiondb")
    private String versiondb;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("uri")
    private String uri;
    /**
     * The three upgrade flags are Strings rather than booleans, so Gson keeps whatever text the
     * server sends and callers must interpret it.
     */
    @SerializedName("existsappupgrade")
    private String existsappupgrade;
    @SerializedName("requiresappupgrade")
    private String requiresappupgrade;
    @SerializedName("requiresdbupgrade")
    private String requiresdbupgrade;
    /**
     * Null when the reply has no update key; otherwise Gson fills an ArrayList of UpdateSentences
     * entries.
     */
    @SerializedName("update")
    private ArrayList<UpdateSentences> update;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getVersionapp() {
        return versionapp;
    }

    public void setVersionapp(String versionapp) {
        this.versionapp = versionapp;
    }

    // Combined form: "<versionapp>(<versiondb>)"
    public String getVersiondb() {
        // For example, versionapp "3.2" and versiondb "17" give "3.2(17)". A missing field appears
        // as the text null through string concatenation, as in "3.2(null)".
        return versionapp + "(" + versiondb + ")";
    }

    /**
     * Stores only the raw value, so getVersiondb does not return what was set here but the
     * combined form with versionapp in front.
     */
    public void setVersiondb(String versiondb) {
        this.versiondb = versiondb;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getExistsappupgrade() {
        return existsappupgrade;
    }

    public void setExistsappupgrade(String existsappupgrade) {
        this.existsappupgrade = existsappupgrade;
    }

    public String getRequiresappupgrade() {
        return requiresappupgrade;
    }

    public void setRequiresappupgrade(String requiresappupgrade) {
        this.requiresappupgrade = requiresappupgrade;
    }

    public String getRequiresdbupgrade() {
        return requiresdbupgrade;
    }

    public void setRequiresdbupgrade(String requiresdbupgrade) {
        this.requiresdbupgrade = requiresdbupgrade;
    }

    public ArrayList<UpdateSentences> getUpdate() {
        return update;
    }

    public void setUpdate(ArrayList<UpdateSentences> update) {
        this.update = update;
    }
}
