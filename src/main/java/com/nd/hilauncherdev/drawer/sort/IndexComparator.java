/*
 * Orders drawer items for ascending index sorting: scrollable items come first, ordered by folder
 * title, then ShortcutInfo items by ascending rank.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class IndexComparator
  implements Comparator
{
  public final int compare(Object o1, Object o2)
  {
    PageScroller result1 = (PageScroller)o1;
    PageScroller result2 = (PageScroller)o2;
    if ((result1.isScrollable()) && (result2.isScrollable())) {
      // Both items are cast to FolderInfo here, so any scrollable item must be a FolderInfo.
      return CompareUtils.compareStrings(((FolderInfo)result1).title.toString(), ((FolderInfo)result2).title.toString());
    }
    if (result1.isScrollable())
      return -1;
    if (result2.isScrollable())
      return 1;
    if ((result1 instanceof ShortcutInfo) && (result2 instanceof ShortcutInfo)) {
      return CompareUtils.compareInts(((ShortcutInfo)result1).rank, ((ShortcutInfo)result2).rank);
    }
    // If either item is not a ShortcutInfo, the pair compares equal and the sort decides its
    // order.
    return 0;
  }
}
