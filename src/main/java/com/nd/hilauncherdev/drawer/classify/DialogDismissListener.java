/*
 * A click only dismisses the dialog this listener was built with; the dialog's check boxes are
 * left as they are.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.Dialog;
import android.view.View;

/**
 * The restore dialog's cancel button.
 */
final class DialogDismissListener implements View.OnClickListener {
	final ClassifyMenuListener menuListener;
	private final Dialog dialog;

	DialogDismissListener(ClassifyMenuListener menuListener, Dialog dialog) {
		this.menuListener = menuListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
