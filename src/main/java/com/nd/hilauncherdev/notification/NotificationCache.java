package com.nd.hilauncherdev.notification;

/**
 * When the notification view's content was last refreshed; 0 makes the next show refresh it.
 */
final class NotificationCache {
    private long lastUpdate;

    void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
