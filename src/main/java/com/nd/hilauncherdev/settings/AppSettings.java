package com.nd.hilauncherdev.settings;

/**
 * An app that the app market offers in the search results (the drawer's SearchObservable wraps
 * it): its counts, title, hint (the download address), keyword, label, and the download's
 * progress (position) and state (sortOrder).
 */
public final class AppSettings {
	private int count;
	private int pageSize;
	private String title;
	private String hint;
	private String keyword;
	private String label;
	private int position;
	private int sortOrder;

	public int getCount() {
		return count;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getTitle() {
		return title;
	}

	public String getHint() {
		return hint;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getLabel() {
		return label;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
