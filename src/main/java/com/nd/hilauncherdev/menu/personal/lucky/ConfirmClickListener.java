/*
 * Forwards a click to AwardDialogListener.onConfirm without dismissing the dialog; AwardDialog
 * attaches it to its share view.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	/**
	 * 提示框
	 */
    final AwardDialog dialog;
    /**
     * 提示回调
     */
    private final AwardDialogListener listener;

    ConfirmClickListener(AwardDialog dialog, AwardDialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public final void onClick(View v) {
        listener.onConfirm();
    }
}
