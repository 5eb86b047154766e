package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;

import java.util.List;

/**
 * The drawer as the search box sees it: it shows where a picked result lives.
 */
public interface SearchDataSource {

	void onSearchResult(ComponentTarget target);

	/** The drawer's pages (SlidingDataSources), whose items the search looks through. */
	List getPages();
}
