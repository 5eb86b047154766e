package com.nd.hilauncherdev.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;
import com.nd.hilauncherdev.push.message.BigPictureMessage;
import com.nd.hilauncherdev.push.message.PushBatch;
import com.nd.hilauncherdev.push.message.PushExtras;
import com.nd.hilauncherdev.push.message.PushMessageBase;

import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's side of the push messages: polls every six hours unless the server asks for
 * another interval, shows campaigns and ads, and builds the notification views.
 */
final class LauncherPushCallback implements PushCallback {
    private static final int DEFAULT_INTERVAL = 6 * 60 * 60;

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    @Override
    public int getPollIntervalSeconds() {
        return prefs().getInt("interval", DEFAULT_INTERVAL);
    }

    @Override
    public void setPollIntervalSeconds(int seconds) {
        prefs().edit().putInt("interval", seconds).apply();
    }

    @Override
    public void applyBatch(PushBatch batch, Handler handler) {
        if (batch.getNormalItems() == null)
            return;
        for (Object item : batch.getNormalItems()) {
            if (item instanceof PushExtras) {
                Message message = handler.obtainMessage();
                message.obj = item;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void markMessageHandled(String messageId) {
        Set<String> handled = new HashSet<String>(prefs().getStringSet("handled", new HashSet<String>()));
        handled.add(messageId);
        prefs().edit().putStringSet("handled", handled).apply();
    }

    private RemoteViews view(int layout, PushMessageBase message) {
        RemoteViews views = new RemoteViews(AppContextHolder.getContext().getPackageName(), layout);
        views.setTextViewText(R.id.push_title, message.getHeadline());
        views.setTextViewText(R.id.push_text, message.getSubhead());
        return views;
    }

    @Override
    public RemoteViews createNotificationView(PushMessageBase message) {
        return view(R.layout.push_notification_view_1, message);
    }

    @Override
    public RemoteViews createCountNotificationView(PushMessageBase message, int count, int notifyId) {
        RemoteViews views = view(R.layout.push_notification_view_2, message);
        views.setTextViewText(R.id.push_count, String.valueOf(count));
        return views;
    }

    @Override
    public RemoteViews createBigPictureView(BigPictureMessage message, Context context, Bitmap picture, int count, int notifyId) {
        RemoteViews views = view(R.layout.push_big_notification_view_1, message);
        views.setImageViewBitmap(R.id.push_picture, picture);
        return views;
    }

    @Override
    public int getFirstActionIcon() {
        return R.drawable.launcher_notify_icon_mini;
    }

    @Override
    public int getSecondActionIcon() {
        return R.drawable.launcher_notify_icon_mini;
    }

    @Override
    public String getImageCacheDir() {
        return AppContextHolder.getContext().getCacheDir().getAbsolutePath() + "/";
    }

    /** A campaign is shown as a notification that opens its link. */
    @Override
    public void handleExtras(Context context, PushExtras extras) {
        PushMessageBase message = new PushMessageBase();
        message.setPriority(Integer.parseInt(extras.getMessageId()));
        message.setHeadline(extras.getTitle());
        message.setSubhead(extras.getContent());
        message.setBody(extras.getLinkUrl() == null ? "" : extras.getLinkUrl());
        PushManager.getInstance().showNotification(context, message);
    }

    /** A command asks for the next poll now. */
    @Override
    public void processCommand() {
        PushManager manager = PushManager.getInstance();
        manager.workHandler.post(manager.pollTask);
    }

    @Override
    public void showAd(PushMessageBase message) {
        if (AppContextHolder.getLauncher() != null)
            new OverlayDialog(AppContextHolder.getLauncher()).showPushMessage(message);
    }

    @Override
    public LauncherBubbleView createBubbleView(String text, int screen, View anchor) {
        LauncherBubbleView view = new LauncherBubbleView(anchor.getContext());
        view.setText(text);
        return view;
    }

    /** The store has already lowered its unread count. */
    @Override
    public void onBadgeCleared(String count) {
    }
}
