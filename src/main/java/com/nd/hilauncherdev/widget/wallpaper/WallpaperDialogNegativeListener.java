/*
 * Cancel handler for the mobile-data dialog. It stores the ignore flag so WallpaperClickListener
 * skips that dialog on later taps, then posts WallpaperCancelTask after 250 ms.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;

final class WallpaperDialogNegativeListener implements View.OnClickListener
{
    final WallpaperClickListener parent;

    WallpaperDialogNegativeListener(WallpaperClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view)
    {
        LauncherSettings.getInstance();
        LauncherSettings.setNoNetworkTipIgnored();
        new Handler().postDelayed(new WallpaperCancelTask(this), 250L);
    }
}
