/*
 * Entry screen that sets its title and hint, asks the base transfer activity to start a plugin
 * package from a jar with two further package names as extra files, and submits a statistics
 * event.
 */
package com.nd.hilauncherdev.safecenter;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

import java.util.ArrayList;

public class SafeCenterActivity extends BaseTransferActivity {

	@Override
	public final void initViews() {
		setTitle(R.string.safe_center_title);
		setHintResId(R.string.plugin_desc_safecenter);

		// This package and jar name form the target given to startTransferWithFiles; the list then
		// adds the safe-center and file-plugin package names in that order.
		String plusPackageName = "com.vellano.launcher.manager";
		String plusFileName = "com.vellano.launcher.manager.jar";

		String safePackageName = "com.nd.hilauncherdev.myphone.safecenter";
		ArrayList<String> fileNames = new ArrayList<String>();
		fileNames.add(safePackageName);

		String finderPackageName = "com.nd.hilauncherdev.fileplus";
		fileNames.add(finderPackageName);

		startTransferWithFiles(plusPackageName, plusFileName, fileNames.toArray(new String[0]));

		StatisticsUtil.submitEvent(this, 61101109, "1");
	}
}
