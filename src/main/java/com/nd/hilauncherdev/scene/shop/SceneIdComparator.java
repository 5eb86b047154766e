/*
 * Orders scenes by their sceneId strings as CompareUtils.compareStrings defines. SceneSorter uses
 * it for ONLINE lists, which covers both the repository's online list and its download-manager
 * list.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.Comparator;

final class SceneIdComparator implements Comparator {

    final SceneSorter owner;

    @Override
    public final int compare(Object first, Object second) {
        SceneInfo firstScene = (SceneInfo) first;
        SceneInfo secondScene = (SceneInfo) second;
        String id1 = firstScene.sceneId;
        String id2 = secondScene.sceneId;

        return CompareUtils.compareStrings(id1, id2);
    }

    private SceneIdComparator(SceneSorter sorter) {
        this.owner = sorter;
    }

    SceneIdComparator(SceneSorter sorter, byte marker) {
        this(sorter);
    }
}
