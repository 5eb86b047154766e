/*
 * Runs the main lucky activity's reactions to numbered messages from its tasks. Codes 1 and 2 end
 * skin loading, 3 and 4 end a draw request from LuckyDrawTask, and 5 and 6 end a phone number
 * submit from LuckyNumberTask. Code 7 refreshes the content and 8 resets after sharing. Every case
 * except 7 first dismisses the dialog that was open for that step, then updates views or shows a
 * toast.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LuckyMainHandler extends Handler {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;

    LuckyMainHandler(LuckyMainActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
            	activity.progressDialog.dismiss();
            	activity.imageReady = true;
            	// The circle image path is read from preferences with an empty-string default. If
            	// a refresh was requested during loading, the circle and the pending title are
            	// applied now.
            	activity.luckyView.setCircleImage(LuckyPrefs.getInstance(activity.context).getString("lucky_circle_img_local_url", ""));
            	if (activity.needsRefresh) {
            		LuckyMainActivity.updateCircleImage(activity);
            		activity.titleView.setText(activity.pendingTitle);
            	}
                break;
            case 2:
            	activity.progressDialog.dismiss();
            	activity.imageReady = false;
            	Toast.makeText(activity.context, R.string.lucky_load_resource_error, Toast.LENGTH_SHORT).show();
                break;
            case 3:
            	activity.drawDialog.dismiss();
            	PrizeResult prizeResult = (PrizeResult) msg.obj;
            	// Only resultCode 0 starts the prize display, and any other code shows the
            	// server's message as a toast. The prize view later calls onComplete on the
            	// callback, which runs handlePrizeResult with this same result.
            	if (prizeResult.resultCode == 0) {
            		LuckyMainActivity.showPrize(activity);
            		activity.luckyView.setPrizeId(prizeResult.prizeId);
            		activity.luckyView.setCallback(new LuckyPrizeCallback(this, prizeResult));
            	} else {
            		Toast.makeText(activity.context, prizeResult.message, Toast.LENGTH_LONG).show();
            	}
                break;
            case 4:
            	activity.drawDialog.dismiss();
            	Toast.makeText(activity.context, R.string.lucky_prize_result_error, Toast.LENGTH_LONG).show();
                break;
            case 5:
            	activity.numberDialog.dismiss();
            	Toast.makeText(activity.context, activity.getString(R.string.lucky_number_success), Toast.LENGTH_LONG).show();
                break;
            case 6:
            	activity.numberDialog.dismiss();
            	Toast.makeText(activity.context, activity.getString(R.string.lucky_number_error), Toast.LENGTH_LONG).show();
                break;
            case 7:
            	activity.refreshContent();
                break;
            case 8:
            	activity.resetState();
            	activity.shareDialog.dismiss();
            	LuckyMainActivity.onDrawFinished(activity);
                break;
            default:
                break;
        }
    }
}
