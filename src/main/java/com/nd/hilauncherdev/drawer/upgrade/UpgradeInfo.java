package com.nd.hilauncherdev.drawer.upgrade;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 可升级应用，一种特殊的快捷方式
 */
public final class UpgradeInfo extends ShortcutInfo {

    /** The upgrade's details (version, download and icon addresses). */
    public UpdateAppInfo detail;

    /** 0: an app upgrade entry. */
    public int type;

    /** The installed app that this upgrade replaces, if it is cached. */
    public ShortcutInfo localInfo;

}
