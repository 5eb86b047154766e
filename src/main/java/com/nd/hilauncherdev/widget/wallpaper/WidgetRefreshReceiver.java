/*
 * On any broadcast it reruns the widget's paint and layout-metric setup, as
 * ApplyWidgetDrawablesTask does, but keeps the current drawables. It then requests layout for the
 * icon frame and the widget and redraws the widget.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收广播后刷新widget布局
 */
final class WidgetRefreshReceiver extends BroadcastReceiver {
    final WallpaperWidget1x1 widget;

    WidgetRefreshReceiver(WallpaperWidget1x1 widgetView) {
        this.widget = widgetView;
    }

    public final void onReceive(Context context, Intent intent) {
        this.widget.initPaints();
        this.widget.updateLayoutMetrics();
        this.widget.iconFrame.requestLayout();
        this.widget.requestLayout();
        this.widget.invalidate();
    }
}
