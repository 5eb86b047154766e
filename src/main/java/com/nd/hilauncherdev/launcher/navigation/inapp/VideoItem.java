package com.nd.hilauncherdev.launcher.navigation.inapp;

/**
 * A film or series in an in-app search result. type is "movie" for a film; people and tags are
 * lists joined with "{|||}". relatedItem is the app that plays it.
 */
public final class VideoItem {
	public String title;
	public String type;
	public String coverUrl;
	public String actors;
	public String director;
	public String tags;
	public int totalEpisodes;
	public int updatedEpisodes;
	public Episode[] episodes;
	public RelatedItem relatedItem;
}
