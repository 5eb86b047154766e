package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * 应用安装广播监听
 *
 */
final class FolderPackageReceiver extends HiBroadcastReceiver{

	private FolderIconTextView folderIcon = null;
	final FolderIconController controller;

	public FolderPackageReceiver(final FolderIconController folderIconController, final FolderIconTextView folderIconTextView) {
		controller = folderIconController;
		folderIcon = folderIconTextView;
	}

	/**
	 * On a package install, repoints every shortcut in this folder whose component package matches
	 * the new package to that package's launch intent, when it has one, and saves it.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
		String packageName = uri.getSchemeSpecificPart();
		if (!StringUtils.isEmpty(packageName)) {
			for (ShortcutInfo info : (java.util.List<ShortcutInfo>) folderIcon.folderInfo.contents){
				// Entries missing an intent or component are skipped, so they never trigger a
				// rewrite.
				if(info == null || info.intent == null || info.componentName == null){
					continue;
				}
				if(packageName.equalsIgnoreCase(info.componentName.getPackageName())){
					// A package with no launch activity gives null, and the shortcut keeps its intent.
					Intent newIntent = PackageUtil.getLaunchIntentForPackage(context, packageName);
					if (newIntent == null) {
						continue;
					}
					info.intent = newIntent;
					
					BaseLauncherModel.updateItemIntent(context, info.id, newIntent.toUri(0));
					folderIcon.refreshContent();
				}
			}
		}
	}
}
