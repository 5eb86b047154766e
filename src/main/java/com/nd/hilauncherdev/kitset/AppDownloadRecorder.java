package com.nd.hilauncherdev.kitset;

import android.content.Context;

/**
 * Records where a download came from under the name its callers use (see {@link AppUtils}).
 */
public class AppDownloadRecorder extends AppUtils {

	/** source: the download's source as its download task gives it. */
	public static void saveSource(Context context, String packageName, Object source) {
		recordRecommendDownload(context, packageName, String.valueOf(source));
	}
}
