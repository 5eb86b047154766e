/*
 * Shared single instance that sorts a scene list in place. LOCAL uses LocalFirstComparator and
 * ONLINE uses NameComparator. The caller's list is reordered directly and nothing is returned.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Collections;
import java.util.List;

// Utility class responsible for sorting scenes
public final class SceneSortHelper {

    private static SceneSortHelper instance;

    private SceneSortHelper() {}

    // Returns the singleton instance of SceneSortHelper
    public static SceneSortHelper getInstance() {
        if (instance == null) {
            instance = new SceneSortHelper();
        }
        return instance;
    }

    // Sorts scenes
    public final void sortScenes(List originalList, SceneSortType sortType) {
        // A null sortType throws NullPointerException at this switch.
        switch (sortType) {
            case LOCAL:
                Collections.sort(originalList, new LocalFirstComparator(this, (byte) 0));
                break;
            case ONLINE:
                Collections.sort(originalList, new NameComparator(this, (byte) 0));
                break;
        }
    }

}
