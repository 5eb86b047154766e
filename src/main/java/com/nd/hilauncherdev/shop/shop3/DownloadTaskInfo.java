package com.nd.hilauncherdev.shop.shop3;

/**
 * What the shop knows of a finished download: its state, the package it installs and the widget
 * it opens with.
 */
public class DownloadTaskInfo {
	/** 3 when the download has finished. */
	public int status;
	public String packageName;
	public String widgetKey;
}
