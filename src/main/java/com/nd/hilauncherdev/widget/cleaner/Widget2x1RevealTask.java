/*
 * Refreshes the 2x1 widget's usage figures, then makes the animated icon visible and starts the
 * widget's animation on it.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

final class Widget2x1RevealTask
  implements Runnable
{
  final CleanerWidget2x1 widget;

  Widget2x1RevealTask(CleanerWidget2x1 widget)
  {
    this.widget = widget;
  }

  public final void run()
  {
    this.widget.refreshUsage();
    this.widget.animIcon.setVisibility(View.VISIBLE);
    this.widget.animIcon.startAnimation(this.widget.animation);
  }
}
