/*
 * Click handler that opens the personal center settings in a new task for a logged-in user, or
 * routes a logged-out user through the login button's click.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
   final PersonalCenterView view;

   SettingsClickListener(PersonalCenterView v) {
      view = v;
   }

   @Override
   public final void onClick(View v) {
      if(view.isLoggedIn()) {
         Intent intent = new Intent(view.context, PersonalCenterSettingActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         view.context.startActivity(intent);
      } else {
         view.loginButton.performClick();
      }
   }
}
