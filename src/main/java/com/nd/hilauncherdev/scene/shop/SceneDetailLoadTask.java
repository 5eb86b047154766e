/*
 * Fills the detail screen's scene from an id and a detail key, then fetches and binds its online
 * details. The detail URL built from the key is stored in pendingResId and requested as JSON. Only
 * a non-null reply that parseSceneDetail accepts reaches bindScene. Any exception along the way
 * shows the idle panel instead.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.kitset.util.StringUtils;

// Task for loading scene detail information
final class SceneDetailLoadTask implements Runnable {

    final SceneShopDetailActivity detailActivity;

    String sceneId;

    String detailKey;

    public SceneDetailLoadTask(SceneShopDetailActivity activity, String sceneId, String detailKey) {
        detailActivity = activity;

        this.sceneId = "";
        this.detailKey = "";

        this.sceneId = sceneId;
        this.detailKey = detailKey;
    }

    @Override
    public final void run() {
        try {
            final SceneShopDetailActivity activity = detailActivity;

            activity.scene.sceneId = this.sceneId;
            activity.scene.detailKey = this.detailKey;
            // Example: "apk_com.x" gives APK and "123" gives APT. A null sceneId throws here and
            // ends up in the catch block.
            activity.scene.fileType =
                    this.sceneId.startsWith("apk_") ? SceneFileType.APK : SceneFileType.APT;
            activity.scene.downloadUrl =
                    SceneOperator.getSceneResourceUrl(detailKey);
            activity.pendingResId = SceneShopDetailActivity.buildDetailUrl(detailKey);

            new StringBuilder("Online scene detail request url-->").append(
                    activity.pendingResId);

            boolean res = false;
            // With an empty URL, no request is made and the screen is left as it is.
            if (!StringUtils.isEmpty(activity.pendingResId)) {
                SceneOperator.getInstance();
                JsonObjectWrapper data = SceneOperator.requestSceneJson(activity.pendingResId);
                if (data != null) {
                    res = activity.parseSceneDetail(data);
                    if (res) {
                        activity.bindScene();
                    }
                }
            }
        } catch (Exception e) {
            detailActivity.showIdlePanel();
        }
    }

}
