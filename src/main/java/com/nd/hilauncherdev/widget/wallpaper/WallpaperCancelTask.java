package com.nd.hilauncherdev.widget.wallpaper;

final class WallpaperCancelTask implements Runnable {
    final WallpaperDialogNegativeListener owner;

    WallpaperCancelTask(WallpaperDialogNegativeListener owner) {
        this.owner = owner;
    }

    /**
     * Disables the widget so clicks are ignored while the circle spins.
     */
    public final void run() {
        this.owner.parent.widget.setEnabled(false);
        this.owner.parent.widget.circleView.startAnimation(owner.parent.widget.fadeAnimation);
    }
}
