/*
 * Requests the soft keyboard for the feedback text field each time the dialog is shown.
 * "input_method" is the value of Context.INPUT_METHOD_SERVICE, and SHOW_IMPLICIT marks the request
 * as not made directly by the user.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class OnShowKeyboardListener implements DialogInterface.OnShowListener {
	private final View dialogView;
    final NetNoDataClickListener parent;

	OnShowKeyboardListener(NetNoDataClickListener listener, View view) {
        parent = listener;
		dialogView = view;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		((InputMethodManager) (parent.owner).mContext.getSystemService("input_method"))
				.showSoftInput(
						dialogView.findViewById(R.id.feedback_test),
						InputMethodManager.SHOW_IMPLICIT);
	}
}
