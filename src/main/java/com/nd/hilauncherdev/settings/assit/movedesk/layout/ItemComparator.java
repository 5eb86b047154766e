/*
 * Orders MoveDeskItemInfo objects by cellY first and then by cellX, so sorting gives
 * top-to-bottom, left-to-right order.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemInfo;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    final FavoritesLayoutLoader owner;

    @Override
    public final int compare(Object obj, Object obj1)
    {
        MoveDeskItemInfo iteminfo = (MoveDeskItemInfo)obj;
        MoveDeskItemInfo iteminfo1 = (MoveDeskItemInfo)obj1;
        int i = iteminfo.getCellX();
        int j = iteminfo.getCellY();
        int k = iteminfo1.getCellX();
        int l = iteminfo1.getCellY();
        // Example: (cellX 3, cellY 1) against (cellX 0, cellY 2) gives -1 because its row is
        // lower. Equal rows fall through to the column test.
        if (j >= l)
        {
            if (j <= l)
            {
                return i >= k ? i <= k ? 0 : 1 : -1;
            } else
            {
                return 1;
            }
        } else
        {
            return -1;
        }
    }

    protected ItemComparator(FavoritesLayoutLoader favoriteslayoutloader)
    {
        owner = favoriteslayoutloader;
    }
}
