/*
 * Fills the detail activity's shared sceneInfo for one scene on a worker thread, then fetches and
 * parses that scene's detail JSON. After a successful parse it asks the activity to load
 * neighbouring scenes. Any exception along the way is reported through onLoadFailed.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class SceneDetailLoadRunnable implements Runnable {
    String sceneKey = "";
    String sceneId = "";
    final SceneShopDetailActivity activity;

    public SceneDetailLoadRunnable(SceneShopDetailActivity activity, String sceneKey, String sceneId) {
        this.activity = activity;
        this.sceneKey = sceneKey;
        this.sceneId = sceneId;
    }

    @Override
    public final void run() {
        try {
            // The constructor's sceneKey becomes sceneInfo.sceneId and its sceneId becomes resId;
            // only the latter is used to build the URLs below.
            this.activity.sceneInfo.sceneId = sceneKey;
            this.activity.sceneInfo.resId = sceneId;
            // Example: a key "apk_x" gives APK; any other key, including an empty one, gives APT.
            this.activity.sceneInfo.fileType = sceneKey.startsWith("apk_") ? SceneFileType.APK : SceneFileType.APT;
            SceneOperator.getInstance();
            this.activity.sceneInfo.downloadUrl = SceneOperator
                    .getSceneResourceUrl(sceneId);

            this.activity.pendingText = SceneOperator.getSceneDetailUrl(sceneId);

            String logText = "Online scene detail request url-->"
                    + this.activity.pendingText;
            // pendingText holds the detail URL for later use by the activity; an empty URL skips
            // the request.
            if (!StringUtils.isAnyEmpty(new String[]{activity.pendingText})) {

                SceneOperator.getInstance();
                JsonObjectWrapper resultJson = SceneOperator.requestSceneJson(activity.pendingText);
                // A null result (no target URL, an empty reply or a non-zero Code) ends the run
                // with no callback; a parse returning false also stops here.
                if (resultJson != null) {
                    if (this.activity.parseSceneDetail(resultJson)) {
                        this.activity.loadNeighborScenes();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from any step, including the ShopJsonException the request may throw,
            // reports failure to the activity.
            this.activity.onLoadFailed();
        }
    }

}
