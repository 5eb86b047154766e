/*
 * On each delivery, re-runs the app-hiding resolver. Then, if the private-zone preferences record
 * a current mode owner and have password validation turned on, it starts the private-zone lock
 * screen activity from the launcher.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;

final class ScreenLockHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    ScreenLockHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Resolver failures are printed and swallowed, so the lock-screen check below still runs.
        try {
            AppHideResolver.resolve(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Launcher launcher = AppContextHolder.getLauncher();
        // Show the private zone lock screen when a mode owner is set and password validation is on
        if (launcher != null
                && -1L != launcher.getSharedPreferences("private_zone_config", 0).getLong("key_cur_mode_owner_id", -1L)
                && launcher.getSharedPreferences("private_zone_config", 0)
                .getBoolean("settings_enable_pwd_validate", false)) {
            Intent lockIntent = new Intent();
            lockIntent.setClassName(launcher, "com.nd.hilauncherdev.privatezone.LockScreenActivity");
            lockIntent.addFlags(268435456);
            ActivityLauncher.startActivitySafely(launcher, lockIntent);
        }
    }
}
