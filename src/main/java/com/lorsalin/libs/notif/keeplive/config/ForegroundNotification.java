/*
 * Holds the title, description, icon resource and tap listener given to the constructor; of these,
 * only the listener can be read back, through its getter.
 */
package com.lorsalin.libs.notif.keeplive.config;

/**
 * What the keep-alive foreground notification shows, and who is told when it is tapped.
 */
public class ForegroundNotification {
    private String title;
    private String description;
    private int iconRes;
    private ForegroundNotificationClickListener foregroundNotificationClickListener;

    public ForegroundNotification(String title, String description, int iconRes, ForegroundNotificationClickListener foregroundNotificationClickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.foregroundNotificationClickListener = foregroundNotificationClickListener;
    }

    /**
     * May return null, as the constructor accepts null; NotificationClickReceiver checks for it.
     */
    public ForegroundNotificationClickListener getForegroundNotificationClickListener() {
        return foregroundNotificationClickListener;
    }
}
