/*
 * Holds the text fields and the image and action URLs of one search entry.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

public final class SearchInfo {
	public String subtitle;
	public String title;
	public String imageUrl;
	public String actionUrl;
	public String footer;
	public String label;
}
