/*
 * Orders ItemInfo rows by kind: folders (item type 2) first, then the all-apps shortcut, then item
 * type 5, with all others equal. Items of the same type compare equal before any other check, so
 * the all-apps test only decides between differing types. E.g. a folder against a type-5 item
 * gives -1, two type-5 items give 0, and a plain shortcut against the all-apps shortcut gives 1.
 */
package com.nd.hilauncherdev.scene.database;

import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;

import java.util.Comparator;

final class ItemTypeComparator implements Comparator {
    final SceneDatabase owner;

    private ItemTypeComparator(SceneDatabase db) {
        owner = db;
    }

    /**
     * The extra byte is ignored; this constructor only delegates.
     */
    ItemTypeComparator(SceneDatabase sceneDatabase, byte byte0) {
        this(sceneDatabase);
    }

    public final int compare(Object o, Object o1) {
        ItemInfo cell1 = (ItemInfo) o;
        ItemInfo cell2 = (ItemInfo) o1;

        if (cell1.getItemType() == cell2.getItemType()) {
            return 0;
        }

        if (cell1.getItemType() == 2) {
            return -1;
        } else if (cell2.getItemType() == 2) {
            return 1;
        }

        // Both checks match the all-apps URI, one for the first item and one for the second, so
        // the ordering is symmetric.
        if (cell1.getIntent() != null && cell1.getIntent().equalsIgnoreCase(DockShortcutHelper.allAppsIntentUri)) {
            return -1;
        } else if (cell2.getIntent() != null && cell2.getIntent().equalsIgnoreCase(DockShortcutHelper.allAppsIntentUri)) {
            return 1;
        }

        if (cell1.getItemType() == 5) {
            return -1;
        } else if (cell2.getItemType() == 5) {
            return 1;
        }

        // Any remaining pair, neither a folder, all-apps nor type 5, keeps its relative order in a
        // stable sort.
        return 0;
    }
}
