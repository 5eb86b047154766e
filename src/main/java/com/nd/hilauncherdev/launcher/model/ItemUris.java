/*
 * Builds content URIs for the provider's favorites table from three replaceable static strings.
 * The notify query parameter on each URI decides whether the provider notifies observers after a
 * change made through it.
 */
package com.nd.hilauncherdev.launcher.model;

import android.net.Uri;

public class ItemUris {
    public static String authority = "com.nd.android.launcher2.settings";
    public static String appPath = "com.nd.hilauncherdev";
    public static String favoritesPath = "favorites";

    /**
     * 获取当前桌面内容提供者的<code>Uri</code>,其中 <code>Uri</code>中的notify
     * ：表示是否执行变化后发出notify。
     * 
     * @return
     */
    public static Uri getNotifyUri() {
        return Uri.parse("content://" + authority + "/" + appPath + "/" + favoritesPath + "?notify=true");
    }

    public static Uri getNoNotifyUri() {
        return Uri.parse("content://" + authority + "/" + appPath + "/" + favoritesPath + "?notify=false");
    }
    
    /**
     * The third path segment makes UriParser select "_id=<itemId>"; unlike getContentUri(long),
     * notify=false here suppresses change notifications.
     */
    public static Uri getItemUri(long itemId) {
        return Uri.parse("content://" + authority + "/" + appPath + "/" + favoritesPath + "/" + itemId + "?notify=false");
    }

    /** The favorites table's URI; changes through it are notified. */
    public static Uri getContentUri() {
        // This method and the no-argument methods after it all return the notifying table URI.
        return getNotifyUri();
    }

    public static Uri contentUri() {
        return getNotifyUri();
    }

    public static Uri getItemsUri() {
        return getNotifyUri();
    }

    public static Uri insertUri() {
        return getNotifyUri();
    }

    /** One row's URI; changes through it are notified. */
    public static Uri getContentUri(long itemId) {
        return Uri.parse("content://" + authority + "/" + appPath + "/" + favoritesPath + "/" + itemId + "?notify=true");
    }

    public static Uri uriForId(long itemId) {
        return getContentUri(itemId);
    }

    public static Uri getUri(long itemId) {
        return getContentUri(itemId);
    }
}
