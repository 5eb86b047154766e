/*
 * Orders WorkspaceItemInfo items by ascending cellX, returning the difference of the two values.
 * An item with no values map reads as -1, so it sorts before items at cell 0 or above.
 */
package com.nd.hilauncherdev.scene.a;

import java.util.Comparator;

final class CellXComparator implements Comparator {
    final ItemInfoOwner outer;

    private CellXComparator(ItemInfoOwner owner) {
        outer = owner;
    }

    CellXComparator(ItemInfoOwner owner, byte unused) {
        this(owner);
    }

    @Override
    public final int compare(Object compared, Object referent) {
        WorkspaceItemInfo info1 = (WorkspaceItemInfo) compared;
        WorkspaceItemInfo info2 = (WorkspaceItemInfo) referent;
        return info1.getCellX() - info2.getCellX();
    }
}
