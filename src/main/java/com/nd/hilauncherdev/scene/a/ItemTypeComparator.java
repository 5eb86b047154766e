package com.nd.hilauncherdev.scene.a;

import com.nd.hilauncherdev.dock.DockHelper;

import java.util.Comparator;

final class ItemTypeComparator implements Comparator {
    final ItemInfoOwner outer;

    private ItemTypeComparator(ItemInfoOwner owner) {
        outer = owner;
    }

    ItemTypeComparator(ItemInfoOwner owner, byte unused) {
        this(owner);
    }

    /**
     * Sorts only items whose types differ; same-type pairs stay equal, so a stable sort keeps
     * their order. Type 2 goes first, then an item whose intent matches DockHelper.firstIntentUri,
     * then type 5. The intent test reads firstIntentUri on both the left and the right item.
     */
    @Override
    public final int compare(Object compared, Object referent) {
        WorkspaceItemInfo info1 = (WorkspaceItemInfo) compared;
        WorkspaceItemInfo info2 = (WorkspaceItemInfo) referent;
        if (info1.getItemType() != info2.getItemType()) {
            if (info1.getItemType() == 2) {
                return -1;
            }
            if (info2.getItemType() == 2)
                return 1;
            else if ((info1.getIntent() != null)
                    && (info1.getIntent().equalsIgnoreCase(DockHelper.firstIntentUri)))
                return -1;
            else if ((info2.getIntent() != null)
                    && (info2.getIntent().equalsIgnoreCase(DockHelper.firstIntentUri)))
                return 1;
            else if (info1.getItemType() == 5)
                return -1;
            else if (info2.getItemType() == 5) {
                return 1;
            }
        }
        return 0;
    }
}
