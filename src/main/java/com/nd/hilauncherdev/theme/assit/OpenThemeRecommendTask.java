/*
 * Opens RecommendLivewallpaperActivity as type 2, the setting-guide prompt, titled with the
 * current theme name. checkWallpaperSetup posts it with a one-second delay.
 */
package com.nd.hilauncherdev.theme.assit;

import android.app.Activity;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager;

final class OpenThemeRecommendTask implements Runnable {
    private final Activity activity;

    OpenThemeRecommendTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, RecommendLivewallpaperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("recommend_type", 2);
        // The name is read when the task runs, not when it was posted, so it reflects the theme
        // current after the delay.
        intent.putExtra("theme_name", ThemeManager.getInstance().getThemeResources().getThemeName());
        activity.startActivity(intent);
    }
}
