package com.nd.hilauncherdev.kitset;

import android.content.Context;

/**
 * Records where a download came from under the name its callers use (see {@link AppUtils}).
 */
public class DownloadRecorder extends AppUtils {

	public static void record(Context context, String packageName, int sourceType) {
		recordDownload(context, packageName, sourceType);
	}
}
