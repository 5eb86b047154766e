/*
 * Broadcast receiver that opens the theme page only while the screen is being edited, the top bar
 * is hidden, a content container exists and the title text matches the edit preview string.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

final class ScreenShownReceiver extends BroadcastReceiver {

    final LauncherEditView editView;
    ScreenShownReceiver(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onReceive(Context context, Intent intent) {
        if ((ScreenViewGroup.isScreenEditing()) && (!this.editView.topBar.isShown()) && (this.editView.contentContainer != null) && (this.editView.launcher.getResources().getString(R.string.launcher_edit_preview).equals(this.editView.titleText.getText())))
            this.editView.showThemePage();
    }

}
