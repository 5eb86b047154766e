/*
 * Runs one platform purchase step. Mode 1 starts a recharge. Any other mode starts a payment and
 * then submits the same statistics event as FontServiceImpl.purchaseFont, through the owning
 * task's service.
 */
package com.nd.hilauncherdev.myphone.myfont;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayInfo;

final class PurchaseRunnable implements Runnable {
    final FontServiceTask task;

    private final int mode;
    private final PayInfo callback;

    PurchaseRunnable(FontServiceTask fontServiceTask, int mode, PayInfo callback) {
        this.task = fontServiceTask;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (mode == 1) {
            callback.getProductName();
            NdComPlatformHelper.recharge();
        } else {
            NdComPlatformHelper.pay();
            StatisticsUtil.submitEvent(task.impl.service, 61000206, "3");
        }
    }
}
