/*
 * Handler tied to a widget that ignores every message. Runnables posted to it still run on the
 * looper of the thread that created it.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.os.Handler;
import android.os.Message;

final class WidgetHandler extends Handler {
    final WallpaperWidget1x1 widget;

    WidgetHandler(WallpaperWidget1x1 widgetView) {
        this.widget = widgetView;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
