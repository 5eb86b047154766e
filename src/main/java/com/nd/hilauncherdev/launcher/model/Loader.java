package com.nd.hilauncherdev.launcher.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops the model's loader threads and keeps what the last load read from the
 * favorites table, so that a later thread may bind it again without reading it twice.
 */
public final class Loader {

    /** The model this loader reads for. */
    final BaseLauncherModel launcher;

    /** The thread running now, or the one a new thread waits for. */
    private Thread current;

    /** The items of the last load (ItemInfo, folders with their contents). */
    private List items = new ArrayList();
    private boolean itemsLoaded;

    Loader(BaseLauncherModel model) {
        this.launcher = model;
    }

    /**
     * Starts a loader thread. It waits for the thread before it; with runOnFirst it binds the
     * items that thread has read instead of reading them again.
     */
    public synchronized void reload(Context context, boolean isLauncherCall, boolean runOnFirst) {
        LoaderThread thread = new LoaderThread(launcher, context, current, isLauncherCall, runOnFirst);
        current = thread;
        thread.start();
    }

    /** Reloads everything for the launcher. */
    public void start() {
        reload(launcher.application, true, false);
    }

    /** Asks the current loader thread to stop. */
    public synchronized void stop() {
        if (current instanceof LoaderThread) {
            ((LoaderThread) current).stopLoading();
        }
    }

    /** A thread that preloads the items; the next loader thread waits for it. */
    public synchronized void setPreloadThread(Thread thread) {
        current = thread;
    }

    synchronized void logState() {
        if (current instanceof LoaderThread) {
            ((LoaderThread) current).logState();
        }
    }

    public synchronized void setItems(List loaded) {
        items = loaded;
        itemsLoaded = true;
    }

    public synchronized List getItems() {
        return items;
    }

    public synchronized boolean hasItems() {
        return itemsLoaded;
    }
}
