/*
 * Shows toasts and posts notifications. showToast, showToastById and showMessage share one static
 * Toast, created on first use and afterwards only given new text, so repeated calls reuse it
 * instead of stacking toasts. The other toast methods build a fresh Toast on each call.
 * showNotification posts an auto-cancelling notification that opens the given intent.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class MessageHelper {

    /**
     * Null until a reusing method first runs; it is built with the Context of that first call.
     */
    public static Toast toast = null;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showToast(Context context, int stringid) {
        showToastById(context, stringid);
    }

    public static void showToastById(Context context, int stringid) {
        if (toast == null) {
            toast = Toast.makeText(context, stringid, Toast.LENGTH_SHORT);
        } else {
            toast.setText(stringid);
        }
        toast.show();
    }

    public static void showShortToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastById(Context context, int stringid) {
        Toast.makeText(context, stringid, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastById(Context context, int stringid) {
        Toast.makeText(context, stringid, Toast.LENGTH_LONG).show();
    }

    public static void showNotification(Context context, int drawableId, int titleId, int textId, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call with an equal intent updates
        // the existing PendingIntent's extras rather than adding another.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(context).setSmallIcon(drawableId)
                .setTicker(context.getString(titleId)).setWhen(System.currentTimeMillis())
                .setContentTitle(context.getResources().getString(titleId))
                .setContentText(context.getString(textId)).setContentIntent(pi).build();
        // Assignment replaces whatever flags build() set, leaving only auto-cancel, so a tap
        // dismisses the notification.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        // titleId doubles as the notification id, so a second call with the same title replaces
        // the shown notification.
        nm.notify(titleId, n);
    }

    public static void showLongToast(Context context, int stringid) {
        showLongToastById(context, stringid);
    }

    public static void showMessage(Context context, int stringid) {
        showToastById(context, stringid);
    }
}
