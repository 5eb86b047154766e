/*
 * Runs scanHoleModes, sends its return value as the handler's message code, and then clears
 * emptyShown.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

final class SceneLoadRunnable implements Runnable {
    final SceneEditView editView;

    SceneLoadRunnable(SceneEditView view) {
        editView = view;
    }

    public final void run() {
        int i = editView.scanHoleModes();
        editView.handler.sendEmptyMessage(i);
        editView.emptyShown = false;
    }
}
