/*
 * Click handler that only finishes the comment activity, closing the comment screen without
 * submitting anything.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.view.View;

/**
 * 返回按钮监听.
 */
final class CloseClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    final ThemeShopV6CommentActivity activity;

    CloseClickListener(ThemeShopV6CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
