/*
 * Search button handler that reads the trimmed query from the activity's field. When the query is
 * non-empty, it stores the current tab index, passes the keyword to the tab view and selects that
 * tab again; otherwise it shows a toast. In both cases it then hides the soft keyboard.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.shop.helper.ToastHelper;

final class SearchClickListener implements View.OnClickListener {
    final ThemeShopV6ClassifySearchActivity activity;

    SearchClickListener(ThemeShopV6ClassifySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Trimming means a query of only spaces counts as empty and goes to the toast branch.
        activity.searchKeyword = activity.searchEditText.getText().toString().trim();
        if (!StringUtils.isEmpty((CharSequence) activity.searchKeyword)) {
            int index = activity.tabView.getCurrentTab();
            activity.tabIndex = index;
            activity.tabView.setKeyword(activity.searchKeyword);
            // The keyword is set before the same tab is selected again, so the selection sees the
            // new query.
            activity.tabView.selectTab(activity.tabIndex);
            ThemeNetConfig.setMode(ThemeNetConfig.TYPE_14);
        } else {
            ToastHelper.show(activity, 2131430113);
        }

        // Both branches reach this point, so the keyboard closes whether or not a search ran.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
    }
}
