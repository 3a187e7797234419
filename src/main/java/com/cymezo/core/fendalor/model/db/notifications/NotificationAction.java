package com.cymezo.core.fendalor.model.db.notifications;

/**
 * A button of a notification: its title and the link it opens.
 */
public class NotificationAction {
    private String title;
    private String link;

    public NotificationAction(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
