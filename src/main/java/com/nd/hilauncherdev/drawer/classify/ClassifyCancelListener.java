/*
 * Cancel button of the classify flow. It closes the dialog, then shows a cancelled toast if the
 * drawer is no longer on the app page; otherwise it asks FolderDialogs to refresh the folders on
 * that page.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;

final class ClassifyCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    private final DrawerMainView drawerView;
    private final Context context;

    ClassifyCancelListener(Dialog dialog, DrawerMainView drawerView, Context context) {
        this.dialog = dialog;
        this.drawerView = drawerView;
        this.context = context;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        if (drawerView.getSlidingView().getCurrentSection() != drawerView.getAppPage()) {
            Toast.makeText(context, R.string.drawer_classify_cancelled, Toast.LENGTH_SHORT).show();
            return;
        }
        FolderDialogs.refreshFolders(drawerView);
    }
}
