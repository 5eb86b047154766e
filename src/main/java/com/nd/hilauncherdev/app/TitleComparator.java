/*
 * Comparator that orders MoveDeskItem objects by title through CompareUtils.compareStrings,
 * treating a null title as an empty string.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItem;

import java.util.Comparator;

final class TitleComparator implements Comparator
{
  final AppCacheManager owner;

  TitleComparator(AppCacheManager appCacheManager)
  {
    owner = appCacheManager;
  }

  public final int compare(Object left, Object right)
  {
    MoveDeskItem lItem = (MoveDeskItem)left;
    MoveDeskItem rItem = (MoveDeskItem)right;
    // Null titles become empty strings, so compareStrings is never handed null here.
    String lTitle = (lItem.getTitle() == null) ? "" : lItem.getTitle();
    String rTitle = (rItem.getTitle() == null) ? "" : rItem.getTitle();

    return CompareUtils.compareStrings(lTitle, rTitle);
  }
}
