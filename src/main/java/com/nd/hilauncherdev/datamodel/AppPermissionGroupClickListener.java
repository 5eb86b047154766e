package com.nd.hilauncherdev.datamodel;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Opens one permission group at a time: a tap opens it (closing the others) or closes it.
 */
final class AppPermissionGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final AppPermissionActivity activity;

	AppPermissionGroupClickListener(AppPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
		} else {
			for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
				if (i != groupPosition) {
					parent.collapseGroup(i);
				}
			}
			parent.expandGroup(groupPosition);
		}
		return true;
	}
}
