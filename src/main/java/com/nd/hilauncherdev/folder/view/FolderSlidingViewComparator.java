/*
 * Orders sliding items by ascending position, so sorting with it puts lower positions first.
 */
package com.nd.hilauncherdev.folder.view;

import java.util.Comparator;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

final class FolderSlidingViewComparator implements Comparator
{

    public final int compare(Object obj, Object obj1)
    {
        SlidingItem slidingitem = (SlidingItem)obj;
        SlidingItem slidingitem1 = (SlidingItem)obj1;
        // Positions 2 and 5 give -3; any argument that is not a SlidingItem throws
        // ClassCastException.
        return slidingitem.getPosition() - slidingitem1.getPosition();
    }

    final FolderSlidingView owner;

    FolderSlidingViewComparator(FolderSlidingView folderslidingview)
    {
        owner = folderslidingview;
    }
}
