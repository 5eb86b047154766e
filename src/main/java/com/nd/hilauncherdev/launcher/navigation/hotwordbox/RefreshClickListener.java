/*
 * Click handler that reloads the box's hot words, passing the box's own searchResult back to
 * loadHotWords.
 */
package com.nd.hilauncherdev.launcher.navigation.hotwordbox;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final HotWordBoxView boxView;

    RefreshClickListener(HotWordBoxView boxView) {
        super();
        this.boxView = boxView;
    }

    @Override
    public final void onClick(View view) {
        boxView.loadHotWords(boxView.searchResult);
    }
}
