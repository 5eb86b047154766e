/*
 * Retry handler for PersonalCenterView. With a network it calls logout and then refreshAsync;
 * without one it only shows a toast.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

final class RefreshClickListener implements View.OnClickListener {
   final PersonalCenterView view;

   RefreshClickListener(PersonalCenterView v) {
      view = v;
   }

   @Override
   public final void onClick(View v) {
        if(DeviceUtils.isNetworkConnected(view.context)) {
            view.logout();
            view.refreshAsync();
        } else {
            Toast.makeText(view.context, view.context.getString(R.string.searchbox_network_not_available), Toast.LENGTH_SHORT).show();
        }
    }
}
