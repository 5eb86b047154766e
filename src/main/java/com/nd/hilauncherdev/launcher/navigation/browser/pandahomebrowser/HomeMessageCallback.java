package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.navigation.inapp.InappLinearLayout;

/**
 * Shows the in-app search result on the browser's thread. Message 0 (after a web search): the hint
 * that in-app results exist is shown when there are some. Message 1 (an in-app search asked for
 * at start): the result panel is opened.
 */
final class HomeMessageCallback implements Handler.Callback {
	final PandahomeBrowserActivity activity;

	HomeMessageCallback(PandahomeBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.webHintLayout.setVisibility(activity.inappItem != null ? View.VISIBLE : View.GONE);
		} else if (msg.what == 1 && activity.inappItem != null) {
			activity.inappContainer.removeAllViews();
			InappLinearLayout inappLayout = new InappLinearLayout(activity);
			inappLayout.setSearchData(activity.inappItem);
			activity.inappContainer.addView(inappLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			activity.switchMode(activity.MODE_INAPP);
		}
		return true;
	}
}
