/*
 * Opens the feedback input dialog when a button of an earlier dialog is clicked.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;

final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    final ThemeShopV2MainActivity activity;

    FeedbackDialogListener(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The first dialog is closed before the input dialog is built.
        dialog.dismiss();
        // This one inflated view is shared by the submit listener and the show listener, which
        // both look up the errorinfo field in it.
        View contentView = LayoutInflater.from(activity.appContext).inflate(R.layout.shop_v2_error_dialog_input, null);

        // The message is empty because the inflated view carries the content; send goes to
        // FeedbackSubmitListener and cancel to FeedbackCancelListener.
        CustomDialog errorDialog = ViewFactory.createAndShowDialogWithView(activity.appContext,
                activity.appContext.getResources().getString(
                        R.string.shop_error_listener_send_errorinfo_title), "",
                contentView, activity.getString(R.string.shop_v2_send_feedback),
                activity.getString(R.string.shop_v2_canel_send_feedback),
                new FeedbackSubmitListener(this, contentView),
                new FeedbackCancelListener(this));

        // The show listener is set before show is called, so the keyboard request runs as this
        // dialog appears.
        errorDialog.setOnShowListener(new SoftInputShowListener(this, contentView));

        errorDialog.show();
    }
}
