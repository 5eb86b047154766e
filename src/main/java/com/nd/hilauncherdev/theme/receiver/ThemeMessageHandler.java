/*
 * Reacts to result messages posted by the theme parse task: a message whose bundle holds a
 * non-null message string makes the receiver show its local theme notification.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器，通知主题处理结果
 */
final class ThemeMessageHandler extends Handler {

    final PandaSpaceThemeReceiver receiver;

    ThemeMessageHandler(PandaSpaceThemeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null && bundle.getString("message") != null) {
            receiver.showLocalThemeNotification();
        }
    }
}
