/*
 * Runnable that calls Launcher.access$1500 on the stored launcher when it is run.
 */
package com.nd.hilauncherdev.launcher;

final class LauncherDeferredAction
  implements Runnable
{
  final Launcher launcher;

  LauncherDeferredAction(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void run()
  {
    Launcher.access$1500(this.launcher);
  }
}
