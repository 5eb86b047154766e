/*
 * Dialog button listener that calls ActivityLauncher.startConfirmedAction with the launcher for
 * any button index; it does not dismiss the dialog itself.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;

  ConfirmClickListener(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ActivityLauncher.startConfirmedAction(this.launcher);
  }
}
