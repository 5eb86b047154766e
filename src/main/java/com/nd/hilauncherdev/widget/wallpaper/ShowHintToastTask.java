/*
 * Shows a short hint toast from the scroll view's context. It does so only when the scroll view
 * has a listener whose initialized flag is set; a null or uninitialized listener means no toast.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.widget.Toast;

/**
 * 显示提示信息
 */
final class ShowHintToastTask implements Runnable {
    final FloatScrollView scrollView;

    ShowHintToastTask(FloatScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void run() {
        if (this.scrollView.scrollListener == null || !this.scrollView.scrollListener.initialized)
            return;
        
        Toast.makeText(this.scrollView.getContext(), 2131429436, Toast.LENGTH_SHORT).show();
    }
}
