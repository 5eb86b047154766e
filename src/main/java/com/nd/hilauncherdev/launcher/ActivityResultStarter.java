/*
 * Captures an intent, a request code and the launcher, and calls ActivityHelper.startForResult
 * with them when run, so the start waits until the Runnable executes.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

final class ActivityResultStarter
  implements Runnable
{
  private final Intent intent;
  private final int requestCode;
  private final Launcher launcher;

  ActivityResultStarter(Intent paramIntent, int paramInt, Launcher paramLauncher)
  {
    this.intent = paramIntent;
    this.requestCode = paramInt;
    this.launcher = paramLauncher;
  }

  @Override
  public final void run()
  {
    // Here the code comes before the launcher, the reverse of ActivityRequestStarter.
    ActivityHelper.startForResult(this.intent, this.requestCode, this.launcher);
  }
}
