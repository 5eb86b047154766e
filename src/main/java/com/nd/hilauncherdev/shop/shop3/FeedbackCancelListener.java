/*
 * Cancel button of the feedback input dialog: it logs event 65001420 with label tc, passes true to
 * setDialogShowing and dismisses the dialog.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class FeedbackCancelListener implements DialogInterface.OnClickListener {
    final FeedbackDialogListener parent;

    FeedbackCancelListener(FeedbackDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatisticsUtil.logEvent(parent.activity.appContext, 65001420, "tc");
        ThemeShopV2MainActivity.setDialogShowing(dialog, true);
        dialog.dismiss();
    }
}
