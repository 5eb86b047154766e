package com.nd.hilauncherdev.launcher.navigation.inapp;

/**
 * The answer of an in-app search: the videos found and the apps related to the keyword.
 */
public final class SearchResult {
	public VideoItem[] videos;
	public RelatedItem[] relatedItems;

	public final boolean isEmpty() {
		return (videos == null || videos.length == 0) && (relatedItems == null || relatedItems.length == 0);
	}
}
