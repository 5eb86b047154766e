/*
 * Entry activity that rewrites its own intent for the two known targets, then calls
 * startTransferWithFiles. For "MyCleanerApkActivity" or "MyCleanerNotifyActivity" it stores a main
 * class name under "pluginLoaderActivity.MainClassName" and copies over one boolean flag. For
 * example, a target of MyCleanerApkActivity with MyCleanerApkActivity_Download set to true adds
 * that class name and clean_for_download_theme=true. A null, empty or unknown target leaves the
 * intent unchanged.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * 优化大师主入口
 */
public class MyCleanerActivity extends BaseTransferActivity {
	
	@Override
    public final void initViews() {

		final String targetActivity = getIntent().getStringExtra("target_activity");
		if(!StringUtils.isEmpty((CharSequence) targetActivity)) {
			if(targetActivity.equals("MyCleanerApkActivity")) {
				getIntent().putExtra("pluginLoaderActivity.MainClassName", "com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity");
				
				if(getIntent().getBooleanExtra("MyCleanerApkActivity_Download", false)) {
					getIntent().putExtra("clean_for_download_theme", true);
				}
			} else if(targetActivity.equals("MyCleanerNotifyActivity")) {
				getIntent().putExtra("pluginLoaderActivity.MainClassName", "com.nd.hilauncherdev.myphone.mycleaner.MyCleanerNotifyActivity");
				
				if(getIntent().getBooleanExtra("MyCleanerNotifyActivity_HideApp", false)) {
					getIntent().putExtra("hide_app", true);
				}
			}
		}
		
		// Runs for every target, so the extras above are already on the intent when this call is
		// made.
		startTransferWithFiles("com.baidu.launcher.plugin", 
				"com.baidu.launcher.plugin.jar",
				new String[]{"com.vellano.launcher.assist"});
    }
}
