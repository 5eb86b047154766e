/*
 * Posted by ThemeApplyClickListener after an apt theme fails to load; run shows a confirm dialog
 * with the apply-tips title and the timeout message, and wires its button to an
 * ApplyConfirmListener.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.framework.ViewFactory;

final class ThemeApplyRunnable implements Runnable {
	
	final ThemeApplyClickListener parent;
	
	ThemeApplyRunnable(ThemeApplyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		ViewFactory.createConfirmDialog(
				parent.managerActivity.context,
				parent.managerActivity.context
						.getString(R.string.local_theme_apply_tips),
				parent.managerActivity.context
						.getString(R.string.apply_theme_time_out),
				new ApplyConfirmListener(this)).show();
	}

}
