/*
 * Orders folder shortcuts by their rank field, lowest first, for sorting a folder's contents.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

/**
 * 比较文件夹中的应用
 *
 */
public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ShortcutInfo shortcutinfo = (ShortcutInfo) o1;
        ShortcutInfo shortcutinfo1 = (ShortcutInfo) o2;
        // For ranks 2 and 5 the result is -3, so rank 2 sorts first. Both arguments are cast to
        // ShortcutInfo, so other types throw.
        return shortcutinfo.rank - shortcutinfo1.rank;
    }
}
