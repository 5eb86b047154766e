/*
 * Spin animation for the third-launcher cleaner. Besides rotating, on every frame it rewrites the
 * percent and delta labels with values the launcher computes for the current interpolated time, so
 * the numbers change along with the spin.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

final class ThirdLauncherRotateAnimation extends RotateAnimation
{
  final CleanerForThirdLauncher launcher;

  public ThirdLauncherRotateAnimation(CleanerForThirdLauncher launcher)
  {
    // Three full turns (1080 degrees) about the view's own centre; type 1 is RELATIVE_TO_SELF with
    // pivot fraction 0.5.
    super(0.0F, 1080.0F, 1, 0.5F, 1, 0.5F);
    this.launcher = launcher;
  }

  protected final void applyTransformation(float interpolatedTime, Transformation t)
  {
    super.applyTransformation(interpolatedTime, t);
    int i = CleanerForThirdLauncher.access$700(this.launcher, interpolatedTime);
    this.launcher.percentText.setText(new StringBuilder(String.valueOf(i)).toString());
    int j = CleanerForThirdLauncher.access$1400(this.launcher, interpolatedTime);
    this.launcher.deltaText.setText(new StringBuilder(String.valueOf(j)).toString());
  }
}
