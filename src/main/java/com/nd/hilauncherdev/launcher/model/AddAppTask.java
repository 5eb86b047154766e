package com.nd.hilauncherdev.launcher.model;

import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;

import java.util.List;

/**
 * Runs on the model's worker: hands the applications of a package that was added to the home
 * screen on the UI thread.
 */
final class AddAppTask implements Runnable {

    private final BaseLauncherModel model;
    private final ModelCallbacks callbacks;
    private final List apps;
    private final String packageName;

    AddAppTask(BaseLauncherModel model, ModelCallbacks callbacks, List apps, String packageName) {
        this.model = model;
        this.callbacks = callbacks;
        this.apps = apps;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        model.taskQueue.post(new Runnable() {
            public void run() {
                // The launcher may have registered new callbacks since this task was queued.
                if (callbacks == model.callbacks) {
                    callbacks.bindAppsAdded(apps, packageName);
                }
            }
        });
    }
}
