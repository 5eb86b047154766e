package com.nd.hilauncherdev.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;
import com.nd.hilauncherdev.push.message.BigPictureMessage;
import com.nd.hilauncherdev.push.message.PushBatch;
import com.nd.hilauncherdev.push.message.PushExtras;
import com.nd.hilauncherdev.push.message.PushMessageBase;

/**
 * What PushManager leaves to the launcher: the poll interval, storing a polled batch, the
 * notification views, and marking messages handled.
 */
public interface PushCallback {
    int getPollIntervalSeconds();

    void setPollIntervalSeconds(int seconds);

    /** Keeps the batch's messages; extras are handed to the handler. */
    void applyBatch(PushBatch batch, Handler handler);

    void markMessageHandled(String messageId);

    RemoteViews createNotificationView(PushMessageBase message);

    RemoteViews createCountNotificationView(PushMessageBase message, int count, int notifyId);

    RemoteViews createBigPictureView(BigPictureMessage message, Context context, Bitmap picture, int count, int notifyId);

    int getFirstActionIcon();

    int getSecondActionIcon();

    /** Folder of the pictures saved for notifications, ending with a separator. */
    String getImageCacheDir();

    void handleExtras(Context context, PushExtras extras);

    /** Runs a command message (flag 4). */
    void processCommand();

    /** Shows an on-screen ad (flag 8). */
    void showAd(PushMessageBase message);

    LauncherBubbleView createBubbleView(String text, int screen, View anchor);

    void onBadgeCleared(String count);
}
