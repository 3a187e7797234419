/*
 * Gson model shared by the server inbox and the push payload, stored whole as JSON by
 * NotificationsDataSource. The inbox reads its read state from a separate column rather than from
 * this JSON. getDateString turns the seconds timestamp into the day key.
 */
package com.cymezo.core.fendalor.model.db.notifications;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A notification of the inbox (notificaciones/getNotifications.json) or of an FCM push; the JSON
 * keys are the push payload's. timestamp is in seconds.
 */
public class FendalorNotification {
    @SerializedName("pid") private int pid;
    @SerializedName("org") private String origen;
    @SerializedName("title") private String title;
    @SerializedName("message") private String content;
    @SerializedName("url") private String url;
    @SerializedName("deeplink") private String deepLink;
    @SerializedName("dl") private String dl;
    /**
     * A payload without imageUrl keeps this empty default, because Gson only overwrites fields
     * whose keys are present.
     */
    @SerializedName("imageUrl") private String imageUrl = "";
    @SerializedName("badge") private long badge;
    /**
     * Boxed, so a missing key stays null; NotificationsDataSource then stores NULL in its
     * timestamp column.
     */
    @SerializedName("timestamp") private Long timestamp;
    /**
     * Overwritten from the leido column whenever notifications are read back from the local table.
     */
    @SerializedName("leido") private boolean leido;
    @SerializedName("actions") private ArrayList<NotificationAction> actions;

    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public String getOrigen() { return origen; }
    public void setOrigen(String origen) { this.origen = origen; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDeepLink() { return deepLink; }
    public void setDeepLink(String deepLink) { this.deepLink = deepLink; }
    public String getDl() { return dl; }
    public void setDl(String dl) { this.dl = dl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public long getBadge() { return badge; }
    public void setBadge(long badge) { this.badge = badge; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public boolean isLeido() { return leido; }
    public void setLeido(boolean leido) { this.leido = leido; }
    public ArrayList<NotificationAction> getActions() { return actions; }
    public void setActions(ArrayList<NotificationAction> actions) { this.actions = actions; }

    /** The day of the notification, dd/MM/yyyy, that the inbox groups by. */
    public String getDateString() {
        // Seconds are multiplied by 1000 into milliseconds and formatted in the device's default
        // time zone. Example: 86400 gives 02/01/1970 in UTC. A null timestamp falls back to 0,
        // which is the epoch day.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date((timestamp == null ? 0 : timestamp) * 1000));
    }

    @Override
    public String toString() {
        // Lists only the identifying fields; the content and the actions are left out.
        return "FendalorNotification{pid=" + pid + ", title=" + title + ", url=" + url + ", deepLink=" + deepLink + "}";
    }
}
