/*
 * Background task started by LotteryPhoneSubmitListener. It initialises the channel, then sends
 * message 103 to the activity's uiHandler, which switches LotteryActivity to its fail view on the
 * UI thread.
 */
package com.telmemex.pandahome.present;

import android.os.Message;

import com.nd.hilauncherdev.kitset.util.ChannelUtil;

/**
 * 手机提交ThreadTask
 */
final class LotteryPhoneSubmitTask implements Runnable {
    final LotteryPhoneSubmitListener listener;
    /**
     * 手机号码
     */
    private final String phone;

    LotteryPhoneSubmitTask(LotteryPhoneSubmitListener listener, String number) {
        this.listener = listener;
        phone = number;
    }

    @Override
    public final void run() {
        ChannelUtil.initChannel();

        Message msg = listener.activity.uiHandler.obtainMessage();
        // 失败状态
        msg.what = 103;
        listener.activity.uiHandler.sendMessage(msg);
    }
}
