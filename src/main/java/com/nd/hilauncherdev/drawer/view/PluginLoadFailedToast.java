/*
 * Runnable that shows a short toast, taking its context from the drawer view of the plugin load
 * task it holds.
 */
package com.nd.hilauncherdev.drawer.view;

import android.widget.Toast;

final class PluginLoadFailedToast implements Runnable {

    final DexPluginLoadTask task;

    PluginLoadFailedToast(DexPluginLoadTask dexpluginloadtask) {
        task = dexpluginloadtask;
    }

    @Override
    public final void run() {
        Toast.makeText(task.drawerView.getContext(), 2131428016, 0).show();
    }
}
