/*
 * An expandable list adapter over a list of Group entries, each a title plus the ApplicationInfo
 * list shown under it. Group rows show the title with the number of children; for example, a group
 * with 3 apps reads "Title (3)". Child rows show each app's label and icon, both loaded from the
 * PackageManager when the row is bound. setGroups replaces the whole list and asks the list view
 * to rebuild.
 */
package com.nd.hilauncherdev.datamodel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * The permission review list: one group per permission that apps hold, its apps as children.
 */
final class AppPermissionAdapter extends BaseExpandableListAdapter {

	/** A permission and the installed apps that ask for it. */
	static final class Group {
		final CharSequence title;
		final List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();

		Group(CharSequence title) {
			this.title = title;
		}
	}

	private final Context context;
	private final PackageManager pm;
	/**
	 * Must not be null, because every count and lookup uses it without a check.
	 */
	private List<Group> groups;

	AppPermissionAdapter(Context context, List<Group> groups) {
		this.context = context;
		this.pm = context.getPackageManager();
		this.groups = groups;
	}

	void setGroups(List<Group> groups) {
		this.groups = groups;
		// The list view refreshes its rows only after this call.
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).apps.size();
	}

	@Override
	public Group getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public ApplicationInfo getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).apps.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent, android.R.layout.simple_expandable_list_item_1);
		Group group = getGroup(groupPosition);
		view.setText(group.title + " (" + group.apps.size() + ")");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent, android.R.layout.simple_list_item_1);
		ApplicationInfo app = getChild(groupPosition, childPosition);
		// The label and icon are loaded again on each bind, on the thread that builds the row.
		view.setText(app.loadLabel(pm));
		view.setCompoundDrawablesWithIntrinsicBounds(app.loadIcon(pm), null, null, null);
		return view;
	}

	private TextView row(View convertView, ViewGroup parent, int layout) {
		// The recycled view is reused as it is. The cast holds because both platform layouts used
		// here have a TextView as their root.
		return (TextView) (convertView != null ? convertView : View.inflate(context, layout, null));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so clicks on a child reach the list's child click listener.
		return true;
	}
}
