package com.nd.hilauncherdev.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The launcher's own dialog window, built by DialogBuilder and the ViewFactory helpers.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
