package com.nd.hilauncherdev.app.model;

/**
 * Plain holder for one app entry; no setter validates input, so any field may be null until set.
 */
public final class AppEntry {
	private int id;
	private String title;
	private String subtitle;
	private String packageName;
	private String className;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the title of the item.
	 * @return The title of the item.
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * Sets the title of the item.
	 * @param title The title of the item.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}


	// A recommended app, as the dock recommendations give it.
	private String name;
	private int type;
	private String iconUrl;
	private String downloadUrl;

	/** The recommendation's identifier is the app's package. */
	public final void setIdentifier(String identifier) {
		this.packageName = identifier;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
