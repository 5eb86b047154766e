/*
 * Lazily created singleton that holds the paging position for the online scene list. loadPage
 * stores the page number and size and starts a SceneListTask on the cached pool. That task reads
 * the stored values and advances the page after each parsed page.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

public final class SceneListLoader {
	public static SceneListLoader instance;
	
	int pageIndex = 1;
	int pageSize = 9;
	
	private SceneListLoader() {
	}

	public static SceneListLoader getInstance() {
		if (instance == null) {
			instance = new SceneListLoader();
		}

		return instance;
	}

	final synchronized void incrementPageIndex() {
		pageIndex++;
	}

	public final void loadPage(SceneListCallback callback, int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;

		ExecutorPools.executeCached(new SceneListTask(this, callback));
	}

	public final void loadPage(SceneListCallback callback) {
		loadPage(callback, 1, 9);
	}
}
