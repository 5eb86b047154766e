/*
 * Runnable queued by DockRecommendFetchTask that starts the daemon with the application context
 * and an unfilled report URL template.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.Daemon;

final class UnloadReportTask implements Runnable
{
  final DockRecommendFetchTask owner;

  UnloadReportTask(DockRecommendFetchTask task)
  {
    owner = task;
  }

  public final void run()
  {
    Daemon.startDaemon(LauncherHelper.getContext(), "http://api.example/action.ashx/unload?mt=4&pid=6&cuid=%s&cycleinfo=%s&productinfo=%s");
  }
}
