/*
 * Click listener that closes the detail activity by calling finish, which returns the user to the
 * previous screen.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

final class DetailButtonClickListener implements View.OnClickListener {

    final ThemeShopV6ModuleDetailActivity activity;

    DetailButtonClickListener(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
