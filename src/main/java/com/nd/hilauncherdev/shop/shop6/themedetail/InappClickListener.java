/*
 * With network available, a click starts an InappIntentTask and stores it in the activity's
 * loadTask; offline clicks do nothing.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

final class InappClickListener implements View.OnClickListener {

    final ThemeShopV6DetailInappActivity activity;

    InappClickListener(ThemeShopV6DetailInappActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (DeviceUtils.isNetworkAvailable(activity.context)) {
            activity.loadTask = (InappIntentTask) new InappIntentTask(activity).execute(new String[0]);
        }
    }

}
