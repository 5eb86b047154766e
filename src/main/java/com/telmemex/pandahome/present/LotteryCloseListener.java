/*
 * Click handler for the LotteryActivity header icon; its only action is to finish that activity.
 */
package com.telmemex.pandahome.present;

import android.view.View;

/**
 * 关闭Click listener
 */
final class LotteryCloseListener implements View.OnClickListener {
    final LotteryActivity activity;

    /**
     * @param activity
     *            the activity to set
     */
    LotteryCloseListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
