/*
 * Holds one file's name, title, path, album bucket name and icon, with plain accessors and no
 * checks. The icon is held through a SoftReference, so its bitmap can be cleared under memory
 * pressure; FileAdapter then shows a placeholder and starts a loader.
 */
package com.nd.hilauncherdev.myphone.myfile;

import java.lang.ref.SoftReference;

public final class FileInfo {
	
	private String name;
	private java.lang.ref.SoftReference iconRef;
	private String title;
	private String path;
	/** Name of the picture folder the file is in. */
	private String bucketName;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final SoftReference getIcon() {
		return iconRef;
	}

	public final void setIcon(java.lang.ref.SoftReference iconRef) {
		this.iconRef = iconRef;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getBucketName() {
		return bucketName;
	}

	public final void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
}
