/*
 * Close-button handler for the type-1 recommend screen; it only finishes that activity, with no
 * download and no theme change.
 */
package com.nd.hilauncherdev.theme.assit;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
    CloseActivityListener(RecommendLivewallpaperActivity recommendlivewallpaperactivity) {
        owner = recommendlivewallpaperactivity;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }

    final RecommendLivewallpaperActivity owner;
}
