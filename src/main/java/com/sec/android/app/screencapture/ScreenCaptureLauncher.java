/*
 * Starts a capture built into the device when root capture is not possible. launchSystemCapture
 * probes four known components in a fixed order through PackageManager and starts only the first
 * one found, returning true once it has been started. It returns false when none is present, when
 * the last candidate is needed below API 14, or when any step throws.
 */
package com.sec.android.app.screencapture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ScreenCaptureLauncher {

    /**
     * 跳转系统截屏接口
     *
     * @param ctx Context
     * @return true表示启动成功
     */
	public static boolean launchSystemCapture(Context ctx) {
		try {
			String packageName = "com.sec.android.app.screencapture";
			String serviceName = "com.sec.android.app.screencapture.ScreenCaptureService";
			String action = "android.intent.action.MAIN";
			// The first candidate is a service, started with the MAIN action, the DEFAULT category
			// and an image/png type extra.
			if (hasService(ctx, action, packageName, serviceName)) { // 三星
				Intent intent = new Intent(action);
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setClassName(packageName, serviceName);
				intent.putExtra("type", "image/png");
				ctx.startService(intent);
            } else {
				packageName = "com.lge.util";
				serviceName = "com.lge.util.ScreencaptureActivity";
				action = "android.intent.action.MAIN";
				// Checked only when the first is absent; this candidate is an activity started
				// with MAIN and DEFAULT.
				if (hasActivity(ctx, action, packageName, serviceName)) { // lg
					Intent intent = new Intent(action);
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setClassName(packageName, serviceName);
					ctx.startActivity(intent);
                } else {
					packageName = "com.htc.mysketcher";
					serviceName = "com.htc.mysketcher.FlashActivity";
					action = "com.htc.action.SCREEN_CAPTURE_BG";
					// The third candidate uses its own action, and a broadcast is also sent after
					// its activity starts.
					if (hasActivity(ctx, action, packageName, serviceName)) { // htc
						Intent intent;
						intent = new Intent(action);
						intent.setClassName(packageName, serviceName);
						ctx.startActivity(intent);
						ctx.sendBroadcast(new Intent("com.htc.mysketcher.ScreenCaptureReceiver"));
                    } else {  // 需要sdk14以上
						if (isSdk14OrLater()) {
							packageName = "com.android.systemui";
							serviceName = "com.android.systemui.screenshot.TakeScreenshotService";

							ComponentName serviceComp = new ComponentName(packageName, serviceName);

							// A null action makes the probe match on the explicit class name
							// alone, mirroring the action-less intent started below.
							if (hasService(ctx, null, packageName, serviceName)) {
								// 不设置action
								Intent intent = new Intent();
								intent.setComponent(serviceComp);
								ctx.startService(intent);
                            } else {
								return false;
							}
                        } else {
							return false;
						}
					}
				}
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 检测指定Packagename和classname的Activity组件是否存在
	 *
	 * @param ctx Context
	 * @param action Intent Action
	 * @param packageName Package name
	 * @param className Class name
	 * @return true表示存在
	 */
	private static boolean hasActivity(Context ctx, String action, String packageName, String className) {
		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(action);
		intent.setClassName(packageName, className);
		// The intent names the class explicitly, so any match means the component exists;
		// MATCH_DEFAULT_ONLY limits the query to activities that accept the DEFAULT category.
		return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

    /**
     * 检测指定Packagename和classname的Service组件是否存在
     *
     * @param ctx Context
     * @param action Intent Action
     * @param packageName Package name
     * @param className Class name
     * @return true表示存在
     */
	private static boolean hasService(Context ctx, String action, String packageName, String className) {
		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(action);
		intent.setClassName(packageName, className);
		return pm.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

    /**
     * 判断当前系统版本是否大于等于4.0
     *
     * @return true表示是4.0以上版本
     */
	private static boolean isSdk14OrLater() {
		try {
			// A non-numeric SDK string is caught and counts as older than 14.
			if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
