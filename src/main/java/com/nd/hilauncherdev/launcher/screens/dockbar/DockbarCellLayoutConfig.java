/*
 * Holds the dock bar's grid geometry in static fields: padding for portrait and landscape, a
 * 5-column by 1-row grid, the size of one cell, and a cached indicator bar height. initLayout or
 * refreshCellLayout fill these fields, and the padding getters and pixel helpers read them
 * afterwards, picking the portrait or landscape set by isPortrait. No method here reassigns
 * isPortrait, so the getters read the portrait fields. refreshCellLayout and setTopPadding store
 * the cell size in LauncherPrefs, and refreshCellLayout reuses the stored size unless it is forced
 * or the size has not been set.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import com.nd.android.pandahome2.R;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;

public final class DockbarCellLayoutConfig {

    /**
     * Padding around the dock grid in pixels, one set per orientation; initLayout and
     * refreshCellLayout give both sets the same values.
     */
    private static int portraitTop;
    private static int portraitBottom;
    private static int portraitLeft;
    private static int portraitRight;
    private static int landscapeTop;
    private static int landscapeBottom;
    private static int landscapeLeft;
    private static int landscapeRight;

    /**
     * Grid size of the dock; every method that sets it uses 5 columns and 1 row, and the cell size
     * is divided out of these counts.
     */
    private static int columnCount;
    private static int rowCount;

    /**
     * Size of one dock cell in pixels; cellToPixel and cellOffsetToPixel multiply grid offsets by
     * it.
     */
    private static int cellWidth;
    private static int cellHeight;

    private static boolean isPortrait = true;

    /**
     * Cached indicator bar height in pixels; 0 means not loaded yet, which getBarHeight checks
     * before loading it.
     */
    private static int barHeightPx = 0;

    /**
     * Builds a 5-by-1 grid in which left and top become the start padding, right and bottom are
     * read as the grid's width and height, and the right and bottom padding are whatever the
     * screen has left over. Example: screen width 1080, left 0, right 1000 gives right padding 80
     * and cell width 200.
     */
    public static void initLayout(Context context, int left, int top, int right, int bottom) {

        columnCount = 5;
        rowCount = 1;

        portraitLeft = left;
        portraitTop = top;

        int[] screenSize = ScreenUtil.getScreenSize();
        // Clamped to 0 when left plus right is more than the screen width.
        portraitRight = Math.max(screenSize[0] - left - right, 0);
        portraitBottom = Math.max(screenSize[1] - top - bottom, 0);

        landscapeLeft = portraitLeft;
        landscapeTop = portraitTop;
        landscapeRight = portraitRight;
        landscapeBottom = portraitBottom;

        int width = right;
        int height = bottom;

        // Integer division drops the remainder: 1000 and 1004 both give 200.
        cellWidth = width / columnCount;
        cellHeight = height / rowCount;

        loadBarHeight(context);
    }

    /**
     * Places the dock flush with the bottom of the screen: the top padding is the screen height
     * minus the bar height, and the other paddings are zero. The cell size is read from
     * LauncherPrefs and is recomputed and stored only when the stored value is not positive or
     * isForce is true. Any exception is logged and swallowed, so fields set before the failure
     * keep their new values.
     */
    public static void refreshCellLayout(Context context, boolean isForce) {
        try {
            int[] screenSize = ScreenUtil.getScreenSize();
            final int widthPixels = screenSize[0];
            final int heightPixels = screenSize[1];

            int barHeight = context.getResources().getDimensionPixelSize(R.dimen.button_bar_height);
            loadBarHeight(context);
            // With a launcher present and its dock shown, the indicator height is subtracted.
            // Example: bar 300, indicator 60, screen height 2000 gives barHeight 240 and top
            // padding 1760.
            if (LauncherConfig2.getLauncher() != null && !LauncherConfig2.getLauncher().isDockbarHidden()) {
                barHeight -= getBarHeight(context);
            }

            portraitLeft = 0;
            portraitTop = heightPixels - barHeight;
            portraitRight = 0;
            portraitBottom = 0;

            if (LauncherConfig2.getLauncher() != null) {
                LauncherConfig2.getLauncher();
            }
            landscapeLeft = 0;
            landscapeTop = heightPixels - barHeight;
            landscapeRight = 0;
            landscapeBottom = 0;

            columnCount = 5;
            rowCount = 1;

            cellWidth = LauncherPrefs.getInstance().getDockbarCellWidth();
            if (cellWidth <= 0 || isForce) {
                // The side paddings were just set to zero, so this is the screen width over 5:
                // 1080 gives 216.
                cellWidth = (widthPixels - getLeftPadding() - getRightPadding()) / columnCount;
                LauncherPrefs.getInstance().setDockbarCellWidth(cellWidth);
            }

            cellHeight = LauncherPrefs.getInstance().getDockbarCellHeight();
            if (cellHeight <= 0 || isForce) {
                if (isPortrait) {
                }
                // rowCount is 1, so the cell height equals barHeight.
                cellHeight = barHeight / rowCount;
                LauncherPrefs.getInstance().setDockbarCellHeight(cellHeight);
            }
        } catch (Exception e) {
            Log.e("DockbarCellLayoutConfig Exception", e.toString());
        }
    }

    /**
     * Grid cell to top-left screen pixel, padding included. Example: cell width 216, left 0, top
     * 1760, offset (2, 0) gives (432, 1760).
     */
    public static int[] cellToPixel(int offsetX, int offsetY) {
        return new int[] {cellWidth * offsetX + getLeftPadding(), cellHeight * offsetY + getTopPadding()};
    }

    /**
     * Same product without the padding, so the result is a distance spanning that many cells.
     */
    public static int[] cellOffsetToPixel(int offsetX, int offsetY) {
        return new int[] {cellWidth * offsetX, cellHeight * offsetY};
    }

    /**
     * Each padding getter returns the portrait or landscape value depending on isPortrait.
     */
    public static int getLeftPadding() {
        return isPortrait ? portraitLeft : landscapeLeft;
    }

    public static int getTopPadding() {
        return isPortrait ? portraitTop : landscapeTop;
    }

    private static int getRightPadding() {
        return isPortrait ? portraitRight : landscapeRight;
    }

    public static int getBottomPadding() {
        return isPortrait ? portraitBottom : landscapeBottom;
    }

    /** How many dock cells an item takes: two on a large dock, else one. */
    public static int getCellScale() {
        return LauncherContextHolder.isLargeDock() ? 2 : 1;
    }

    /** Pixel place and size of the index-th item of a scene's dock of the given size: one column each, left to right. */
    public static int[] computeCellPosition(int barWidth, int barHeight, int index) {
        // Math.max keeps the divisor at least 1 before any layout call has set columnCount.
        // Example: barWidth 1000, index 3 gives x 600 and width 200.
        int width = barWidth / Math.max(1, columnCount);
        return new int[] { width * index, 0, width, barHeight };
    }

    /** The cells an item of the given size takes in the dock. */
    public static int[] getSpan(int spanX, int spanY) {
        return new int[] { spanX * getCellScale(), spanY };
    }

    /** The space between the dock bar and the bottom of the screen. */
    public static int getBottomMargin() {
        return getBottomPadding();
    }

    /** The height the dock bar gains when it shows its page indicator bar. */
    public static int getExtraHeight(Context context) {
        return getBarHeight(context);
    }

    /** The top padding of the dock bar's cells. */
    public static int getDefaultPadding() {
        return getTopPadding();
    }

    public static int getCellWidth() {
        return cellWidth;
    }

    public static int getCellHeight() {
        return cellHeight;
    }

    /**
     * Changes only the portrait top padding and keeps the old value for a negative argument. Once
     * the grid exists and the layout is not locked, the cell size is recomputed over the whole
     * screen minus the paddings and stored; while locked, the cell size is left as it was. The
     * count check also prevents a division by zero before init.
     */
    public static void setTopPadding(int top) {
        portraitTop = (top < 0) ? portraitTop : top;
        if (columnCount > 0 && rowCount > 0) {
            if (!LauncherConfig.isLocked()) {
                int[] screenSize = ScreenUtil.getScreenSize();
                cellWidth = (screenSize[0] - getLeftPadding() - getRightPadding()) / columnCount;
                cellHeight = (screenSize[1] - getTopPadding() - getBottomPadding()) / rowCount;

                LauncherPrefs.getInstance().setDockbarCellWidth(cellWidth);
                LauncherPrefs.getInstance().setDockbarCellHeight(cellHeight);
            }
        }
    }

    private static void loadBarHeight(Context context) {
        // Converts 20 dp to pixels each time it is called, so it follows the context's density.
        barHeightPx = ScreenUtil.dipToPx(context, 20.0F);
    }

    public static int getBarHeight(Context context) {
        if (barHeightPx == 0) {
            loadBarHeight(context);
        }
        return barHeightPx;
    }

    /**
     * Left, top, width and height of the offset-th of five equal slots, with the bar taken as
     * right-aligned on the screen. Example: screen 1080, bar 1000, offset 2 gives x = 80 + 400 =
     * 480 and width 200.
     */
    public static int[] getIndicatorBounds(int barWidth, int barHeight, int offset) {
        int w = barWidth / 5;
        return new int[] { Math.max(ScreenUtil.getScreenSize()[0] - barWidth, 0) + w * offset, 0, w, barHeight};
    }
}
