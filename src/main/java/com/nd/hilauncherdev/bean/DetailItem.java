package com.nd.hilauncherdev.bean;

/**
 * An entry of the search widget's detail list: its title and the page it opens.
 */
public class DetailItem {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
