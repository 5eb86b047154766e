/*
 * Adds or removes a view through the context's WindowManager. Any thrown exception, such as
 * removing a view that is not attached, becomes a printed stack trace and a false return instead
 * of a crash.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * WindowManager安全操作类
 * 
 */
public final class WindowUtils {

	/**
	 * 安全的删除View
	 * 
	 * @param context
	 * @param view
	 * @return true为操作成功，false为操作失败
	 */
	public static boolean removeViewSafely(final Context context, final View view) {
		// getSystemService is looked up on each call, so a null context also ends in the catch and
		// returns false.
		try {
			((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.removeView(view);
			return true;
		} catch (Exception e) { // 捕获异常——这样做可以避免程序崩溃。
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安全的添加View
	 * 
	 * @param context
	 * @param view
	 * @param params
	 * @return true为操作成功，false为操作失败
	 */
	public static boolean addViewSafely(final Context context, final View view, final WindowManager.LayoutParams params) {
		try {
			((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.addView(view, params);
			return true;
		} catch (Exception e) { // 捕获异常——这样做可以避免程序崩溃。
			e.printStackTrace();
			return false;
		}
	}

}
