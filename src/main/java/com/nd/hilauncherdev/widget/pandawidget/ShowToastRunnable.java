/*
 * Shows a short toast with the panda widget display-failure message using the owning preview
 * view's context, and can be posted to run later.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class ShowToastRunnable implements Runnable {

	final PandaWidgetPreviewImageView owner;

	ShowToastRunnable(PandaWidgetPreviewImageView owner) {
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public final void run() {
		ToastUtils.showShortToast(owner.getContext(), R.string.panda_widget_show_failed);
	}
}
