/*
 * Shows the result of a failed skin resource update on the loading activity. Message 1 means no
 * network and message 2 means an update error, matching what LuckyLoadDataTask sends. Each case
 * sets the status line to the update text with the reason in parentheses, and also shows that
 * reason as a long toast. Other codes are ignored.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LuckyLoadDataHandler extends Handler {
	/**
	 * 抽奖加载界面
	 */
    final LuckyLoadDataActivity activity;

    LuckyLoadDataHandler(LuckyLoadDataActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
            	LuckyLoadDataActivity.showMessage(activity, activity.getString(R.string.lucky_load_resource_update) + "(" + activity.getString(R.string.lucky_load_resource_nonet) + ")");
            	Toast.makeText(activity.context, R.string.lucky_load_resource_nonet, Toast.LENGTH_LONG).show();
                break;
            case 2:
            	LuckyLoadDataActivity.showMessage(activity, activity.getString(R.string.lucky_load_resource_update) + "(" + activity.getString(R.string.lucky_load_resource_error) + ")");
            	Toast.makeText(activity.context, R.string.lucky_load_resource_error, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
