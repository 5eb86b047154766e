/*
 * Background task that starts a download on the tab's download manager, keyed by the clicked
 * item's keyword; the click listener queues it for state 0.
 */
package com.nd.hilauncherdev.launcher.navigation;

final class ProgressUpdateTask
  implements Runnable
{
  final AppDownloadClickListener listener;

  ProgressUpdateTask(AppDownloadClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    this.listener.tab.downloadManager.start(this.listener.item.getKeyword());
  }
}
