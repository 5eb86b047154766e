/*
 * Handles messages for the detail activity. A message with what 0 hides the header, and every
 * other what value is ignored.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler {

    final ThemeShopV6ModuleDetailActivity activity;

    DetailHandler(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
            case 0:
                activity.hideHeader();
                break;
		}
	}
}
