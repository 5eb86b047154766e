/*
 * On click, marks the preferences as needing upgrade, clears the stored upgrade spec, then calls
 * the crash handler's exit with code 1.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;

/**
 * 清空旧配置
 */
final class ClearConfigClickListener implements DialogInterface.OnClickListener {
    final CrashHandler owner;

    ClearConfigClickListener(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // This is the reverse of SetConfigClickListener, which stores a spec and sets the flag to
        // false.
        new ExpPreferences(this.owner.context).setNeedUpgrade(true);
        new ExpPreferences(this.owner.context).setNeedUpgradeSpec(null);
        this.owner.exit(1);
    }
}
