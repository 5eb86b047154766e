/*
 * Runs on the activity's handler after PayOrderClickListener has stored an order, and it chooses
 * by the activity's dataLoader rather than by the result itself. A non-null order shows a
 * confirmation dialog whose positive button is a PayDialogClickListener, and a null one shows the
 * result's message.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.shop.api.PayResult;

final class PayOrderResultRunnable implements Runnable {
    final PayOrderClickListener parent;
    private final PayResult result;

    PayOrderResultRunnable(PayOrderClickListener listener, PayResult payResult) {
        this.parent = listener;
        this.result = payResult;
    }

    @Override
    public final void run() {
        // 请求成功时弹出确认对话框
        if (parent.activity.dataLoader != null) {
            ViewFactory.createSimpleDialog(parent.activity.context, parent.activity.context.getString(2131427412), parent.activity.context.getString(2131430198), new PayDialogClickListener(this)).show();
        } else { // 请求失败
            NdComPlatformMaoZhuaPayActivity.NetFailToast(parent.activity.context, result.getMessage());
        }
    }
}
