/*
 * Holds the theme id, series id and title for one series page item. SeriesPageChangeListener and
 * ThemeRemovedReceiver read its themeId from a page view's tag.
 */
package com.nd.hilauncherdev.theme.localtheme;

/**
 * 系列中主题项信息
 */
final class SeriesThemeInfo {
    final LocalThemeSeriesDetailActivity activity;
    public String themeId;
    public String seriesId;
    public String title;
    SeriesThemeInfo(LocalThemeSeriesDetailActivity imported) {
        activity = imported;
    }

    SeriesThemeInfo(LocalThemeSeriesDetailActivity imported, byte marker) {
        this(imported);
    }
}
