/*
 * Restarts the wallpaper-change effect activity's frame animation. Stopping first makes start play
 * again from the first frame.
 */
package com.nd.hilauncherdev.wallpaper;

final class AnimationRestartRunnable implements Runnable {

    final ShowWallpaperChangeEffectActivity activity;

    AnimationRestartRunnable(ShowWallpaperChangeEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animation.stop();
        activity.animation.start();
    }

}
