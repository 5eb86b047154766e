/*
 * Keeps one shared list of NavigationCallback objects and asks each to refresh its text paint.
 * getInstance creates the registry on first call, register and unregister ignore null, and runAll
 * prints and skips any exception so the remaining callbacks still run.
 */
package com.nd.hilauncherdev.app.callback;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRegistry {
    private List callbacks;

    private CallbackRegistry() {
        this.callbacks = new ArrayList();
    }

    private static CallbackRegistry instance;
    public static CallbackRegistry getInstance() {
        if (instance == null)
            instance = new CallbackRegistry();
        return instance;
    }

    public final void runAll() {
        for (NavigationCallback callback : (List<NavigationCallback>) this.callbacks) {
            try {
                callback.refreshTextPaint();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void register(NavigationCallback callback) {
        if(callback != null) {
            // Nothing checks for duplicates, so a callback added twice is refreshed twice per
            // runAll, and one unregister removes only one copy.
            this.callbacks.add(callback);
        }

    }

    public final void unregister(NavigationCallback callback) {
        if(callback != null) {
            this.callbacks.remove(callback);
        }

    }
}
