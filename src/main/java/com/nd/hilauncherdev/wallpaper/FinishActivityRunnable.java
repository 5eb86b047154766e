/*
 * Closes the wallpaper-change effect activity. onResume posts it 900 ms after resume, so the
 * overlay ends on its own.
 */
package com.nd.hilauncherdev.wallpaper;

final class FinishActivityRunnable implements Runnable {

    final ShowWallpaperChangeEffectActivity activity;

    FinishActivityRunnable(ShowWallpaperChangeEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }

}
