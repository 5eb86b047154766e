package com.nd.hilauncherdev.launcher.model.task;

import java.util.List;

/**
 * What the model tells the home screen. The loader and the package tasks call these on the UI
 * thread, through the model's TaskQueue.
 */
public interface ModelCallbacks {

    /** Whether the edition's own data is loaded before the workspace items. */
    boolean shouldBindFirst();

    /** A new bind begins: the items bound before are removed from the screens and the dock. */
    void startBinding();

    /** Adds loaded desktop and dock items (ItemInfo, folders with their contents) to their places. */
    void bindItems(List items);

    /** All workspace items are bound. */
    void finishBindingItems();

    /** Applications of a newly installed package. */
    void bindAppsAdded(List apps, String packageName);

    /** Applications of a changed or replaced package. */
    void bindAppsUpdated(List apps, String packageName);

    /** A package was removed. */
    void bindAppsRemoved(String packageName);

    /** The loader thread has finished. */
    void onLoaderFinished();
}
