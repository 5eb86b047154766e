/*
 * Item click listener that opens the settings screen for the tapped result. It takes the
 * SearchItem at the clicked position and launches its className within the package of the object
 * reached through outer.outer.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

import java.util.List;

/**
 * 给结果增加事件监听器
 */
final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchTextWatcher outer;
    private final List searchResult;

    SearchResultClickListener(SearchTextWatcher outer, List searchResult) {
        this.outer = outer;
        this.searchResult = searchResult;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The position indexes searchResult directly, so this must be the same list the adapter
        // shows.
        SearchItem item = (SearchItem) searchResult.get(i);

        Intent intent = new Intent();
        // className must name an activity in this package; resolution failure is left to
        // ActivityLauncher.
        intent.setClassName(this.outer.outer.getPackageName(), item.className);
        ActivityLauncher.startActivity(this.outer.outer, intent);

    }
}
