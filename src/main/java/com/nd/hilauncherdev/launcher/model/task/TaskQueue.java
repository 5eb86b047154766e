package com.nd.hilauncherdev.launcher.model.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs the model's work: post() on the UI thread, add()/execute() one after another on a
 * background worker, in the order they were given.
 */
public class TaskQueue {

    private static HandlerThread worker;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static synchronized Handler workerHandler() {
        if (worker == null) {
            worker = new HandlerThread("launcher-model");
            worker.start();
        }
        return new Handler(worker.getLooper());
    }

    /** Runs the task on the UI thread. */
    public void post(Runnable task) {
        uiHandler.post(task);
    }

    /** Runs the task on the background worker. */
    public void add(Runnable task) {
        workerHandler().post(task);
    }

    public void execute(Runnable task) {
        add(task);
    }
}
