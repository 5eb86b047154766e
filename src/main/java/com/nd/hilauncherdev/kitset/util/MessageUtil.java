package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class MessageUtil {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showMessageRes(Context context, int resId) {
		showToast(context, resId);
	}

	/** A message that stays a little longer. */
	public static void showAlert(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
