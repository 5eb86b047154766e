/*
 * Takes a filter path and an optional deletion marker, saves the chosen filter in settings and
 * applies it to the launcher through the animation helper. When the marker reports a deleted
 * image, the filter is reset to "no_filter" only if that image is the filter in use. Otherwise
 * nothing changes.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * Applies or clears the launcher image filter.
 */
final class FilterChangeHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private FilterChangeHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    FilterChangeHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                String filterPath = intent.getStringExtra("filterPath");
                String delImage = intent.getStringExtra("isDelImage");
                // apply is a flag: 1 means store and apply, 0 means skip. Example: deleting
                // "b.png" while "a.png" is active sets it to 0 and leaves settings untouched.
                int apply = 1;
                if (delImage != null && delImage.equals("del")) {
                    // Only reset when the deleted image is the filter in use
                    if (SettingsStore.getInstance().getFilterEffect().equals(filterPath)) {
                        filterPath = "no_filter";
                    } else {
                        apply = 0;
                    }
                }
                // A null path with no deletion marker also skips everything, because there is
                // nothing to store.
                if (apply != 0 && launcher != null && filterPath != null) {
                    SettingsStore.getInstance().setFilterEffect(filterPath);
                    LauncherAnimationHelp.applyFilter(filterPath, launcher);
                    // Deletions never show the toast, and neither does choosing "no_filter"
                    // directly; only a fresh real filter does.
                    if (delImage == null && filterPath != null && !filterPath.equals("no_filter")) {
                        Toast.makeText(launcher, launcher.getResources().getString(2131429791), 0).show();
                    }
                }
            }
        }
    }
}
