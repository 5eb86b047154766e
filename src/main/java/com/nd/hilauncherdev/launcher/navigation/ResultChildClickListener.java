/*
 * Fetches the SearchResult of the tapped child from the list's own expandable adapter. It passes
 * that result, with the tapped view, to SearchWebTab.onResultClicked.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

/**
 * Runs the action of a web result picked from its group.
 */
final class ResultChildClickListener implements ExpandableListView.OnChildClickListener {
	final SearchWebTab tab;

	ResultChildClickListener(SearchWebTab tab) {
		this.tab = tab;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		SearchResult result = (SearchResult) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		tab.onResultClicked(v, result);
		// Returning true marks the click as handled, so the list does no default child-click
		// handling.
		return true;
	}
}
