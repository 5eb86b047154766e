/*
 * Click listener that ends the HomeSceneModeSettingsActivity it was built with by calling
 * finish(), closing the screen when the bound view is pressed.
 */
package com.nd.hilauncherdev.settings.scene;

import android.view.View;

/**
 * onCreate时注册对返回事件的监听器
 */
final class FinishActivityClickListener implements View.OnClickListener {
    final HomeSceneModeSettingsActivity activity;

    FinishActivityClickListener(
            HomeSceneModeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
