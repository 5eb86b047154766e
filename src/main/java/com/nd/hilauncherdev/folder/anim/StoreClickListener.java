/*
 * Handles the update button in the folder layout. controller.handleBack runs first, then the store
 * switch activity is started through ActivityLauncher with MYACTION 0 and FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class StoreClickListener implements android.view.View.OnClickListener {

    final FolderAnimator owner;

    StoreClickListener(FolderAnimator drawerAnimController) {
        owner = drawerAnimController;
    }

    @Override
    public void onClick(View view) {
        owner.controller.handleBack();
        Intent intent = new Intent();
        intent.setClassName(owner.launcher2, "com.nd.hilauncherdev.appstore.AppStoreSwitchActivity");
        intent.putExtra("MYACTION", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.startActivitySafely(owner.launcher2, intent);
    }
}
