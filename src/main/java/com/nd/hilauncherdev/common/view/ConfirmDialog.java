package com.nd.hilauncherdev.common.view;

import android.content.Context;
import android.view.View;

/**
 * The confirm dialog under its name in this package; see
 * {@link com.nd.hilauncherdev.common.dialog.ConfirmDialog}.
 */
public class ConfirmDialog extends com.nd.hilauncherdev.common.dialog.ConfirmDialog {

	public ConfirmDialog(Context context, String title, String message, View.OnClickListener confirm,
			View.OnClickListener cancel) {
		super(context, title, message, confirm, cancel);
	}
}
