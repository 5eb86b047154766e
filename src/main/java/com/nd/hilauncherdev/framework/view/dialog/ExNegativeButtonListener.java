/*
 * Adapts a DialogInterface.OnClickListener to a view click for the right button of
 * createExLayout(). It reports BUTTON_NEGATIVE with the dialog, then dismisses that dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 一般对话框取消按钮监听器
 *
 */
final class ExNegativeButtonListener implements View.OnClickListener {

	final Object builder;
	private final DialogInterface.OnClickListener clickListener;

    private final CustomDialog dialog;
	
	ExNegativeButtonListener(Object builder, DialogInterface.OnClickListener listener, CustomDialog dialog) {
		this.builder = builder;
        clickListener = listener;
        this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // The listener runs first, so if it throws, dismiss() is skipped and the dialog stays
        // open. The clicked view is not passed on.
        clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
	}
}
