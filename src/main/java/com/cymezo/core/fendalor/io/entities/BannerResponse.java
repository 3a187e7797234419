/*
 * Holds one banner reply decoded by Gson from the ads endpoint. Each JSON key listed below maps to
 * a field with a plain getter and setter, and zone is an extra field without an explicit key.
 */
package com.cymezo.core.fendalor.io.entities;

import com.google.gson.annotations.SerializedName;

public class BannerResponse {

    @SerializedName("bannerId")
    private String bannerId;
    @SerializedName("title")
    private String title;
    @SerializedName("bannerContent")
    private String bannerContent;
    @SerializedName("clickUrl")
    private String clickUrl;
    /**
     * Decoded as an int, so this field stays 0 when the reply has no allowsClick key.
     */
    @SerializedName("allowsClick")
    private int allowsClick;

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key literally named zone. Otherwise
     * it stays null until setZone is called.
     */
    private String zone;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerContent() {
        return bannerContent;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getAllowsClick() {
        return allowsClick;
    }

    public void setAllowsClick(int allowsClick) {
        this.allowsClick = allowsClick;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
