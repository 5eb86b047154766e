package com.nd.hilauncherdev.launcher.view.icon.ui;

/**
 * The rectangles of an icon cell of one size: the icon and its title for the plain, the big and
 * the background-sized icon, and the whole cell for a selected icon (square or full). Cells of the
 * same size share one, kept by IconMetricsCache.
 */
public final class IconMetrics {
    public IconBounds iconBounds;
    public IconBounds textBounds;
    public IconBounds bigIconBounds;
    public IconBounds bigTextBounds;
    public IconBounds cornerBounds;
    public IconBounds cornerTextBounds;
    public IconBounds selectedBounds;
    public IconBounds selectedBigBounds;
}
