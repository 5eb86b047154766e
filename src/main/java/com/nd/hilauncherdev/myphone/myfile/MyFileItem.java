/*
 * Plain holder for one file row: name, path, size label and a softly referenced icon, which the
 * garbage collector may clear under memory pressure, leaving get() null until reloaded.
 */
package com.nd.hilauncherdev.myphone.myfile;

import java.lang.ref.SoftReference;

public final class MyFileItem {
	private String sizeText;
	private String name;
	private String path;
	private SoftReference icon;

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setIcon(SoftReference icon) {
		this.icon = icon;
	}

	public final SoftReference getIcon() {
		return this.icon;
	}

	public final void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}

	public final String getSizeText() {
		return sizeText;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getPath() {
		return this.path;
	}
}
