/*
 * Click handler for the search activity's back control that fires the activity's own back button,
 * then closes the activity.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ThemeShopV6ClassifySearchActivity activity;

    BackClickListener(ThemeShopV6ClassifySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // Runs any listener attached to backButton before finish() is called.
        activity.backButton.performClick();
        activity.finish();
    }
}
