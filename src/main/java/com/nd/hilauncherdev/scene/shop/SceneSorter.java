package com.nd.hilauncherdev.scene.shop;

import java.util.Collections;
import java.util.List;

/**
 * Lazily created singleton that sorts a scene list in place by source; not synchronized.
 */
public final class SceneSorter {

    private static SceneSorter instance;

    private static int[] sortSwitchMap;

    // Maps SceneSource ordinals to the case labels used in sortScenes
    private static int[] getSwitchMap() {
        int[] tmp = sortSwitchMap;
        if (tmp == null) {
            tmp = new int[SceneSource.values().length];
            try {
                tmp[SceneSource.LOCAL.ordinal()] = 1;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[SceneSource.ONLINE.ordinal()] = 2;
            } catch (NoSuchFieldError ignore) {
            }
            sortSwitchMap = tmp;
        }
        return tmp;
    }

    private SceneSorter() {
    }

    public static SceneSorter getInstance() {
        if (instance == null) {
            instance = new SceneSorter();
        }

        return instance;
    }

    /**
     * The list is sorted in place; a source mapped to 0 leaves the list unchanged.
     */
    public final void sortScenes(List scenes, SceneSource source) {

        switch (getSwitchMap()[source.ordinal()]) {
            case 1: {

                Collections.sort(scenes, new PriorityComparator(this, (byte) 0));
                break;
            }
            case 2: {

                Collections.sort(scenes, new SceneIdComparator(this, (byte) 0));
                break;
            }
        }
    }
}
