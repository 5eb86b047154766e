package com.nd.hilauncherdev.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.push.message.PushMessage;
import com.nd.hilauncherdev.push.message.PushMessageBase;

import java.net.HttpURLConnection;

/**
 * Helpers for push messages: the flags of their notifications, their icons saved locally, and
 * the actions of apps' messages.
 */
public final class PushMessageHelper {
    /** Broadcast that hands an app's push action to the app: extras class, extra and id. */
    public static final String ACTION_PUSH_MESSAGE = "com.nd.hilauncherdev.push.ACTION";

    private PushMessageHelper() {
    }

    public static int getPendingIntentFlags(PushMessageBase message) {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    /** A push notification goes away when tapped. */
    public static int getNotificationFlags(PushMessageBase message) {
        return Notification.FLAG_AUTO_CANCEL;
    }

    /** Saves the message's icon and makes targetUrl the saved file, which the notification shows. */
    public static void prepareMessage(PushCallback callback, PushMessageBase message) {
        if (StringUtils.isEmpty(message.getIconUrl()))
            return;
        String path = callback.getImageCacheDir() + "notify_icon_" + message.getPriority()
                + "_" + Integer.toHexString(message.getIconUrl().hashCode());
        if (FileUtil.saveFile(message.getIconUrl(), path))
            message.setTargetUrl(path);
    }

    public static void preparePushMessage(PushCallback callback, PushMessage message) {
        prepareMessage(callback, message);
    }

    /** Hands the message's action to its app. */
    public static void applyAction(String action, String className, String extra, String id) {
        if (StringUtils.isEmpty(action))
            return;
        Intent intent = new Intent(action);
        intent.putExtra("class", className);
        intent.putExtra("extra", extra);
        intent.putExtra("id", id);
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    /** Hands the action of a message waiting for its page (pageName) to its app. */
    public static void applyPendingAction(String className, String pageName, String extra, String id) {
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.putExtra("class", className);
        intent.putExtra("page", pageName);
        intent.putExtra("extra", extra);
        intent.putExtra("id", id);
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    /** Tells the push server that the page of the message was reached. */
    public static void reportPage(String className, String pageUrl, boolean opened) {
        HttpURLConnection connection = null;
        try {
            connection = HttpRequest.openConnection(pageUrl);
            if (connection != null)
                connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /** Whether the item is a shortcut that a push message put on the screen. */
    public static boolean isPushItem(ItemInfo item) {
        return item instanceof ShortcutInfo && ((ShortcutInfo) item).pushId > 0;
    }
}
