/*
 * Main-thread handler that maps a message code to one visible LotteryActivity state view: 101 is
 * win, 102 is result and 103 is fail. Each case hides the other five views so exactly one stays
 * visible, and any other code leaves the screen unchanged.
 */
package com.telmemex.pandahome.present;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 抽奖状态处理Handler
 */
final class LotteryStateHandler extends Handler {
    final LotteryActivity activity;

    /**
     * Built in LotteryActivity.onCreate on the main thread, so the implicit Handler super
     * constructor binds it to the main looper.
     */
    LotteryStateHandler(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: // 中奖
                activity.idleView.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.GONE);
                activity.readyView.setVisibility(View.GONE);
                activity.resultView.setVisibility(View.GONE);
                activity.winView.setVisibility(View.VISIBLE);
                activity.failView.setVisibility(View.GONE);
                break;

            case 102: // 结果
                activity.idleView.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.GONE);
                activity.readyView.setVisibility(View.GONE);
                activity.resultView.setVisibility(View.VISIBLE);
                activity.winView.setVisibility(View.GONE);
                activity.failView.setVisibility(View.GONE);
                // For 102, the sender puts the text under the key desc in the message data, and it
                // is shown in resultText after the result view appears.
                Bundle data = msg.getData();
                if (data != null) {
                    activity.resultText.setText(data.get("desc").toString());
                }
                break;

            // LotteryPhoneSubmitTask sends this code after each submission.
            case 103: // 失败
                activity.idleView.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.GONE);
                activity.readyView.setVisibility(View.GONE);
                activity.resultView.setVisibility(View.GONE);
                activity.winView.setVisibility(View.GONE);
                activity.failView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
