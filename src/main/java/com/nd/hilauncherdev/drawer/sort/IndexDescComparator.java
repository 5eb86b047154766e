/*
 * Orders drawer items for descending index sorting: scrollable items, cast to FolderInfo, still
 * come first by ascending title, then shortcuts follow in reverse rank order.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class IndexDescComparator
  implements Comparator
{
  public final int compare(Object lhs, Object rhs)
  {
    PageScroller result1 = (PageScroller)lhs;
    PageScroller result2 = (PageScroller)rhs;
    if ((result1.isScrollable()) && (result2.isScrollable())) {
      return CompareUtils.compareStrings(((FolderInfo)result1).title.toString(), ((FolderInfo)result2).title.toString());
    }
    if (result1.isScrollable())
      return -1;
    if (result2.isScrollable()) {
      return 1;
    }
    // Negating compareInts reverses the shortcut order used by IndexComparator; unlike it, this
    // line casts both items to ShortcutInfo without checking their type.
    return CompareUtils.compareInts(((ShortcutInfo)result1).rank, ((ShortcutInfo)result2).rank) * -1;
  }
}
