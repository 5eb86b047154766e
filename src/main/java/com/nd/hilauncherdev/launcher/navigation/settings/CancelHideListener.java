/*
 * Dialog button handler that reverts the show preference to the opposite of the requested value,
 * then closes the dialog.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

final class CancelHideListener implements DialogInterface.OnClickListener {
  final SettingsActivity activity;
  private final boolean enabled;
  private final DismissState state;

  CancelHideListener(SettingsActivity activity, boolean enabled, DismissState state) {
    this.activity = activity;
    this.enabled = enabled;
    this.state = state;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.showPreference.setChecked(!enabled);
    // Flagged before dismissing so the dismiss listener sharing this state skips re-checking the
    // preference.
    state.actionTaken = true;
    dialog.dismiss();
  }
}
