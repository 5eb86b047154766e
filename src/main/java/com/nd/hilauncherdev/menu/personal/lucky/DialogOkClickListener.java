/*
 * Routes a click on the prompt dialog's OK button to the DrawCallback given at construction by
 * calling its onShareClick.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.view.View;

/**
 * 提示信息对话框（确定按钮）事件监听器
 */
final class DialogOkClickListener implements View.OnClickListener {

	final LuckyPromptDialog dialog;
    private final DrawCallback listener;

	/**
	 * listener must be non-null, because onClick calls it without a check.
	 */
	DialogOkClickListener(LuckyPromptDialog dialog, DrawCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
        DrawCallback listener = this.listener;
        Dialog shownDialog = this.dialog.dialog;
        listener.onShareClick();
	}
}
