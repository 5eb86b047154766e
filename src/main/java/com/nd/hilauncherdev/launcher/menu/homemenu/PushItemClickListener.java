/*
 * Handles a tap on a push message row. It builds a PushMsgRedirectActivity intent from the
 * message's body, priority and target URL, and starts it through
 * ActivityLauncher.startActivitySafely. It then deletes the message by priority, drops it from the
 * adapter's list and clears LauncherHomeMenu.hasPushMessages.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.push.PushMsgRedirectActivity;
import com.nd.hilauncherdev.push.message.PushMessageBase;

final class PushItemClickListener implements OnClickListener {
	final PushMsgAdapter adapter;
	private final PushMessageBase item;
	private final int position;

	PushItemClickListener(final PushMsgAdapter adapter,
			final PushMessageBase item, final int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = PushMsgRedirectActivity.buildIntent(this.adapter.menu
				.getContext(), this.item.getBody(), this.item.getPriority(),
				this.item.getTargetUrl());
		ActivityLauncher.startActivitySafely(this.adapter.menu.getContext(), intent);
		PushDataStore.deleteMessage(item.getPriority());
		// Unlike PushDismissListener, this removes by index, using the position given when getView
		// built the row.
		this.adapter.items.remove(position);
		this.adapter.notifyDataSetChanged();
		LauncherHomeMenu.hasPushMessages = false;
	}
}
