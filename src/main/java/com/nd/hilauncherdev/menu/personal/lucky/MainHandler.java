/*
 * Applies background results to the lucky main screen by message code. Codes 1 and 2 end the
 * resource sync, 3 and 4 end a draw request, and 5 and 6 report failures with the data dialog.
 * Code 7 hides the floating view and 8 refreshes the coin count and state. For a draw with code 0
 * it sets the wheel's target angle, spins the wheel and holds the result until the wheel stops.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainHandler extends Handler {

    final LuckyMainActivity activity;

	MainHandler(LuckyMainActivity activity) {
        this.activity = activity;
	}

    @Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1://同步成功
                activity.loadingDialog.dismiss();
                activity.hasChance = true;
                // The wheel image path comes from the preference lucky_circle_img_local_url.
                activity.luckyView.setWheelImage(LuckyPrefs.getInstance(
                        activity.context).getString(
                        "lucky_circle_img_local_url", ""));
                // The float text is shown only when an action was pending at the time the sync
                // ended.
                if (activity.pendingAction) {

                    LuckyMainActivity.showFloatText(activity);
                    activity.countText.setText(activity.floatText);
                }
                break;
            case 2://同步失败
                activity.loadingDialog.dismiss();
                activity.hasChance = false;
                Toast.makeText(activity.context,
                        R.string.lucky_view_load_data_error,
                        Toast.LENGTH_SHORT).show();
                break;
            case 3://抽奖结果
                activity.spinDialog.dismiss();
                // msg.obj must hold a LuckyDrawResult, or the cast throws.
                final LuckyDrawResult para = (LuckyDrawResult) msg.obj;
                if (para.code == 0) {
                    // The wheel is reset and given its target before startSpin, so the stop point
                    // LuckyView computes at lap 8 uses this result's angle.
                    LuckyMainActivity.resetWheel(activity);
                    activity.luckyView.setTargetAngle(para.angle);
                    // The result is handled only when the spin ends, through SpinFinishedListener.
                    activity.luckyView.startSpin(new SpinFinishedListener(this, para));
                } else {
                    // Any other code shows para.message as a toast and leaves the wheel still.
                    Toast.makeText(activity.context, para.message, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case 4://抽奖失败
                activity.spinDialog.dismiss();
                Toast.makeText(activity.context,
                        R.string.lucky_view_draw_fail, Toast.LENGTH_LONG)
                        .show();
                break;
            case 5:
                activity.dataDialog.dismiss();
                Toast.makeText(
                        activity.context,
                        activity.getString(R.string.lucky_view_fill_data_fail),
                        Toast.LENGTH_LONG).show();
                break;
            case 6:
                activity.dataDialog.dismiss();
                Toast.makeText(
                        activity.context,
                        activity.getString(R.string.lucky_view_recover_data_fail),
                        Toast.LENGTH_LONG).show();
                break;
            case 7:
                activity.hideFloatView();
                break;
            case 8:
                activity.updateCoinText();
                activity.waitDialog.dismiss();
                LuckyMainActivity.refreshState(activity);
                break;
        }
	}

}
