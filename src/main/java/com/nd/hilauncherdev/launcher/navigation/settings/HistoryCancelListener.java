/*
 * Dialog button handler whose click only dismisses the dialog, changing no settings or activity
 * state.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

final class HistoryCancelListener implements DialogInterface.OnClickListener {
  final SettingsActivity activity;

  HistoryCancelListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
