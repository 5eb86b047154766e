/*
 * Close-button handler for the type-2 recommend screen; finishing the activity is its whole
 * effect, and the wallpaper is left unset.
 */
package com.nd.hilauncherdev.theme.assit;

import android.view.View;

final class DismissActivityListener implements View.OnClickListener {
    DismissActivityListener(RecommendLivewallpaperActivity recommendlivewallpaperactivity) {
        owner = recommendlivewallpaperactivity;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }

    final RecommendLivewallpaperActivity owner;
}
