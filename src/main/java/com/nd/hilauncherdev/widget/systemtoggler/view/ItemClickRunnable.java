/*
 * Runnable that passes a clicked item's ShortcutInfo, together with the owner's context, to the
 * owner's appSettings dispatcher.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 
 * 描述：元素点击处理Runnable
 */
final class ItemClickRunnable implements Runnable {

	final CommonSwitchView owner;
	private final View itemView;

	ItemClickRunnable(CommonSwitchView mainView, View sourceView) {
		owner = mainView;
		itemView = sourceView;
	}

	public final void run() {
		// The item view's tag must hold a ShortcutInfo, or the cast throws ClassCastException.
		owner.appSettings.dispatch(owner.context, (ShortcutInfo) itemView.getTag(), 2);
	}
}
