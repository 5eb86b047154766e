/*
 * Loads hot-word suggestions from the server into the shared SearchSuggestions cache; any failure
 * is printed and leaves the previous cache in place.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;

final class HotWordLoadTask implements Runnable {

    final HotWordProvider provider;

    HotWordLoadTask(HotWordProvider provider) {
	this.provider = provider;
    }

    @Override
    public final void run() {
	try {
	    // 联网 加载列表
	    SearchSuggestions.cachedItems = SearchSuggestions.fetchServerItems();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
