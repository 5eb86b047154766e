/*
 * Counts the passes of the widget's animation and reacts to its lifecycle. When the animation
 * starts it starts WallpaperChangeService with a "command" extra of 1. Each repeat bumps a
 * counter. When the animation ends it re-enables and redraws the widget, and asks for a scheduled
 * refresh if fewer than 20 passes were counted.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;

final class WallpaperAnimationListener implements Animation.AnimationListener {
    private int repeatCount;
    final WallpaperWidget1x1 widget;

    WallpaperAnimationListener(WallpaperWidget1x1 widget) {
        this.widget = widget;
        // Starting at 1 counts the first pass, but onAnimationEnd resets the count to 0, so later
        // runs on the same listener count one pass fewer.
        this.repeatCount = 1;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Context context = widget.context;
        if (context != null) {
            AppContextHolder.getLauncher();
            Intent intent = new Intent(context,
                    WallpaperChangeService.class);
            intent.putExtra("command", 1);
            context.startService(intent);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        this.repeatCount = (1 + this.repeatCount);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.widget.setEnabled(true);
        this.widget.requestLayout();
        this.widget.invalidate();
        // Example: starting from 1 with three repeats gives 4, which is below 20, so a refresh is
        // scheduled.
        if (this.repeatCount < 20)
            // 动画播放次数小于20次时
            WallpaperWidget1x1.scheduleRefresh();
        // The reset runs after the check so the next run starts counting from zero.
        this.repeatCount = 0;
    }
}
