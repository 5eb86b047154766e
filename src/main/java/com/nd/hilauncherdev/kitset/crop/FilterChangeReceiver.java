/*
 * Keeps the stored filter effect in step with broadcasts. A "del" flag resets the setting to
 * "no_filter", but only when the deleted path is the current effect; any other intent stores its
 * filterPath as the new effect.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.SettingsStore;

final class FilterChangeReceiver extends BroadcastReceiver {
    final CropImageActivity activity;

    public FilterChangeReceiver(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String filePath = intent.getStringExtra("filterPath");
            String isDelImage = intent.getStringExtra("isDelImage");
            if (isDelImage != null && isDelImage.equals("del")) {
                // The stored effect is the receiver of equals, so a missing filterPath extra
                // compares false here.
                if (SettingsStore.getInstance2().getFilterEffect().equals(filePath)) {
                    SettingsStore.getInstance2().setFilterEffect("no_filter");
                }
            } else {
                // Passes null when the intent carries no filterPath extra.
                SettingsStore.getInstance2().setFilterEffect(filePath);
            }
        }
    }
}
