package com.nd.hilauncherdev.shop.model;

import android.graphics.Rect;

/**
 * An ad of the shop: its picture, where and how long it shows, and what a click on it (or on its
 * click area) opens.
 */
public class AdItem {
	public int adId;
	/** Where it shows: 0 the shop's start screen, 1 the banner, 2 the tag list. */
	public int position;
	public String title;
	public int width;
	public int height;
	public String imgUrl;
	public String linkUrl;
	/** The intent uri a click opens. */
	public String action;
	/** Milliseconds the start screen shows it. */
	public int showTime;
	public String endTime;
	/** The part of the picture that takes clicks; null for all of it. */
	public Rect actionArea;
}
