/*
 * Posted by checkWallpaperSetup when the live wallpaper app is missing. It builds a floating
 * dialog from livewallpaper_recommend_dialog and shows it on the handler's thread.
 */
package com.nd.hilauncherdev.theme.assit;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.FloatingTipManager;

final class RecommendDialogTask implements Runnable {
    private final Activity activity;

    RecommendDialogTask(Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        FloatingTipManager dialog = new FloatingTipManager(activity);
        dialog.disableClickDismiss();
        LinearLayout view = (LinearLayout) View.inflate(activity, R.layout.livewallpaper_recommend_dialog, null);
        // Ids from the inflated layout: the first wires the close button, the second
        // the download button.
        view.findViewById(R.id.btn_to_shop).setOnClickListener(new DialogCloseListener(this, dialog));
        // Both listeners get the same FloatingTipManager, so either button dismisses this one
        // dialog.
        view.findViewById(R.id.inapp_linearlayout).setOnClickListener(new DialogApplyListener(this, activity, dialog));

        dialog.show(view);
    }
}
