/*
 * Bottom-button handler for the recommend screen with type 1: it queues the live wallpaper app
 * download using the owner's context, then finishes that screen.
 */
package com.nd.hilauncherdev.theme.assit;

import android.view.View;

final class ApplyAndCloseListener implements View.OnClickListener {
    ApplyAndCloseListener(RecommendLivewallpaperActivity recommendlivewallpaperactivity) {
        owner = recommendlivewallpaperactivity;
    }

    @Override
    public final void onClick(View view) {
        WallpaperAssistUtils.downloadLiveWallpaper(owner.activity);
        owner.finish();
    }

    final RecommendLivewallpaperActivity owner;
}
