/*
 * Handles taps on a group header in the local tab's results. It flips the group's expanded flag
 * and swaps the header arrow icon to match, then returns false so the ExpandableListView still
 * performs its own expand or collapse.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;

/**
 * 展开监听
 */
final class LocalTabGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SearchLocalExTab tab;

    LocalTabGroupClickListener(SearchLocalExTab tab) {
        this.tab = tab;
    }

    public final boolean onGroupClick(ExpandableListView parent, View view,
                                      int groupPosition, long id) {
        SearchSection group = (SearchSection) parent.getExpandableListAdapter().getGroup(groupPosition);
        // The flag is flipped on the model, not the view, so the search tasks can reapply each
        // group's state when groups are added again.
        group.expanded = !group.expanded;

        // 更改展开箭头状态
        ImageView expandIcon = (ImageView) view.findViewById(R.id.local_gourp_expander);
        expandIcon.setImageResource(group.expanded ? R.drawable.icon_drawer_expander_opened
                : R.drawable.icon_drawer_expander_closed);

        // 返回false,系统后续会调用展开或收缩
        return false;
    }

}
