/*
 * Handles the top-menu spin. While it runs, the result view is invisible. At the end the spin view
 * is hidden, the result view shown and the menu re-enabled. access$2000 is then called, and a
 * com.nd.pandahome.cleaners.refresh broadcast is sent.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.animation.Animation;

final class TopMenuAnimationListener
  implements Animation.AnimationListener
{
  final CleanerForTopMenu menu;

  TopMenuAnimationListener(CleanerForTopMenu menu)
  {
    this.menu = menu;
  }

  public final void onAnimationEnd(Animation animation)
  {
    this.menu.spinView.setVisibility(4);
    this.menu.resultView.setVisibility(0);
    this.menu.setEnabled(true);
    CleanerForTopMenu.access$2000(this.menu);
    this.menu.mContext.sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
    this.menu.resultView.setVisibility(4);
  }
}
