package com.nd.hilauncherdev.drawer.upgrade;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 可升级应用，一种特殊的快捷方式
 */
public final class UpdateShortcutInfo extends ShortcutInfo {

    public UpdateAppInfo appInfo;

}
