/*
 * Flips a result section's expanded flag when its group header is tapped and sets the header arrow
 * to match the new flag.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;

/**
 * 搜索结果展开列表条目点击监听
 */
final class ResultGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SearchWebTab tab;

    ResultGroupClickListener(SearchWebTab tab) {
        this.tab = tab;
    }

    public final boolean onGroupClick(ExpandableListView listView, View groupView, int groupPosition, long id) {
        SearchSection section = (SearchSection)listView.getExpandableListAdapter().getGroup(groupPosition);
        section.expanded = !section.expanded;
        ((ImageView)groupView.findViewById(R.id.sb_object_group_small_arrow)).setImageResource(section.expanded?R.drawable.sr_arrow_down_white:R.drawable.sr_arrow_up_white);
        // Returning false lets ExpandableListView do its own expand or collapse. This method only
        // updates the model flag and the arrow.
        return false;
    }
}
