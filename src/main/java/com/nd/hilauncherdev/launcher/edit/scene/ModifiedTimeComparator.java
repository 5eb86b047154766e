/*
 * Orders path strings by the modification time of the files they name, after removing an sdcard:
 * prefix.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {
    final SceneEditView editView;

    private ModifiedTimeComparator(SceneEditView view) {
        editView = view;
    }


    public final int compare(Object first, Object second) {
        String s = (String) first;
        String otherPath = (String) second;
        File file = new File(s.replaceFirst("sdcard:", ""));
        File otherFile = new File(otherPath.replaceFirst("sdcard:", ""));
        // newest first; compared as long to avoid int overflow
        long diff = file.lastModified() - otherFile.lastModified();
        // Example: times 2000 and 1000 give a diff of 1000, so -1 puts the newer file first, and
        // equal times return 0; a missing file reads as time 0 and sorts last.
        return diff > 0 ? -1 : (diff < 0 ? 1 : 0);
    }

    ModifiedTimeComparator(SceneEditView view, byte unused) {
        this(view);
    }
}
