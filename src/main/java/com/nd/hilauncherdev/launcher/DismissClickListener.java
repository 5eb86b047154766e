/*
 * Dialog button listener that just dismisses the clicked dialog, whatever button index it
 * receives.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;

  DismissClickListener(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
