/*
 * Receives a scroll's start and end positions; RecommendBanner derives the direction from them.
 */
package com.nd.weather.widget.UI.banner;

public abstract interface ScrollOffsetListener {
	public abstract void onScrollOffset(int start, int end);
}
