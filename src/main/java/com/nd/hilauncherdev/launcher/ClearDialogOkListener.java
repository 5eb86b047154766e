/*
 * Dialog click listener that ignores which button was pressed and has LauncherHelper exit the held
 * launcher quietly; it does not dismiss the dialog itself.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.LauncherHelper;

final class ClearDialogOkListener implements DialogInterface.OnClickListener {
  final Launcher launcher;

  ClearDialogOkListener(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    LauncherHelper.exitLauncherQuietly(launcher);
  }
}
