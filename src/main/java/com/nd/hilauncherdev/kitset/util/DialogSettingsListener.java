/*
 * Click handler that closes its floating tip, resets the default home app, and opens the home
 * chooser from settings when the resolver cannot handle it.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.framework.view.FloatingTipManager;
import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

final class DialogSettingsListener implements View.OnClickListener {
    private final FloatingTipManager dialog;
    private final Context context;

    DialogSettingsListener(FloatingTipManager dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        LauncherHelper.resetDefaultHome(context);
        // 未能处理时跳转到设置并启动选择器
        if (!AppHideResolver.resolve(context)) {
            HomeSettingsActivity.launchHomeChooser(context, true);
        }
    }
}
