/*
 * Orders ItemInfo rows by cellX, ascending; e.g. cellX 3 against 1 gives 2, so the first sorts
 * after.
 */
package com.nd.hilauncherdev.scene.database;

import java.util.Comparator;

final class CellXComparator implements Comparator {
    final SceneDatabase owner;

    private CellXComparator(SceneDatabase db) {
        owner = db;
    }

    /**
     * The extra byte is ignored; this constructor only delegates.
     */
    CellXComparator(SceneDatabase sceneDatabase, byte byte0) {
        this(sceneDatabase);
    }

    public final int compare(Object o, Object o1) {
        ItemInfo cell1 = (ItemInfo) o;
        ItemInfo cell2 = (ItemInfo) o1;
        return cell1.getCellX() - cell2.getCellX();
    }
}
