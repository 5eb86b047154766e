/*
 * Raises the soft keyboard for the feedback field once its dialog is on screen; waiting for onShow
 * matters because the field has to be showing before the input method can target it.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputShowListener implements DialogInterface.OnShowListener {
    private final View view;
    final FeedbackDialogListener parent;

    SoftInputShowListener(FeedbackDialogListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ((InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view.findViewById(R.id.errorinfo), InputMethodManager.SHOW_IMPLICIT);
    }
}
