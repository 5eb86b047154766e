/*
 * Handles the dialog's confirm button: when VarietyDialog.canConfirm allows it, shows a short
 * toast and dismisses the dialog; otherwise the click does nothing and the dialog stays open.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class ConfirmClickListener implements View.OnClickListener {
    final VarietyDialog dialog;

    ConfirmClickListener(VarietyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (VarietyDialog.canConfirm(dialog)) {
            ToastUtils.showShortToast(LauncherHelper.getLauncher(), 2131429444);
            dialog.dismiss();
        }
    }
}
