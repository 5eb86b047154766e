/*
 * Orders drawer items for sorting by name: scrollable items, cast to FolderInfo, come first
 * ordered by title, and the rest are cast to ShortcutInfo and ordered as described below.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;
import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Comparator;

final class NameComparator
  implements Comparator
{
  public final int compare(Object o1, Object o2)
  {
    // Both arguments must be PageScroller; the non-scrollable path further needs each to be a
    // ShortcutInfo with a componentName.
    PageScroller result1 = (PageScroller)o1;
    PageScroller result2 = (PageScroller)o2;
    if ((result1.isScrollable()) && (result2.isScrollable())) {
      return CompareUtils.compareStrings(((FolderInfo)result1).title.toString(), ((FolderInfo)result2).title.toString());
    }
    if (result1.isScrollable())
      return -1;
    if (result2.isScrollable())
      return 1;
    // Shortcuts from the launcher package sort ahead of all other shortcuts. If both belong to it,
    // they are ordered by title.
    boolean launcher1 = ((ShortcutInfo)result1).componentName.getPackageName().equals(AppHideHelper.LAUNCHER_PACKAGE);
    boolean launcher2 = ((ShortcutInfo)result2).componentName.getPackageName().equals(AppHideHelper.LAUNCHER_PACKAGE);
    if (launcher1 && !launcher2)
      return -1;
    if (launcher2 && !launcher1) {
      return 1;
    }
    // Reached when both items or neither belong to the launcher package, so shortcuts from other
    // packages are also ordered among themselves by title.
    return CompareUtils.compareStrings(((ShortcutInfo)result1).title.toString(), ((ShortcutInfo)result2).title.toString());
  }
}
