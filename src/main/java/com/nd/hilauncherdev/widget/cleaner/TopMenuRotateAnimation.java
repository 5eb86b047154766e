/*
 * Top-menu spin that also moves the shown percentage from deltaPercent to percent over the run,
 * shown as an absolute value with a percent sign. In themed mode it copies the same text to
 * centerText and invalidates the menu so the menu's own drawing matches.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

final class TopMenuRotateAnimation extends RotateAnimation
{
  final CleanerForTopMenu menu;

  public TopMenuRotateAnimation(CleanerForTopMenu menu)
  {
    super(0.0F, 1080.0F, 1, 0.5F, 1, 0.5F);
    this.menu = menu;
  }

  protected final void applyTransformation(float interpolatedTime, Transformation t)
  {
    super.applyTransformation(interpolatedTime, t);
    // A linear blend with deltaPercent -80 and percent 45: time 0 gives -80 (shown 80%), 0.5 gives
    // -17 (shown 17%) and 1 gives 45, so the shown figure falls to 0 and then rises.
    int i = (int)((this.menu.percent - this.menu.deltaPercent) * interpolatedTime + this.menu.deltaPercent);
    this.menu.percentText.setText(Math.abs(i) + "%");
    if (this.menu.isThemed)
    {
      this.menu.centerText = Math.abs(i) + "%";
      this.menu.invalidate();
    }
  }
}
