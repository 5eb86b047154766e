/*
 * Notifies a listener when its screen becomes shown or hidden.
 */
package com.nd.hilauncherdev.launcher.screens;

public interface ScreenCallbacks {
    void onScreenShown();
    
    void onScreenHidden();
}
