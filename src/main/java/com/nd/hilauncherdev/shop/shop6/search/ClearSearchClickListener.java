/*
 * Click handler that empties the search activity's text field.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final ThemeShopV6ClassifySearchActivity activity;

    ClearSearchClickListener(ThemeShopV6ClassifySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // Changing the text notifies any TextWatcher registered on searchEditText.
        activity.searchEditText.setText("");
    }
}
