/*
 * Handles the panel's app-store header button. It first closes the folder through the window's
 * handleBack, then starts the activity named in the intent with MYACTION 0.
 * FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing instance.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class PanelAppStoreClickListener implements View.OnClickListener {

    final FolderPanel panel;

    PanelAppStoreClickListener(FolderPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View v) {
        panel.controller.handleBack();

        Intent intent = new Intent();
        intent.setClassName(panel.launcher2, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
        intent.putExtra("MYACTION", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.startActivitySafely(panel.launcher2, intent);
    }
}
