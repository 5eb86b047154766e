package com.nd.hilauncherdev.launcher.model;

import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;

/**
 * Tells the home screen, on the UI thread, that a loader thread has finished.
 */
final class LoaderFinishedTask implements Runnable {

    private final LoaderThread thread;

    LoaderFinishedTask(LoaderThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        final ModelCallbacks callbacks = thread.launcher.callbacks;
        if (callbacks != null) {
            callbacks.onLoaderFinished();
        }
    }
}
