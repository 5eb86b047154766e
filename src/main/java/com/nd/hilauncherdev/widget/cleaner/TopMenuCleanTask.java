package com.nd.hilauncherdev.widget.cleaner;

final class TopMenuCleanTask
  implements Runnable
{
  final TopMenuClickListener listener;

  TopMenuCleanTask(TopMenuClickListener paramTopMenuClickListener)
  {
    this.listener = paramTopMenuClickListener;
  }

  /**
   * Runs on a worker thread and returns to refreshHandler for the view updates.
   */
  public final void run()
  {
    this.listener.menu.memoryOperator.killRunningApps(false);
    this.listener.menu.refreshHandler.post(new TopMenuStartAnimationTask(this));
  }
}
