/*
 * Background task that turns the clicked item's settings into download info through DownloadPaths
 * and starts that download on the tab's download manager; queued for states -1, 1, 2 and 6.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.apps.DownloadPaths;

final class StatusUpdateTask
  implements Runnable
{
  final AppDownloadClickListener listener;

  StatusUpdateTask(AppDownloadClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    this.listener.tab.downloadManager.start(DownloadPaths.toDownloadInfo(this.listener.item.getSettings()));
  }
}
