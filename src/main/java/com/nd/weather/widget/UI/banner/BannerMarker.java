package com.nd.weather.widget.UI.banner;

/**
 * Banner条标记
 */
public abstract interface BannerMarker {
}
