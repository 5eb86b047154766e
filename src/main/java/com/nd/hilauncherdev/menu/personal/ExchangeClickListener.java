/*
 * Click handler for the exchange entry. Without a network it shows a toast and stops. When logged
 * in, it runs ExchangeTask on a cached pool and disables the login group; otherwise it shows
 * progress and the login flow.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class ExchangeClickListener implements View.OnClickListener {
   final PersonalCenterView view;

   ExchangeClickListener(PersonalCenterView v) {
      view = v;
   }

   @Override
   public final void onClick(View v) {
      if(!DeviceUtils.isNetworkConnected(view.context)) {
         Toast.makeText(view.context, view.context.getString(R.string.searchbox_network_not_available), Toast.LENGTH_SHORT).show();
         return;
      }
      if(view.isLoggedIn()) {
         ExecutorPools.executeCached(new ExchangeTask(this));
         // Disabled right after queuing, so repeated taps cannot start more tasks; this listener
         // does not enable it again.
         view.loginGroup.setClickable(false);
      } else {
         view.showProgressAndLogin();
      }
   }
}
