/*
 * Fetches one page of the online scene list and adds each entry to SceneRepository, reporting
 * progress through a SceneListCallback. The page number and size come from the shared
 * SceneListLoader, and the JSON comes from SceneOperator. Each item gets its id, thumbnail URL and
 * file type set before it is added. After a fully parsed page the task advances the loader's page
 * and broadcasts whether the last page was reached.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Intent;

import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class SceneListTask implements Runnable {

	public SceneListTask(SceneListLoader instance, SceneListCallback callback) {
		this.instance = instance;
		listener = callback;
	}

	@Override
	public final void run() {
		try {
			listener.onLoadStart();
			SceneOperator operator = SceneOperator.getInstance();
			String url = operator.getSceneListUrl(instance.pageIndex, instance.pageSize);
			String params[] = { url };
			// A blank URL ends the task after onLoadStart, with neither a finish nor a failure
			// callback.
			if (StringUtils.containsBlank(params)) {
				return;
			}
			String tag = "requestURL-->" + url;
			operator = SceneOperator.getInstance();
			JsonObjectWrapper jsonObject = operator.requestSceneJson(url);
			if (jsonObject == null) {
				listener.onLoadFailed();
			} else {
				try {
					jsonObject = jsonObject.getJsonObject("Result");
					boolean atLastPage = jsonObject.getBoolean("atLastPage");
					String imgPrefix = jsonObject.getString("imgPrefix");
					JsonArrayWrapper items = jsonObject.getJsonArray("items");
					for (int i = 0; i < items.length(); i++) {
						JsonObjectWrapper item = items.getJsonObject(i);

						String id = item.getString("identifier");
						String resId = item.getString("resId");
						String name = item.getString("resName");
						String thumbnailUrl = item.getString("thumb");
						// A relative thumbnail gets imgPrefix in front, so prefix P/ and thumb
						// a.png give P/a.png.
						if (!thumbnailUrl.startsWith("http:") && !thumbnailUrl.startsWith("https:")) {
							thumbnailUrl = imgPrefix + item.getString("thumb");
						}
						int type = item.getInt("type");
						String packageName = item.getString("packName");
						// Type 1 means APK and any other value means APT. APK ids get an apk_
						// prefix, so identifier 7 becomes apk_7.
						SceneFileType installType = type == 1 ? SceneFileType.APK
								: SceneFileType.APT;
						if (installType == SceneFileType.APK) {
							id = "apk_" + id;
						}
						SceneRepository.getInstance().addOnlineScene(id, resId, name, thumbnailUrl, installType, packageName);
						listener.onSceneAdded(id);
					}
					instance.incrementPageIndex();
					SceneOperator.getInstance();
					Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.requested");
					intent.putExtra("com.nd.hilauncherdev.scene.shop.requested.reach.last.page", atLastPage);
					AppContextHolder.getContext().sendBroadcast(intent);
				} catch (final Exception e) {
					// 解析失败时忽略，仍然回调结束
				}
				// Reached even after a parse error. In that case the page is not advanced and no
				// broadcast is sent, but items added before the error remain.
				listener.onLoadFinished();
			}
		} catch (final Exception e) {
			listener.onLoadFailed();
			return;
		}
	}

	final SceneListLoader instance;
	SceneListCallback listener;
}
