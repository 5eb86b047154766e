/*
 * Drives the widget's change animation. Each start sends WallpaperChangeService command 1, and
 * each repeat bumps a counter. Each end re-enables and redraws the widget, then restarts the
 * animation while fewer than 20 repeats were counted.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;

/**
 * 动画播放监听处理
 */
final class WidgetAnimationListener implements Animation.AnimationListener {
    final WallpaperWidget1x1 widget;
    /**
     * Starts at 1 and is reset to 0 after every end, so only the first run counts from 1.
     */
    private int repeatCount;

    WidgetAnimationListener(WallpaperWidget1x1 widgetView) {
        this.widget = widgetView;
        this.repeatCount = 1;
    }

    public final void onAnimationEnd(Animation animation) {
        this.widget.setEnabled(true);
        this.widget.requestLayout();
        this.widget.invalidate();
        // Example: a first run that repeats 3 times ends at 4, which is under 20, so the animation
        // restarts.
        if (this.repeatCount < 20) {
            WallpaperWidget1x1.restartAnimation(this.widget);
        }
        repeatCount = 0;
    }

    public final void onAnimationRepeat(Animation animation) {
        this.repeatCount = (1 + this.repeatCount);
    }

    public final void onAnimationStart(Animation animation) {
        Context context = this.widget.context;
        if (context == null)
            return;
        LauncherHelper.getLauncher();
        Intent intent = new Intent(context, WallpaperChangeService.class);
        intent.putExtra("command", 1);
        context.startService(intent);
    }
}
