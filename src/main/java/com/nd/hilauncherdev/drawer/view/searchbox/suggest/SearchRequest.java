package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;

/**
 * Reports a finished search (its text, the kind of result taken: 1 local, 2 market app, 3 web,
 * and where it was searched from) to the search statistics server. That server is not reached
 * from this build, so nothing is sent.
 */
public final class SearchRequest {

	private SearchRequest() {
	}

	public static void submit(Context context, String query, int type, int from) {
	}
}
