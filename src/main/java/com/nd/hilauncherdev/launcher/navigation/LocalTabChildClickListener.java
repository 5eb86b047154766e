/*
 * Handles taps on a child row of the local tab's expandable results. It reads the search result
 * stored in the row's view holder tag and passes it to the tab's customLaunch, whose return value
 * decides whether the click counts as handled.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

/**
 * 子项点击监听
 */
final class LocalTabChildClickListener implements ExpandableListView.OnChildClickListener {

    final SearchLocalExTab tab;

    LocalTabChildClickListener(SearchLocalExTab tab) {
        this.tab = tab;
    }

    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                      int childPosition, long id) {
        LocalChildViewHolder vh = (LocalChildViewHolder) v.getTag();
        SearchResult item = vh.item;
        return tab.customLaunch(item);
    }

}
