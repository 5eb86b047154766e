package com.nd.hilauncherdev.app.callback;

/**
 * A view that redraws its text when the launcher's font or text paint changes; registered with
 * CallbackRegistry, which calls them all.
 */
public interface NavigationCallback {
    void refreshTextPaint();
}
