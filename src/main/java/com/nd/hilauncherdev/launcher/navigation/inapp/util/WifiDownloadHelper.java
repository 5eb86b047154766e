/*
 * Decides what tapping an in-app entry does. An installed app is launched. Otherwise the user is
 * asked to confirm a download, and DownloadConfirmListener turns the confirmation into
 * startDownload, which runs a DownloadServiceStarter in the background.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.launcher.navigation.inapp.InAppInfo;

import java.text.DecimalFormat;

public final class WifiDownloadHelper {
	
	/**
	 * The target folder for downloaded APKs; DownloadServiceStarter sends it to the service as
	 * savedDir.
	 */
	static final String downloadDir = Environment.getExternalStorageDirectory() + "/PandaHome2/WifiDownload/";
	
	public static void startDownload(final Context context, final InAppInfo info){
		BackgroundExecutors.runCached(new DownloadServiceStarter(info, context));
	}

	public static void launchOrDownload(final Context context, final InAppInfo info,
										  final String action, final String size) {
		// A missing context, info or action makes the call a silent no-op.
		if (context == null || info == null || action == null) return;
		if (PackageUtils.isPackageInstalled(context, info.packageName)) {
            // This one package skips the action URI and always opens through its launch intent.
            if ("com.funshion.video.mobile".equals(info.packageName)) {
            	Intent shortcut = PackageUtils.createLaunchIntent(context, info.packageName);
    			if(shortcut!=null){
    				shortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				context.startActivity(shortcut);
    			}
            }else{
            	try {
    				Intent intent = Intent.parseUri(action,0);
    				// The selector is cleared and the component checked before setPackage, so the
    				// intent can resolve only inside info.packageName. A component from another
    				// package is thrown as an error so that the fallback runs.
    				intent.setSelector(null);
    				if (intent.getComponent() != null
    						&& !info.packageName.equals(intent.getComponent().getPackageName())) {
    					throw new IllegalArgumentException(action);
    				}
    				intent.setPackage(info.packageName);
    				// NEW_TASK is needed because context may not be an Activity.
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				context.startActivity(intent);
    			} catch (Exception e1) {
    				e1.printStackTrace();
    				// 解析失败或目标不属于该包时改用包的启动Intent
    				Intent shortcut = PackageUtils.createLaunchIntent(context, info.packageName);
    				if(shortcut!=null){
    					shortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    					context.startActivity(shortcut);
    				}
    			}
            }
        } else {
			String title = context.getString(2131429177);
			// The message shows the caller's preformatted size string, while the second line uses
			// info.size converted to megabytes, as in DownloadServiceStarter.
			String message = String.format(context.getString(2131429178), info.title, size);
			DecimalFormat df = new DecimalFormat("##0.00");
			String flowNum = df.format(info.size / 1024f / 1024f);
			String message1 = String.format(context.getString(2131429179), flowNum);
			String confirm = context.getString(2131427374);
			ViewFactory.createLabeledDialog(context, title, message, message1, confirm, new DownloadConfirmListener(context, info),
		                        new DismissListener()).show();
			EventStat.reportEvent(context, "");
		}
	}
}
