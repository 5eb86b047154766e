package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemInfo;

import java.util.Comparator;

/**
 * Orders the desktop folders that move into the drawer by their rank.
 */
final class AppSortComparator implements Comparator {
    final AppDataFactory owner;

    AppSortComparator(AppDataFactory owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object left, Object right) {
        return ((MoveDeskItemInfo) left).rank - ((MoveDeskItemInfo) right).rank;
    }
}
