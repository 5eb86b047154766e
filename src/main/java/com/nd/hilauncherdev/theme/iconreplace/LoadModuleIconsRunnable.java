/*
 * Runnable that calls loadModuleIcons on the activity, on whichever thread or handler runs it.
 */
package com.nd.hilauncherdev.theme.iconreplace;

final class LoadModuleIconsRunnable implements Runnable {
    final IconReplaceActivity activity;

    LoadModuleIconsRunnable(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void run() {
        activity.loadModuleIcons();
    }
}
