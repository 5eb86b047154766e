/*
 * A named, mutable bucket of items: getItems hands out the live list, so additions through it and
 * clearItems act on the same storage.
 */
package com.nd.hilauncherdev.drawer.classify;

import java.util.ArrayList;
import java.util.List;

public final class AppGroup {
    private String name;
    private List items;

    public AppGroup(String name) {
        this.name = name;
        items = new ArrayList();
    }

    public final String getName() {
        return name;
    }

    public final List getItems() {
        return items;
    }

    public final void clearItems() {
        items.clear();
    }
}
