/*
 * Runnable that shows a short "wallpaper changed" toast. It does so only when the scroll view has
 * a listener that reports itself initialized.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.widget.Toast;

final class WallpaperHintToast implements Runnable {
    
    final FloatScrollView scrollView;
    
    WallpaperHintToast (FloatScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void run() {
        if (scrollView.listener != null && scrollView.listener.initialized) {
            Toast.makeText(scrollView.getContext(), R.string.float_wallpaper_changed, Toast.LENGTH_SHORT).show();
        }
    }
}
