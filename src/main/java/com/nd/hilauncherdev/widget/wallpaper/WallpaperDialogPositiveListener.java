package com.nd.hilauncherdev.widget.wallpaper;

import android.os.Handler;
import android.view.View;

/**
 * The user goes on over mobile data: the wallpaper changes as after a plain click.
 */
final class WallpaperDialogPositiveListener implements View.OnClickListener {
    final WallpaperClickListener parent;

    WallpaperDialogPositiveListener(WallpaperClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        new Handler().postDelayed(new WallpaperClickTask(parent), 250L);
    }
}
