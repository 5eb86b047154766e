/*
 * Turns numeric codes posted to ShortcutActionHandler's handler into toasts, using the owner's
 * most recently stored context; ShortcutActionHandler posts 6 when external storage is missing and
 * 7 when the exceed list is empty.
 */
package com.nd.hilauncherdev.app;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.MessageHelper;

/** 提示消息处理 */
final class ShortcutMessageCallback implements Handler.Callback {

	final ShortcutActionHandler owner;
	
	ShortcutMessageCallback(ShortcutActionHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		// Codes 1 and 2 give short toasts and 3, 5, 6 and 7 give long ones; 4 and any other code
		// are ignored.
		switch (msg.what) {
		case 1:
			MessageHelper.showToast(owner.context, R.string.mobile_sdk_no_support);
			break;

		case 2:
			MessageHelper.showToast(owner.context, R.string.no_memory_cache_clean);
			break;

		case 3:
			MessageHelper.showLongToast(owner.context, R.string.root_recommend_ahead);
			break;

		case 5:
			MessageHelper.showLongToast(owner.context, R.string.root_runapp_ahead);
			break;

		case 6:
			MessageHelper.showLongToast(owner.context, R.string.own_sd_no_app);
			break;

		case 7:
			MessageHelper.showLongToast(owner.context, R.string.root_install_ahead);
			break;

		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run afterwards, which does nothing
		// for a plain Handler.
		return false;
	}
}
