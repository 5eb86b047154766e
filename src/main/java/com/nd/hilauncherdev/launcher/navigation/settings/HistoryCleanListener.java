/*
 * Dialog button handler that closes its dialog on click; like the history cancel handler, it takes
 * no further action.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

final class HistoryCleanListener implements DialogInterface.OnClickListener {
  final SettingsActivity activity;

  HistoryCleanListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
