/*
 * Orders scenes for the LOCAL sort in SceneSortHelper. Entries whose sceneId is "-1" come first,
 * then APK files ahead of other file types, then LOCAL-sourced scenes ahead of the rest. Entries
 * that tie on every test compare as 0, so Collections.sort, being stable, keeps their prior order.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Comparator;

final class LocalFirstComparator implements Comparator {

    final SceneSortHelper helper;

    private LocalFirstComparator(SceneSortHelper helper) {
        this.helper = helper;
    }

    LocalFirstComparator(SceneSortHelper helper, byte b) {
        this(helper);
    }

    @Override
    public final int compare(Object object1, Object object2) {
        int res = -1;
        SceneInfo scene = (SceneInfo) object1;
        SceneInfo scene2 = (SceneInfo) object2;
        String id1 = scene.sceneId;
        String id2 = scene2.sceneId;
        // Example: ids "-1" and "x" give -1, while "x" and "-1" give 1. Whenever the first id is
        // "-1", -1 is returned without looking at the second.
        if (!"-1".equals(id1)) {
            if ("-1".equals(id2)) {
                res = 1;
            } else {
                // When both scenes are APK, the source type is not consulted and the result is 0.
                if (scene.fileType != SceneFileType.APK || scene2.fileType != SceneFileType.APK) {
                    if (scene.fileType == SceneFileType.APK) {
                        return res;
                    }
                    if (scene2.fileType == SceneFileType.APK) {
                        return 1;
                    }
                    if (scene.sourceType == SceneSourceType.LOCAL && scene2.sourceType != SceneSourceType.LOCAL) {
                        return res;
                    }
                    if (scene.sourceType != SceneSourceType.LOCAL && scene2.sourceType == SceneSourceType.LOCAL) {
                        return 1;
                    }
                }
                res = 0;
            }
        }
        return res;
    }

}
