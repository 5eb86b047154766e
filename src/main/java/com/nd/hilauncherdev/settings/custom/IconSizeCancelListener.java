/*
 * Dismisses the FontSizePicker's dialog when clicked, leaving the stored size untouched, exactly
 * like CancelSizeClickListener.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;
import android.view.View.OnClickListener;

/**
* 图标大小取消按钮的监听器
*/
 final class IconSizeCancelListener implements OnClickListener {

	IconSizeCancelListener(FontSizePicker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getDialog().dismiss();
	}

	final FontSizePicker owner;
}
