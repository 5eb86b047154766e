/*
 * Callback notified when a resize is cancelled.
 */
package com.nd.hilauncherdev.launcher.view;

public interface ResizeCancelListener {
    void onCancel();
}
