/*
 * Installs the drawables built by LoadWidgetBackgroundTask on the widget. It first redoes paints
 * and layout metrics, then swaps in the new background and circle images, then relayouts and
 * redraws. It is posted to the widget's handler, so the view changes run on that handler's thread.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;

final class ApplyWidgetDrawablesTask implements Runnable {
    final LoadWidgetBackgroundTask owner;
    private final Drawable background;
    private final Drawable circle;

    ApplyWidgetDrawablesTask(LoadWidgetBackgroundTask owner, Drawable background, Drawable circle) {
        this.owner = owner;
        this.background = background;
        this.circle = circle;
    }

    public final void run() {
        this.owner.widget.initPaints();
        this.owner.widget.updateLayoutMetrics();
        // The old drawable is read and recycled before the new one is set, because after
        // setImageDrawable getDrawable would return the new one.
        DrawableUtils.recycleDrawable(this.owner.widget.iconView.getDrawable());
        this.owner.widget.iconView.setImageDrawable(background);
    	// circile
        DrawableUtils.recycleDrawable(this.owner.widget.circleView.getDrawable());
        this.owner.widget.circleView.setImageDrawable(circle);
        this.owner.widget.requestLayout();
        this.owner.widget.invalidate();
    }
}
