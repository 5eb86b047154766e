/*
 * Shows a short toast with the widget-loaded string, using the drawer view context held by the
 * DexLoadTask that posted it.
 */
package com.nd.hilauncherdev.drawer.view;

import android.widget.Toast;

/**
 * Toast Task
 */
final class ToastTask implements Runnable {
    final DexLoadTask loadTask;

    ToastTask(DexLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        Toast.makeText(loadTask.drawerView.getContext(), R.string.drawer_widget_loaded, Toast.LENGTH_SHORT).show();
    }
}
