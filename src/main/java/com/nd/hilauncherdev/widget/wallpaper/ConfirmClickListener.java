/*
 * Handles the confirm button of the non-Wi-Fi hint dialog. It marks that hint as shown in
 * LauncherPrefs, then runs WallpaperCancelTask after 250 ms on the current thread's looper.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

final class ConfirmClickListener implements View.OnClickListener {
    final WidgetClickListener owner;

    ConfirmClickListener(WidgetClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
		LauncherPrefs.getInstance();
		LauncherPrefs.markOneKeyChangeWallpaperHintNotWifiShown();
        new Handler().postDelayed(new WallpaperCancelTask(this), 250);
    }
}
