/*
 * Callback for when app loading finishes: it calls Launcher.access$700 first, then dismisses the
 * launcher's progress dialog.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.preload.AppLoadCallback;

final class AppLoadFinishedCallback
  implements AppLoadCallback
{
  final Launcher launcher;

  AppLoadFinishedCallback(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void onLoaded()
  {
    Launcher.access$700(this.launcher);
    // With no dialog, the dismiss step is skipped.
    if (this.launcher.progressDialog != null)
      this.launcher.progressDialog.dismiss();
  }
}
