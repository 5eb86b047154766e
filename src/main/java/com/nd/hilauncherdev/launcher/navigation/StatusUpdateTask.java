package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.download.DownloadHelper;

/**
 * Starts a new download built from the item's settings.
 */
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
    this.listener.tab.downloadManager.start(DownloadHelper.createDownloadInfo(this.listener.item.getSettings()));
  }
}
