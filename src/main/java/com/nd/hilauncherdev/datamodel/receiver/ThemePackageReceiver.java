/*
 * Keeps theme state in step with package broadcasts. A real removal of a package with the theme
 * prefix is handed to ThemeManager, and a fresh install applies the installed theme. Every add,
 * change or update-removal queues a cache refresh for that package on a serial background
 * executor.
 */
package com.nd.hilauncherdev.datamodel.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.IntentHandler;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;

/**
 * 监听主题包的变化
 */
public final class ThemePackageReceiver implements IntentHandler {

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		final String packageName = intent.getData().getSchemeSpecificPart();
		final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			if (!replacing) {
				// 主题包移除时需要进行主题切换处理
				if (packageName.startsWith("com.nd.android.pandatheme.")) {
					ThemeManager.getInstance().onThemeRemoved(context, packageName);
				}
			} else {
			    // A removal that is half of an update only refreshes the cache, so the theme is
			    // not switched away while the package is being reinstalled.
			    refreshThemeForPackage(context, packageName);
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (!replacing) {
				ThemeAssist.applyInstalledTheme(packageName);
			}

			// 在程序完全安装完毕之后清除主题缓存、刷新主题
			refreshThemeForPackage(context, packageName);
		} else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
			// 在程序完全更新完毕之后清除主题缓存、刷新主题
			refreshThemeForPackage(context, packageName);
		}
	}
	
	/**
	 * 刷新与包有关的主题缓存
	 * @param context
	 * @param packageName
	 */
	private void refreshThemeForPackage(Context context, String packageName) {
		if(packageName != null){
			// Strips any "package:" prefix and lower-cases the name before handing it to the task:
			// "package:Com.X" becomes "com.x".
			packageName = packageName.replaceAll("package:", "").toLowerCase();
			// 新的线程中做刷新操作
			ExecutorPools.executeSerialThird(new ThemeRefreshTask(this, context, packageName));
		}
	}  

}
