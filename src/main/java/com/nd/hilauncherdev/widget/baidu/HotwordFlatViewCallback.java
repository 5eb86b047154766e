/*
 * Holds the flat view it was built with, as a SearchListenerProvider.
 */
package com.nd.hilauncherdev.widget.baidu;

final class HotwordFlatViewCallback implements SearchListenerProvider {

	final HotwordFlatView flatView;

	HotwordFlatViewCallback(HotwordFlatView flatview) {
		flatView = flatview;
	}
}
