/*
 * Pairs a ShortcutInfo with a sort order that defaults to Integer.MAX_VALUE, above any assigned
 * order.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class AppItemHolder {
    public ShortcutInfo item;
    public Integer sortOrder = Integer.MAX_VALUE;
    
    public AppItemHolder() {
    }

    public AppItemHolder(ShortcutInfo shortcutInfo) {
        item = shortcutInfo;
    }
}
