package com.nd.hilauncherdev.kitset.util;

/**
 * Two points that bound one icon corner, plus their absolute x and y distances.
 */
final class CornerPoints {
    // two points with absolute coordinates
    public int x1;
    public int y1;
    public int x2;
    public int y2;

    // distances between the two points
    public int dx;
    public int dy;

    public CornerPoints() {}

    /**
     * 计算两点之间的横向和纵向距离
     */
    final void computeDeltas() {
        dx = x1 - x2;
        dy = y1 - y2;
        dx = (dx > 0) ? dx : -dx;
        dy = (dy > 0) ? dy : -dy;
    }
}
