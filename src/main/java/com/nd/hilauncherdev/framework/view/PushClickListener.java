/*
 * Click handler for push banners. It builds a redirect intent from the message's body, priority
 * and target URL, starts it with the context held by AppContextHolder, and then dismisses the
 * owning OverlayDialog. That dismiss also frees the shared banner flag if the owner holds it.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.push.PushMsgRedirectActivity;
import com.nd.hilauncherdev.push.message.PushMessageBase;

final class PushClickListener implements View.OnClickListener {

	final OverlayDialog owner;
	private final PushMessageBase pushMessage;

	PushClickListener(OverlayDialog owner, PushMessageBase pushMessage) {
		this.owner = owner;
		this.pushMessage = pushMessage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = PushMsgRedirectActivity.createIntent(AppContextHolder.getContext(),
				pushMessage.getBody(), pushMessage.getPriority(),
				pushMessage.getTargetUrl());
		ActivityLauncher.startActivity(AppContextHolder.getContext(), intent);
		owner.dismiss();
	}
}
