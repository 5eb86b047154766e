/*
 * Orders scenes for the ONLINE sort by comparing only their sceneId strings through
 * CompareUtils.compareStrings; no other field is looked at.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Comparator;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

final class NameComparator implements Comparator {

    final SceneSortHelper helper;

    private NameComparator(SceneSortHelper helper) {
        this.helper = helper;
    }

    NameComparator(SceneSortHelper helper,
            byte b) {
        this(helper);
    }

    @Override
    public final int compare(Object object1, Object object2) {
        SceneInfo scene1 = (SceneInfo) object1;
        SceneInfo scene2 = (SceneInfo) object2;
        String id1 = scene1.sceneId;
        String id2 = scene2.sceneId;
        return CompareUtils.compareStrings(id1, id2);
    }

}
