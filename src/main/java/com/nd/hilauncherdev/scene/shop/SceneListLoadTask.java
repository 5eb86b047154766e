/*
 * Loads one page of scenes and reports progress through the callback. It reports start, builds the
 * list URL from the loader's page index and size, and requests the JSON. It then hands the result
 * to SceneListLoader.addScenes with the same callback before reporting finished. A null response
 * or any exception reports failure, and an empty URL ends the run after start with no further
 * callback.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class SceneListLoadTask implements Runnable {

    SceneListCallback callback;
    final SceneListLoader loader;
    
    public SceneListLoadTask(SceneListLoader loader, SceneListCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            callback.onLoadStart();

            String baseUrl = SceneOperator.getSceneListUrl(loader.pageIndex, loader.pageSize);
			if (!StringUtils.isEmpty(new String[]{baseUrl})) {
				JsonObjectWrapper jsonResult = SceneOperator.requestSceneJson(
								baseUrl);

				if (jsonResult == null) {
					callback.onLoadFailed();
				} else {
					// addScenes runs before onLoadFinished, so an exception thrown while adding
					// scenes reports failure instead of finished.
					SceneListLoader.addScenes(loader, jsonResult,
							callback);
					callback.onLoadFinished();
				}
			}
        } catch (Exception ex) {
            callback.onLoadFailed();
        }
    }
}
