package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

final class TopMenuClickListener
  implements View.OnClickListener
{
  final CleanerForTopMenu menu;

  private Thread cleanThread;

  TopMenuClickListener(CleanerForTopMenu menu)
  {
    this.menu = menu;
  }

  /**
   * Starts a new thread for a click unless a cleaning thread is still running, so killing apps stays off the UI thread.
   */
  public final void onClick(View view)
  {
    if (cleanThread != null && cleanThread.isAlive())
      return;
    cleanThread = new Thread(new TopMenuCleanTask(this));
    cleanThread.start();
  }
}
