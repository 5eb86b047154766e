/*
 * Provides a lazily created singleton that sorts a scene list in place: LOCAL lists with
 * PriorityComparator and ONLINE lists with SceneIdComparator. The list passed in is reordered
 * directly, so sorting a repository list changes what every adapter holding it shows.
 * Collections.sort is stable, so elements that compare equal keep their order.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Collections;
import java.util.List;

public final class SceneSorter {

    private static SceneSorter instance;

    private static int[] sortSwitchMap;

    // Maps SceneSortType ordinals to the case labels used in sortScenes
    private static int[] getSwitchMap() {
        int[] tmp = sortSwitchMap;
        if (tmp == null) {
            tmp = new int[SceneSortType.values().length];
            try {
                tmp[SceneSortType.LOCAL.ordinal()] = 1;
            } catch (NoSuchFieldError ignore) {
            }
            try {
                tmp[SceneSortType.ONLINE.ordinal()] = 2;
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

    public final void sortScenes(List scenes, SceneSortType source) {

        // A sort type with no table entry maps to 0, matches no case and leaves the list
        // untouched.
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
