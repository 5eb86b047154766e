package com.nd.hilauncherdev.widget.wallpaper;

final class WallpaperClickTask implements Runnable {
    final WallpaperClickListener owner;

    WallpaperClickTask(WallpaperClickListener owner) {
        this.owner = owner;
    }

    /**
     * Same as the confirm path: disable, then spin the circle.
     */
    public final void run() {
        this.owner.widget.setEnabled(false);
        this.owner.widget.circleView.startAnimation(owner.widget.fadeAnimation);
    }
}
