/*
 * Hides the progress bar holder of a SceneContentLayer and shows its container if there is one. It
 * changes views, so it must run on the UI thread.
 */
package com.nd.hilauncherdev.scene.shop;

import android.view.View;
import android.view.ViewGroup;

final class ShowContentTask implements Runnable {

	final SceneContentLayer layer;
	
	ShowContentTask(SceneContentLayer instance) {
		this.layer = instance;
	}

	@Override
	public final void run() {
		((ViewGroup) layer.findViewById(R.id.progressBarHolder))
				.setVisibility(View.GONE);
		if (layer.container != null) {
			if (layer.container.getVisibility() != View.VISIBLE) {
				layer.container.setVisibility(View.VISIBLE);
			}
		}
	}
}
