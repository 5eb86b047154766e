/*
 * Gives the same ordering as LoaderComparator, but uses a Collator passed in by the caller;
 * FileManager.openItem passes its own.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sorts folders first, then by display name.
 */
final class NavigatorComparator implements Comparator {
    
    private final Collator collator;
    
    NavigatorComparator(Collator collator) {
        this.collator = collator;
    }
    
    public final int compare(Object itemA, Object itemB) {
        final FileItem a = (FileItem) itemA;
        final FileItem b = (FileItem) itemB;
        // Example: a folder "Zeta" against a file "alpha" returns -1, so the folder comes first;
        // two folders or two files are compared by name below.
        if (!a.getFile().isDirectory() || !b.getFile().isDirectory()) {
            if (a.getFile().isDirectory()) {
                return -1;
            }
            if (b.getFile().isDirectory()) {
                return 1;
            }
        }
        // The Collator compares names by locale-aware rules, so the order is not raw
        // character-code order.
        return collator.compare(a.getName().toString(), b.getName().toString());
    }
}
