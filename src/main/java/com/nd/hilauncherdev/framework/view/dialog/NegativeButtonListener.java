/*
 * Adapts a DialogInterface.OnClickListener to a view click for the right button of create(). It
 * reports BUTTON_NEGATIVE with the dialog, then dismisses that dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 一般对话框取消按钮监听器
 *
 */
final class NegativeButtonListener implements View.OnClickListener {

	final Object builder;
	private final DialogInterface.OnClickListener clickListener;

    private final CustomDialog dialog;
	
	NegativeButtonListener(Object builder, DialogInterface.OnClickListener listener, CustomDialog dialog) {
		this.builder = builder;
        clickListener = listener;
        this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // The listener runs before the dismiss, so it still sees the dialog showing, and an
        // exception it throws skips the dismiss.
        clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
	}
}
