/*
 * Refresh button. It hides the launcher's shortcut menu if it is showing, shows the drawer's
 * shared non-cancelable progress dialog with the classify message, and queues ClassifyRefreshTask
 * through ExecutorPools.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class ClassifyRefreshListener implements View.OnClickListener {
    private final DrawerMainView drawerView;
    private final Context context;

    ClassifyRefreshListener(DrawerMainView view, Context context) {
        drawerView = view;
        this.context = context;
    }

    public final void onClick(View view) {
        if (drawerView.launcher.getShortcutMenu().isShown()) {
            drawerView.launcher.getShortcutMenu().hide();
        }
        // The dialog is created once and kept on the drawer view; reuse only resets its message.
        if (drawerView.progressDialog == null) {
            drawerView.progressDialog = new ProgressDialog(context);
            drawerView.progressDialog.setMessage(context.getText(R.string.drawer_classify_progress));
            drawerView.progressDialog.setCancelable(false);
        } else {
            drawerView.progressDialog.setMessage(context.getText(R.string.drawer_classify_progress));
        }
        drawerView.progressDialog.show();
        ExecutorPools.executeSerialSecond(new ClassifyRefreshTask(this, drawerView, context));
    }
}
