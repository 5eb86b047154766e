/*
 * Holds an intent, the launcher and a request code so that ActivityHelper.startForRequest runs
 * only when this Runnable is run, on whichever thread runs it.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

final class ActivityRequestStarter
  implements Runnable
{
  private final Intent intent;
  private final Launcher launcher;
  private final int requestCode;

  ActivityRequestStarter(Intent paramIntent, Launcher paramLauncher, int paramInt)
  {
    this.intent = paramIntent;
    this.launcher = paramLauncher;
    this.requestCode = paramInt;
  }

  @Override
  public final void run()
  {
    // Arguments go in the order intent, launcher, code, unlike the result variant.
    ActivityHelper.startForRequest(this.intent, this.launcher, this.requestCode);
  }
}
