/*
 * Runs on the menu's handler after the worker-thread clean. It disables the menu, refreshes its
 * memory figures, makes the clean icon visible and starts the sweep animation on it.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

final class TopMenuStartAnimationTask
  implements Runnable
{
  final TopMenuCleanTask task;

  TopMenuStartAnimationTask(TopMenuCleanTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    this.task.listener.menu.setEnabled(false);
    this.task.listener.menu.updateMemory();
    this.task.listener.menu.cleanIcon.setVisibility(View.VISIBLE);
    this.task.listener.menu.cleanIcon.startAnimation(this.task.listener.menu.sweepAnimation);
  }
}
