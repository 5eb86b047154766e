package com.nd.hilauncherdev.download;

/**
 * An application that a shop screen offers for download; see {@link com.nd.hilauncherdev.apps.AppInfo}.
 */
public class DownloadItem extends com.nd.hilauncherdev.apps.AppInfo {

	private int fileType;
	private int resourceType;

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
}
