/*
 * Bottom-button handler for the recommend screen with type 2: it asks the live wallpaper app's
 * service to open its setting guide, then finishes the screen.
 */
package com.nd.hilauncherdev.theme.assit;

import android.view.View;

final class ApplyWallpaperAndCloseListener implements View.OnClickListener {
    ApplyWallpaperAndCloseListener(RecommendLivewallpaperActivity recommendlivewallpaperactivity) {
        owner = recommendlivewallpaperactivity;
    }

    @Override
    public final void onClick(View view) {
        WallpaperAssistUtils.openLiveWallpaperSettings(owner.activity);
        owner.finish();
    }

    final RecommendLivewallpaperActivity owner;
}
