package com.nd.hilauncherdev.kitset.fileselector;

import java.util.Comparator;

/**
 * Orders FileItems with directories first and then by name, using the collator of the FileLoader
 * passed in.
 */
final class LoaderComparator implements Comparator {
	
    final FileLoader outer;

    LoaderComparator(FileLoader out) {
        outer = out;
    }

    public final int compare(Object object, Object itemB) {
        final FileItem a = (FileItem) object;
        final FileItem b = (FileItem) itemB;
        // Both directories or both files fall through to the name comparison; a directory against
        // a file returns -1 for the directory, so it sorts first.
        if (!a.getFile().isDirectory() || !b.getFile().isDirectory()) {
            if (a.getFile().isDirectory()) {
                return -1;
            }

            if (b.getFile().isDirectory()) {
                return 1;
            }
        }
        // The Collator compares by locale-aware rules rather than raw character codes.
        return outer.collator.compare(a.getName().toString(), b.getName().toString());
    }

}
