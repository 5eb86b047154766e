/*
 * Despite its name, the handler hides the menu with animateIn set, and only when neither isShowing
 * nor isHiding is true.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
	final TopMenu menu;

	ShowMenuClickListener(final TopMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(final View view) {
		if (!menu.isShowing && !menu.isHiding) {
			// 动画过程中不响应点击事件
			menu.animateIn = true;
			menu.hide();
		}
	}
}
