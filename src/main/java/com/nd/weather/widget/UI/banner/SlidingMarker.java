package com.nd.weather.widget.UI.banner;

/**
 * 滑动标记
 */
public abstract interface SlidingMarker {
}
