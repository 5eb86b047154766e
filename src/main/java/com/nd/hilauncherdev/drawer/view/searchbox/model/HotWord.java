package com.nd.hilauncherdev.drawer.view.searchbox.model;

/**
 * One hot word of the search box: its text, and what picking it opens (type "1" a URL, "2" an
 * app's details, "4" a component; anything else searches the word).
 */
public final class HotWord {
	public String word;
	public String url;
	public String identifier;
	public String imageUrl;
	public String color;
	public String type;
}
