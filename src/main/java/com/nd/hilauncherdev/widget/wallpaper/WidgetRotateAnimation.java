/*
 * Animation that turns the widget's circle view in discrete steps and leaves the passed
 * transformation untouched.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 壁纸动画
 */
final class WidgetRotateAnimation extends Animation {
    /**
     * The last step seen is kept across repeats, so the drop from 6 back to 0 also counts as a
     * step.
     */
    private int lastStep = 0;
    final WallpaperWidget1x1 widget;

    public WidgetRotateAnimation(WallpaperWidget1x1 widgetView) {
        this.widget = widgetView;
    }

    protected final void applyTransformation(float f, Transformation transformation) {
      // 360*f is truncated before dividing by 60: f = 0.17 gives 61/60 = 1, and f = 1 gives 6.
      int step = (int) (360.0F * f) / 60;
      if (step != this.lastStep) {
        this.widget.circleView.rotateStep();
        this.widget.circleView.invalidate();
        this.lastStep = step;
      }
    }
}
