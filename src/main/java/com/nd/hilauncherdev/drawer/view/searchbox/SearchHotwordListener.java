/*
 * Handles a hot word chosen in the search view's hot word box, and only when the owner's network
 * check passes. A word with no label is typed into the search input, and the related views are
 * switched into result mode. A word with a label opens the app detail popup for that label, with a
 * resolved download URL, and then hides the keyboard. Nothing happens if the scroll view or the
 * search input is missing.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.drawer.view.searchbox.detail.AppDetailDialog;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordSelectListener;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;

final class SearchHotwordListener implements HotWordSelectListener {
    final SearchView owner;

    SearchHotwordListener(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordSelectListener
    public final void onWordSelected(SearchItem searchItem) {
        if (this.owner.checkNetwork()) {
            if (this.owner.scrollView == null || this.owner.searchInput == null) {
                return;
            }
            if (searchItem.label == null || "".equals(searchItem.label)) {
                // The main panel is built lazily, so the views are initialized on first use before
                // their visibility is changed.
                if (this.owner.mainPanel == null) {
                    this.owner.initViews();
                }
                // This hides the hot word area, shows the clear button, and hides the optional
                // voice button before the word is placed in the input.
                this.owner.scrollView.setVisibility(View.GONE);
                this.owner.clearButton.setVisibility(View.VISIBLE);
                if (this.owner.voiceButton != null) {
                    this.owner.voiceButton.setVisibility(View.GONE);
                }
                this.owner.searchInput.setText(searchItem.text);
                StatisticsUtil.recordEvent(this.owner.getContext(), 14011004, "1");
                EventStat.reportEvent(this.owner.getContext(), "602");
                return;
            }
            // The detail dialog is created once and reused for later selections.
            if (this.owner.detailPopup == null) {
                this.owner.detailPopup = new AppDetailDialog(this.owner.context);
            }
            // The download URL is resolved for the label with a null second value and the mode
            // argument 4, and it is passed to the dialog together with the owner.
            String resolveDownloadUrl = DownloadHelper.resolveDownloadUrl(this.owner.context, searchItem.label, null, 4);
            this.owner.detailPopup.show(searchItem.label, resolveDownloadUrl, this.owner);
            ((InputMethodManager) this.owner.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.searchInput.getWindowToken(), 0);
        }
    }
}
