/*
 * Start button of classification, matching ClassifyRefreshListener step for step except that it
 * queues ClassifyStartTask. It hides the shortcut menu if shown, shows the shared progress dialog,
 * then hands off to ExecutorPools.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class ClassifyStartListener implements View.OnClickListener {
    private final DrawerMainView drawerView;
    private final Context context;

    ClassifyStartListener(DrawerMainView drawerView, Context context) {
        super();
        this.drawerView = drawerView;
        this.context = context;
    }

    public final void onClick(android.view.View v) {
        if (this.drawerView.launcher.getShortcutMenu().isShown()) {
            this.drawerView.launcher.getShortcutMenu().hide();
        }
        // Created lazily on the drawer view and set not cancelable, so the user cannot dismiss it
        // while the task runs; only the message is reset on reuse.
        if (this.drawerView.progressDialog == null) {
            this.drawerView.progressDialog = new ProgressDialog(this.context);
            this.drawerView.progressDialog.setMessage(this.context.getText( R.string.drawer_classify_progress));
            this.drawerView.progressDialog.setCancelable(false);
        } else {
            this.drawerView.progressDialog.setMessage(this.context.getText( R.string.drawer_classify_progress));
        }

        this.drawerView.progressDialog.show();
        ExecutorPools.executeSerialSecond(new ClassifyStartTask(this, this.context, this.drawerView));
    }
}
