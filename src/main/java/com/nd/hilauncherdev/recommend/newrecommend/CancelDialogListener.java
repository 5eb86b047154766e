/*
 * Handles the delete dialog's cancel button by closing the dialog, with no change to the
 * recommended app list.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.DialogInterface;

/**
 * @ClassName: CancelDialogListener
 * @Description: 弹出删除对话框中取消按钮的点击事件 
*/
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final ThemeRecommendAppView appView;

    CancelDialogListener(ThemeRecommendAppView tapv) {
        appView = tapv;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
