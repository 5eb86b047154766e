/*
 * Runnable that calls reloadThemeIcons on the activity, on whichever thread or handler runs it.
 */
package com.nd.hilauncherdev.theme.iconreplace;

final class ReloadThemeIconsRunnable implements Runnable {
    final IconReplaceActivity activity;

    ReloadThemeIconsRunnable(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void run() {
        activity.reloadThemeIcons();
    }
}
