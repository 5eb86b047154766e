/*
 * Orders ListItem objects by sortKey, ignoring case.
 */
package com.nd.hilauncherdev.framework.selection.adapter;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.Comparator;

public final class AppNameComparator implements Comparator
{
  @Override
  public final int compare(Object arg1, Object arg2)
  {
    ListItem appItem1 = (ListItem)arg1;
    ListItem appItem2 = (ListItem)arg2;
    // A null item or an empty sortKey on either side compares as equal, so "b" against "" gives 0;
    // otherwise the lower-cased keys compare lexicographically.
    return (appItem1 != null) && (appItem2 != null)
        && !StringUtils.isEmpty((CharSequence)appItem1.sortKey) && !StringUtils.isEmpty((CharSequence)appItem2.sortKey)
        ? appItem1.sortKey.toLowerCase().compareTo(appItem2.sortKey.toLowerCase()) : 0;
  }
}
