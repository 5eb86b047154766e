/*
 * Launches an intent through ActivityHelper.launchIntent when run.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.os.Build;

final class IntentLaunchTask
  implements Runnable
{
  private final Launcher launcher;
  private final Intent intent;

  IntentLaunchTask(Launcher paramLauncher, Intent paramIntent)
  {
    this.launcher = paramLauncher;
    this.intent = paramIntent;
  }

  @Override
  public final void run()
  {
    // On API 16 and up the workspace is prepared first, so prepareForLaunch comes before the
    // launch; older versions skip it.
    if (Build.VERSION.SDK_INT >= 16)
      this.launcher.workspace.prepareForLaunch();
    ActivityHelper.launchIntent(this.launcher, this.intent);
  }
}
