/*
 * Opens the file manager by handing off to a plugin process: initViews logs a statistics event,
 * sets the title and subtitle, puts the stored scene id into the launching intent, then starts the
 * transfer with the target process, the plugin package and the packages it depends on.
 */
package com.nd.hilauncherdev.myphone.myfile;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivityForShopProcess;

public class MyFileActivity extends BaseTransferActivityForShopProcess {

	@Override
	public final void initViews() {
		StatisticsUtil.submitEvent(this, 61101109, "8");
		setTitle(R.string.move_desk_widget_app_2);
		setSubtitleResId(R.string.myphone_myfile_subtitle);

		// Added before startTransferWithFiles, so the intent carries the scene id when the
		// transfer begins.
		getIntent().putExtra("scene_id", getSceneId());
		String targetProcessName = "com.baidu.launcher.plugin";
		String targetPluginPkgName = "com.baidu.launcher.plugin.jar";
		String[] dependPluginPkgNames = new String[] {
				"com.nd.hilauncherdev.myphone.myfile", "com.nd.hilauncherdev.fileplus",
				"com.vellano.launcher.manager" };
		startTransferWithFiles(targetProcessName, targetPluginPkgName,dependPluginPkgNames);

	}
	/**
	 * Reads scene_id from the config database and closes the helper in all cases; returns -1 if
	 * the read throws or yields null.
	 */
	private String getSceneId() {
		String sceneId = "-1";
		DatabaseHelper databaseHelper = null;
		try {
			databaseHelper = new DatabaseHelper(this);
			sceneId = databaseHelper.getConfigValue("scene_id");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (databaseHelper != null) {
				databaseHelper.close();
			}
		}
		return sceneId==null?"-1":sceneId;
	}
}
