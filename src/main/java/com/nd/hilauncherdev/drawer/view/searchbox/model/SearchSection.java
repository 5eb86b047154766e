/*
 * Groups a list of search items under a section type and maps that type to a localized heading
 * taken from string resources. The heading is looked up on first use and kept for later calls, and
 * types outside 1 to 10 get an empty heading.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.content.Context;

import com.baidu.android.launcher.R;

import java.util.List;

/**
 * [自由桌面-自由搜索]标签分组
 */
public final class SearchSection{
	
	public boolean expanded;
	public List items;
	/**
	 * Sections made with the one-argument constructor keep this default of 9, which maps to the
	 * history heading.
	 */
	public int type = 9;
	
	public SearchSection(int type, boolean expanded, List items) {
		this.type = type;
		this.expanded = expanded;
		this.items = items;
	}
	
	public SearchSection(List items) {
		this.items = items;
	}

	private String cachedTitle;
	public String getTitle(Context context) {
		// An empty cached title counts as unset, so an unknown type is looked up again on each
		// call and still yields an empty title. A title that is already cached ignores later
		// changes to type.
		if(cachedTitle == null || "".equals(cachedTitle)) {// 缓存title
			switch(type) {
			case (1) : { cachedTitle = context.getString(R.string.search_section_apps); break; }
			case (2) : { cachedTitle = context.getString(R.string.search_section_widgets); break; }
			case (3) : { cachedTitle = context.getString(R.string.search_section_contacts); break; }
			case (4) : { cachedTitle = context.getString(R.string.search_section_messages); break; }
			case (5) : { cachedTitle = context.getString(R.string.search_section_music); break; }
			case (6) : { cachedTitle = context.getString(R.string.search_section_settings); break; }
			case (7) : { cachedTitle = context.getString(R.string.search_section_web); break; }
			case (8) : { cachedTitle = context.getString(R.string.search_section_market); break; }
			case (9) : { cachedTitle = context.getString(R.string.search_section_history); break; }
			case (10) : { cachedTitle = context.getString(R.string.search_section_suggestions); break; }
			default : { cachedTitle = ""; }
			}
		}
		return cachedTitle;
	}

}
