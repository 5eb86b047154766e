/*
 * Reports whether scrolling is currently allowed.
 */
package com.nd.weather.widget.UI.banner;

/**
 * 滑动开关
 */
public abstract interface ScrollGate {
	public abstract boolean isScrollable();
}
