/*
 * Failure path that ClassifyTask posts to the drawer's handler. It shows a long toast with a fixed
 * message and dismisses the shared progress dialog, which must already exist.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;

final class ClassifyFailureRunnable implements Runnable {
    final ClassifyTask task;
    private final Context context;
    private final DrawerMainView drawerView;

    ClassifyFailureRunnable(ClassifyTask task, Context context, DrawerMainView drawerView) {
        this.task = task;
        this.context = context;
        this.drawerView = drawerView;
    }

    public final void run() {
        Toast.makeText(context, "未能正确分类", Toast.LENGTH_LONG).show();
        drawerView.progressDialog.dismiss();
    }
}
