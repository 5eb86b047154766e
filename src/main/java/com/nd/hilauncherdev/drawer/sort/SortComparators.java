/*
 * Shared comparator instances, one per drawer sort mode; none of them has fields, so each instance
 * can be reused by any sort.
 */
package com.nd.hilauncherdev.drawer.sort;

import java.util.Comparator;

public final class SortComparators
{
  public static final Comparator nameComparator = new NameComparator();

  public static final Comparator indexComparator = new IndexComparator();

  public static final Comparator indexDescComparator = new IndexDescComparator();

  public static final Comparator priorityComparator = new PriorityComparator();

  public static final Comparator priorityDescComparator = new PriorityDescComparator();
}
