package com.nd.hilauncherdev.app;

import android.content.Context;

/**
 * Runs the launcher's own shortcut actions (tools, toggles); ActionDispatcher hands each action to
 * the listener registered for it.
 */
public interface ActionListener {
    /** The intent action this listener runs. */
    String getAction();

    /** Runs the action; from tells where it was started. */
    void onToggle(Context context, int from);
}
