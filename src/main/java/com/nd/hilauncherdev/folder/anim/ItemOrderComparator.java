package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.launcher.item.ItemInfo;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    final FolderPreviewRenderer owner;
    
    ItemOrderComparator(FolderPreviewRenderer owner) {
    	this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        ItemInfo firstItem = (ItemInfo)first;
        ItemInfo secondItem = (ItemInfo)second;
        return firstItem.getSortIndex() - secondItem.getSortIndex();
    }
}
