/*
 * Handles taps on the local tab's list. A tap on the footer row loads the history stored under the
 * zero_scr_local key and reloads the local adapter when that history is non-empty; either way it
 * hides the footer arrow and sets the footer text. Any other row launches the search result held
 * in its view holder through the tab's customLaunch.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

import java.util.ArrayList;

/**
 * 列表项点击监听
 */
final class LocalTabItemClickListener implements AdapterView.OnItemClickListener {

    final SearchLocalExTab tab;

    LocalTabItemClickListener(SearchLocalExTab tab) {
        this.tab = tab;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is matched by reference against tab.footerLayout before the tag cast in the
        // other branch is attempted.
        if (view == tab.footerLayout) {
            ArrayList historyItems = tab.searchAdapter.loadHistory("zero_scr_local");
            TextView historyText = (TextView) tab.footerLayout.findViewById(R.id.footer_text);
            ImageView arrowsIcon = (ImageView) tab.footerLayout.findViewById(R.id.item_icon);

            // Null and empty history take the same path; only a non-empty history reloads the
            // adapter.
            if (historyItems != null && historyItems.size() != 0) {
                tab.searchAdapter.hasHistory("zero_scr_local");
                tab.localAdapter.reload();
                historyText.setText(tab.getContext().getString(R.string.search_result_direct_expander_open));
                arrowsIcon.setVisibility(View.GONE);
            } else {
                arrowsIcon.setVisibility(View.GONE);
                historyText.setText(tab.getContext().getString(R.string.search_result_direct_expander_open));
            }

        } else {
            LocalItemViewHolder vh = (LocalItemViewHolder) view.getTag();
            SearchResult item = (SearchResult) vh.item;
            tab.customLaunch(item);
        }
    }

}
