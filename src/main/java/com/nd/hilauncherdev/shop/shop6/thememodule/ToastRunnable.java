/*
 * Runnable that shows a short toast, with a string resource fixed at construction, in the detail
 * activity's context; the download receiver posts it when an install fails.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.widget.Toast;

 final class ToastRunnable implements Runnable {
	 final ThemeShopV6ModuleDetailActivity activity;
	 private final int messageResId;
	 ToastRunnable(ThemeShopV6ModuleDetailActivity activity) {
	     this.activity = activity;
	     messageResId = R.string.wallpaper_set_fail_toast;
	 }
	
	 @Override
	 public final void run() {
	     Toast.makeText(activity.context, messageResId, Toast.LENGTH_SHORT).show();
	 }
}
