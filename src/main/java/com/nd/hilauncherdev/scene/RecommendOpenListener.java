/*
 * Handles a dialog button press by passing the recommended item's download URL to
 * ActivityLauncher.openUrl, using the context given at construction.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.recommend.RecommendItem;

final class RecommendOpenListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final RecommendItem recommend;
	
	RecommendOpenListener(
			final Context context, 
			final RecommendItem recommend) {
		this.context = context;
		this.recommend = recommend;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityLauncher.openUrl(this.context, this.recommend.downloadUrl);
	}
	
}
