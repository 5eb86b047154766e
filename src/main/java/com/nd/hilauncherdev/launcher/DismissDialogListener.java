/*
 * Click listener that ignores the button index and closes whichever dialog is passed to onClick.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/** Dismisses the dialog it was attached to. */
final class DismissDialogListener implements DialogInterface.OnClickListener {
  final Launcher launcher;

  DismissDialogListener(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
