package com.nd.hilauncherdev.launcher.model;

import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;

/**
 * Runs on the model's worker: removes the stored items of a package that was removed, then tells
 * the home screen on the UI thread.
 */
final class RemoveAppTask implements Runnable {

    private final BaseLauncherModel model;
    private final ModelCallbacks callbacks;
    private final String packageName;

    RemoveAppTask(BaseLauncherModel model, ModelCallbacks callbacks, String packageName) {
        this.model = model;
        this.callbacks = callbacks;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Rows whose intent starts an activity of the package.
        model.application.getContentResolver().delete(ItemUris.getNotifyUri(), "intent like ?",
                new String[] { "%component=" + packageName + "/%" });
        model.taskQueue.post(new Runnable() {
            public void run() {
                if (callbacks == model.callbacks) {
                    callbacks.bindAppsRemoved(packageName);
                }
            }
        });
    }
}
