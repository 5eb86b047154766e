/*
 * Text watcher for the search field that shows the clear button while the text is non-empty and
 * hides it otherwise; the before and after hooks do nothing.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final ThemeShopV6ClassifySearchActivity activity;

    SearchTextWatcher(ThemeShopV6ClassifySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // TextUtils.isEmpty is true for null or zero length, so text of only spaces still shows
        // the button.
        if (TextUtils.isEmpty(s)) {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
