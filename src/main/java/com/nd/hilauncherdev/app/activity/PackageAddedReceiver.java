/*
 * Listens for package-installed broadcasts on behalf of AppResolverSelectActivity. When the
 * installed package is one of the current adapter's recommended items, it does three things. It
 * builds a new adapter from the activity's launchIntent, original intent and fromTag and sets it
 * on the list. It deletes the matching downloaded APK under LauncherConfig.apkDir, and it records
 * a stat. It assigns activity.adapter directly, so onItemClick uses the new adapter from then on.
 */
package com.nd.hilauncherdev.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.ResolveListAdapter;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.datamodel.LauncherConfig;

import java.io.File;

	/**
	 * 监听应用安装，刷新推荐列表
	 * 
	 */	
final class PackageAddedReceiver extends BroadcastReceiver {
		
		private final AppResolverSelectActivity activity;
		
		private PackageAddedReceiver(AppResolverSelectActivity activity){
			this.activity = activity;
		}
		
		/**
		 * The byte argument is ignored; it only makes this constructor reachable from the
		 * activity.
		 */
		PackageAddedReceiver(AppResolverSelectActivity activity, byte unused){
			this(activity);
		}
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				// The package name is the data URI's scheme-specific part, e.g.
				// "package:com.example.app" gives "com.example.app".
				String packageName = intent.getData().getSchemeSpecificPart();
				if (packageName != null && packageName.length() != 0) {
					// Installs of packages that are not recommended in the current list are
					// ignored.
					if (!activity.adapter.hasRecommendItem(packageName)) {
						return;
					}
					
					activity.adapter = new ResolveListAdapter(activity.context, activity.launchIntent, activity.getIntent(), activity.fromTag);
					activity.adapter.setSource(activity.fromTag);
					activity.listView.setAdapter(activity.adapter);
					
					File file = new File(LauncherConfig.apkDir + packageName + ".apk");
					if (file.exists()){
						FileUtil.deleteFile(file.getAbsolutePath());
					}
					
					String recommendSource = packageName.toString();
					// The stat label is the part after the last dot, e.g. "com.example.app" gives
					// "app"; a name without a dot is used whole.
					int index = recommendSource.lastIndexOf(".");
					if (-1 != index){
						recommendSource = recommendSource.substring(index + 1);
					}
					StatisticsUtil.recordStat(context, 14051513, recommendSource);
				}
			}
		}
	}
