package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;

  DismissClickListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
