/*
 * Provides the ordering SceneSorter uses for LOCAL lists. Collections.sort is stable, so pairs
 * that compare as 0, such as two APK scenes or two non-APK scenes with the same current flag, keep
 * their relative order. Example: [X, C(current), P(APK), "-1"] sorts to ["-1", P, C, X]. A current
 * APK scene ranks within the APK group, ahead of any current non-APK scene.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Comparator;

final class PriorityComparator implements Comparator {

    final SceneSorter owner;

    // Default scene first, then APK scenes, then the current scene
    @Override
    public final int compare(Object first, Object second) {
        SceneInfo firstScene = (SceneInfo) first;
        SceneInfo secondScene = (SceneInfo) second;
        String id1 = firstScene.sceneId;
        String id2 = secondScene.sceneId;

        if ("-1".equals(id1)) {
            return -1;
        }
        if ("-1".equals(id2)) {
            return 1;
        }

        if ((firstScene.fileType == SceneFileType.APK)
                && (secondScene.fileType == SceneFileType.APK)) {
            return 0;
        }
        if (firstScene.fileType == SceneFileType.APK) {
            return -1;
        }
        if (secondScene.fileType == SceneFileType.APK) {
            return 1;
        }

        if ((firstScene.current) && (!secondScene.current)) {
            return -1;
        }
        if ((!firstScene.current) && (secondScene.current)) {
            return 1;
        }

        return 0;
    }

    private PriorityComparator(SceneSorter sorter) {
        this.owner = sorter;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    PriorityComparator(SceneSorter sorter, byte marker) {
        this(sorter);
    }
}
