/*
 * Drives the third-launcher spin animation. At start it clears ready, disables the view and takes
 * a fresh memory sample. At end it shows the new percent and the amount freed, re-enables the view
 * and sets ready again. It shows a toast when nothing was freed.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.animation.Animation;
import android.widget.Toast;

final class ThirdLauncherAnimationListener
  implements Animation.AnimationListener
{
  final CleanerForThirdLauncher launcher;

  ThirdLauncherAnimationListener(CleanerForThirdLauncher launcher)
  {
    this.launcher = launcher;
  }

  public final void onAnimationEnd(Animation animation)
  {
    this.launcher.setEnabled(true);
    int i = this.launcher.statistics.getPercent();
    this.launcher.percentText.setText(new StringBuilder(String.valueOf(i)).toString());
    // A rise in usage gives a negative delta; the clamp shows it as 0 instead.
    int k = Math.max(0, this.launcher.statistics.getDelta());
    this.launcher.deltaText.setText(new StringBuilder(String.valueOf(k)).toString());
    this.launcher.ready = true;
    // Because k is clamped, the toast shows whenever usage did not drop, including when it rose.
    if (k == 0)
      Toast.makeText(this.launcher.mContext, 2131429432, 0).show();
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
    this.launcher.ready = false;
    this.launcher.setEnabled(false);
    // Sampling here means the end handler reads figures taken after the kill that preceded the
    // animation.
    this.launcher.statistics.refresh();
  }
}
