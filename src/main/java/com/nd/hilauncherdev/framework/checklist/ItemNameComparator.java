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

        // Null items or empty sort names compare as equal, so they keep their order in a stable
        // sort.
        if (item1 != null && item2 != null && !StringUtils.isEmpty(item1.sortName) && !StringUtils.isEmpty(item2.sortName)) {
            // Both names are lowercased with the default locale before comparing, so case is
            // ignored.
            return item1.sortName.toLowerCase().compareTo(item2.sortName.toLowerCase());
        } else {
            return 0;
        }
    }
}
