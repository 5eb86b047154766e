/*
 * Callback receiving the search item a user picks from the hot word box.
 */
package com.nd.hilauncherdev.launcher.navigation.hotwordbox;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

public interface HotWordSelectListener {

	void onWordSelected(SearchItem item);
	
}
