/*
 * Close-button handler for one push message row. It deletes the message from PushDataStore by its
 * priority, removes it from the adapter's list, refreshes the list, and clears
 * LauncherHomeMenu.hasPushMessages.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.push.message.PushMessageBase;

final class PushDismissListener implements OnClickListener {
	final PushMsgAdapter adapter;
	private final PushMessageBase item;
	private final int position;

	PushDismissListener(final PushMsgAdapter adapter,
			final PushMessageBase item, final int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		PushDataStore.deleteMessage(item.getPriority());
		// Removal here is by object, so the stored position plays no part.
		this.adapter.items.remove(item);
		this.adapter.notifyDataSetChanged();
		LauncherHomeMenu.hasPushMessages = false;
	}
}
