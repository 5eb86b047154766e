package com.nd.hilauncherdev.framework.checklist;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.Comparator;

/**
 * 对CheckableItem 的排序方式：按名称字符顺序（忽略大小写）
 */
public final class ItemNameComparator implements Comparator {
    public final int compare(Object o1, Object o2) {
        CheckableItem item1 = (CheckableItem) o1;
        CheckableItem item2 = (CheckableItem) o2;

        // Null items or empty sort names sort after named items and compare as equal among
        // themselves, so they keep their order in a stable sort.
        boolean named1 = item1 != null && !StringUtils.isEmpty(item1.sortName);
        boolean named2 = item2 != null && !StringUtils.isEmpty(item2.sortName);
        if (named1 && named2) {
            // Both names are lowercased with the default locale before comparing, so case is
            // ignored.
            return item1.sortName.toLowerCase().compareTo(item2.sortName.toLowerCase());
        } else {
            return (named1 ? 0 : 1) - (named2 ? 0 : 1);
        }
    }
}
