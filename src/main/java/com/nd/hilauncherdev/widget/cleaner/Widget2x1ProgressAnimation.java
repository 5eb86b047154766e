/*
 * Spin for the 2x1 cleaner widget. On each frame it moves the shown percentage from percentChange
 * to percentNow. It writes the absolute value to the label and the progress bar, then invalidates
 * the bar.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

final class Widget2x1ProgressAnimation extends RotateAnimation
{
  final CleanerWidget2x1 widget;

  public Widget2x1ProgressAnimation(CleanerWidget2x1 widget)
  {
    // Spins three full turns (1080 degrees) about the view's centre, relative to itself with 0.5
    // on both axes.
    super(0.0F, 1080.0F, RELATIVE_TO_SELF, 0.5F, RELATIVE_TO_SELF, 0.5F);
    this.widget = widget;
  }

  protected final void applyTransformation(float interpolatedTime, Transformation t)
  {
    super.applyTransformation(interpolatedTime, t);
    // With percentChange -70 and percentNow 40 at time 0.5, 110 * 0.5 - 70 = -15 is shown as 15%
    // with progress 15. The sign change makes the figure fall to 0, then rise to 40.
    int i = (int)((this.widget.percentNow - this.widget.percentChange) * interpolatedTime + this.widget.percentChange);
    this.widget.percentText.setText(Math.abs(i) + "%");
    this.widget.progressBar.setProgress(Math.abs(i));
    this.widget.progressBar.invalidate();
  }
}
