/*
 * When run, removes the launcher's current addView and only then calls Launcher.access$1700 on the
 * same launcher.
 */
package com.nd.hilauncherdev.launcher;

final class AddViewCloser
  implements Runnable
{
  final Launcher launcher;

  AddViewCloser(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void run()
  {
    this.launcher.removeAddView(this.launcher.addView);
    Launcher.access$1700(this.launcher);
  }
}
