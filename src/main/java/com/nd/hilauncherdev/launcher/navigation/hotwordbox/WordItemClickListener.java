/*
 * Forwards a tapped word to the box's listener; each word view's tag must hold its SearchItem and
 * the listener must be set.
 */
package com.nd.hilauncherdev.launcher.navigation.hotwordbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

final class WordItemClickListener implements View.OnClickListener {
    final HotWordBoxView boxView;

    WordItemClickListener(HotWordBoxView boxView) {
        super();
        this.boxView = boxView;
    }

    @Override
    public final void onClick(View view) {
        SearchItem wordItem = (SearchItem) view.getTag();
        boxView.listener.onWordSelected(wordItem);
    }
}
