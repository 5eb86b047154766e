/*
 * Updates the status UI once a category load result arrives. On the first load it refreshes the
 * status, hides the top layout, shows the bottom layout and sets the title. For a network error
 * the title is a fixed text; otherwise it is a message that includes the result's error code. On
 * later loads only the middle layout is hidden.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.model.response.CategoryLoadResult;

final class UpdateStatusRunnable implements Runnable {
    final ThemeShopV2ForCategoryView owner;
    private final CategoryLoadResult result;

    UpdateStatusRunnable(final ThemeShopV2ForCategoryView owner, final CategoryLoadResult r) {
        this.owner = owner;
        this.result = r;
    }

    @Override
    public final void run() {
        if (owner.firstLoad) {
            if (result.getStatus().isNetworkError()) {
                owner.refreshStatus();
                owner.layoutTop.setVisibility(View.GONE);
                owner.layoutBottom.setVisibility(View.VISIBLE);
                owner.titleText.setText(2131427453);
            } else {
                // 显示带错误码的提示
                owner.refreshStatus();
                owner.layoutTop.setVisibility(View.GONE);
                owner.layoutBottom.setVisibility(View.VISIBLE);
                String errStr = owner.context.getString(R.string.net_error_type);
                // The error code is formatted into the net_error_type string, so that string's
                // placeholder must accept the code's type.
                String format = String.format(errStr, result.getStatus().getErrorCode());

                owner.titleText.setText(format);
            }
        } else {
            owner.layoutMiddle.setVisibility(View.GONE);
        }
    }
}
