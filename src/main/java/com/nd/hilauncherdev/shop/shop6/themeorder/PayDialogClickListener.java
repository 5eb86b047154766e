/*
 * Dialog button handler that hands the paid order, context and handler to
 * BackgroundExecutors.runCached, which runs a PayItemDownloadTask.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.shop.api.model.PayOrderInfo;

final class PayDialogClickListener implements DialogInterface.OnClickListener {
    private final PayOrderInfo orderInfo;
    private final Context context;
    private final Handler handler;

    PayDialogClickListener(PayOrderInfo orderInfo, Context context, Handler handler) {
        this.orderInfo = orderInfo;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog starts the download.
        BackgroundExecutors.runCached(new PayItemDownloadTask(this, orderInfo, context, handler));
    }
}
