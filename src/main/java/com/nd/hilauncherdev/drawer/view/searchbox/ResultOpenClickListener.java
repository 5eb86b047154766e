/*
 * Click handler that opens a search result by starting the activity its intent describes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

/**
 * 搜索结果点击事件
 */
final class ResultOpenClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	private final SearchResult item;

	/**
	 * 构造函数
	 * @param searchResultAdapter
	 * @param searchResult
	 */
	ResultOpenClickListener(SearchResultAdapter searchResultAdapter,
			SearchResult searchResult) {
		this.adapter = searchResultAdapter;
		this.item = searchResult;
	}

	/*
	 * （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// Any failure to start it, such as no matching activity, is printed and swallowed, so the
		// click then does nothing visible.
		try {
			adapter.searchView.context.startActivity(item.getIntent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
