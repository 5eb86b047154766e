/*
 * A named list of items for one drawer group. getItems returns the live list, which AppClassifier
 * fills directly and clear empties in place.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的分组信息.
 */
public final class AppGroup {
    private String name;

    private List   items;

    public AppGroup(String name) {
        this.name = name;
        this.items = new ArrayList();
    }

    public final String getName() {
        return name;
    }

    public final List getItems() {
        return items;
    }

    public final void clear() {
        this.items.clear();
    }
}
