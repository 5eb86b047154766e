/*
 * Click handler that finishes the settings activity it was built with, closing that screen on any
 * click.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  BackClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
