/*
 * Callback that AnimationQueue invokes when its deadline passes, before its task runs.
 */
package com.nd.hilauncherdev.launcher.drag;

public interface TriggerListener {

    void onTrigger();
}
