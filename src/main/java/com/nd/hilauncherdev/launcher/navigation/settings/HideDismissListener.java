/*
 * Dismiss handler paired with the hide dialog's buttons through a shared state object.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

final class HideDismissListener implements DialogInterface.OnDismissListener {

  final SettingsActivity activity;
  private final DismissState state;

  HideDismissListener(SettingsActivity activity, DismissState state) {
    this.activity = activity;
    this.state = state;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // When neither button set the flag, the dialog closed some other way, so the preference
    // returns to checked.
    if (!state.actionTaken) {
      activity.showPreference.setChecked(true);
    }
  }
}
