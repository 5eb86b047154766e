/*
 * Handles the retry button of ValidateFailActivity. With no network it shows a short toast.
 * Otherwise it builds a ConfirmDialog from a resource string and a ConfirmClickListener, and
 * stores it in the activity's progressDialog so onDestroy can dismiss it.
 */
package com.nd.hilauncherdev.validate;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

final class RetryClickListener implements android.view.View.OnClickListener {
	final ValidateFailActivity activity;

	RetryClickListener(ValidateFailActivity validatefailactivity) {
		this.activity = validatefailactivity;
	}

	public final void onClick(View view) {
		boolean flag = DeviceUtils.isNetworkAvailable(this.activity.context);
		if (!flag)
			Toast
					.makeText(this.activity.context, 0x7f0b007d, Toast.LENGTH_SHORT)
					.show();
		else
			this.activity.progressDialog = new ConfirmDialog(
					this.activity.context, this.activity.context.getResources()
							.getString(0x7f0b0723), new ConfirmClickListener(this));
	}
}
