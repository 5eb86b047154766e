package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The user messages under another name (see {@link MessageUtil}).
 */
public class ToastUtil extends MessageUtil {

	public static void show(Context context, int resId) {
		showToast(context, resId);
	}

	/** A message that stays a little longer. */
	public static void showAlert(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
