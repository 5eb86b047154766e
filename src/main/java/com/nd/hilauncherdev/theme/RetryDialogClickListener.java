/*
 * Handles a button on the notice dialog that ShowRetryDialogTask shows. It opens a ConfirmDialog
 * with the soft-update checking message, wired to a RetryDialogActionListener that gets this
 * listener, the context and the handler, and then dismisses the clicked dialog.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final Handler handler;

    final ShowRetryDialogTask owner;

    RetryDialogClickListener(final ShowRetryDialogTask owner, final Context context, final Handler handler) {
        this.owner = owner;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void onClick(final DialogInterface d, final int i) {
        this.context.getString(R.string.soft_update_setting_title);
        new ConfirmDialog(this.context,
                this.context.getString(R.string.soft_update_checking),
                new RetryDialogActionListener(this, this.context, this.handler));
        // The clicked dialog is closed only after the follow-up dialog has been created.
        d.dismiss();
    }
}
