/*
 * Routes messages whose what is 2 to the comment view's setView with the whole Message; every
 * other message code is ignored.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.os.Handler;
import android.os.Message;

final class CommentMessageHandler extends Handler {
	final ThemeShopV6DetailCommentView view;

	CommentMessageHandler(ThemeShopV6DetailCommentView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 2 :
				view.setView(msg);
				break;
				default :
				break;
		}
	}
}
