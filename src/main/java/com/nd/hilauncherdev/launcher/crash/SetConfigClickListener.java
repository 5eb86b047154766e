/*
 * On click, it stores the given value as the upgrade spec, clears the need-upgrade flag and calls
 * the crash handler's exit with code 1. ClearConfigClickListener does the reverse.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;

/**
 * 设置新配置
 */
final class SetConfigClickListener implements DialogInterface.OnClickListener {
    final CrashHandler owner;
    /**
     * Spec text stored as given; both preference writes happen before exit is called.
     */
    private final String value;

    SetConfigClickListener(CrashHandler owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        new ExpPreferences(this.owner.context).setNeedUpgradeSpec(this.value);
        new ExpPreferences(this.owner.context).setNeedUpgrade(false);
        this.owner.exit(1);
    }
}
