/*
 * Sorts strings in descending natural order by negating compareTo, so "b" comes before "a"; the
 * editView field is never read.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {
    final SceneEditView editView;

    private ReverseStringComparator(SceneEditView view) {
        editView = view;
    }


    public final int compare(Object first, Object second) {
        return -((String) first).compareTo((String) second);
    }

    ReverseStringComparator(SceneEditView view, byte unused) {
        this(view);
    }
}
