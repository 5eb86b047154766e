/*
 * Adapts a DialogInterface.OnClickListener to a view click for the left button of
 * createExLayout(). It reports BUTTON_POSITIVE with the dialog, then dismisses that dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 一般对话框确定按钮监听器
 *
 */
final class ExPositiveButtonListener implements View.OnClickListener {

	final Object builder;
	private final DialogInterface.OnClickListener clickListener;

    private final CustomDialog dialog;
	
	ExPositiveButtonListener(Object builder, DialogInterface.OnClickListener listener, CustomDialog dialog) {
		this.builder = builder;
        clickListener = listener;
        this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // The dismiss happens only after the listener returns normally; an exception from the
        // listener leaves the dialog showing.
        clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
	}

}
