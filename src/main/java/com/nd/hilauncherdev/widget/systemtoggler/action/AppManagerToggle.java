/*
 * Opens the system screen for managing installed applications, trying the standard settings action
 * first and falling back to an explicit settings component only if that launch throws.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.net.URISyntaxException;

public final class AppManagerToggle extends SwitchItemBase {
    public AppManagerToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        // Stays false unless startActivity returns normally, and this flag alone decides whether
        // the fallback below runs.
        boolean success = false;
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            // Called on the context directly rather than through ActivityLauncher, so any
            // exception, including no matching activity, reaches the catch below and triggers the
            // fallback.
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fall back to the settings app's ManageApplications component
        if (!success) {
            try {
                // The statistics event is recorded only on this fallback path, with a fixed label
                // 4.
                StatisticsUtil.record(context,
                        14010201,
                        String.valueOf(4));
                // parseUri with flags 0 builds an Intent from the action, category, launch flags
                // and component listed in the URI string.
                Intent intent = Intent
                        .parseUri(
                                "#Intent;action=android.intent.action.MAIN;category=com.android.settings.SHORTCUT;launchFlags=0x10200000;component=com.android.settings/.ManageApplications;end",
                                0);
                ActivityLauncher.startActivity(context, intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
