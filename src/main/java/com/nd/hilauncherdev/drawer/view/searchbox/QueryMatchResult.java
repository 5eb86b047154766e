package com.nd.hilauncherdev.drawer.view.searchbox;

/**
 * The result of matching a query against a text: whether it matched, and at which segment
 * positions (to highlight them).
 */
public final class QueryMatchResult {

	public boolean matched;

	public Integer[] positions;

	/** An unmatched result; the argument only tells this constructor apart. */
	public QueryMatchResult(byte unused) {
	}
}
