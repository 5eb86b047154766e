/*
 * Concrete CustomDialog built with a theme resource. It adds no behaviour of its own and is the
 * type CommonDialogBuilder returns.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;

/**
 * 一般对话框
 *
 */
public final class CommonDialog extends CustomDialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

}
