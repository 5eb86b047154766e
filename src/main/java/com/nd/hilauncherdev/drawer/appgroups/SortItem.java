/*
 * Wraps a ShortcutInfo so the drawer's group comparators can sort it. The comparators read item,
 * so it must be set before sorting. order starts at Integer.MAX_VALUE until something assigns it.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 可比较的 ShortcutInfo 对象.
 */
public final class SortItem {

    /**
     * ShortcutInfo 对象.
     */
    public ShortcutInfo item;

    /**
     * 排序的序号.
     */
    public Integer      order = Integer.MAX_VALUE;

    public SortItem() {
        super();
    }

    public SortItem(ShortcutInfo item) {
        super();
        this.item = item;
    }

}
