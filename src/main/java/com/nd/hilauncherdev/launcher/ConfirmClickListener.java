package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;

  ConfirmClickListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ActivityLauncher.startConfirmedAction(this.launcher);
  }
}
