package com.nd.hilauncherdev.launcher.config;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * The home screen's grid: the cell counts, the padding around the cells and the cell size, shared
 * by every CellLayout. In scene mode items are placed by pixels, so the span methods then answer
 * pixel sizes instead of cell counts.
 */
public final class CellMetrics {

    private static int countX = 4;
    private static int countY = 4;
    private static int paddingLeft;
    private static int paddingTop;
    private static int paddingRight;
    private static int paddingBottom;
    private static int cellWidth = 1;
    private static int cellHeight = 1;
    private static int screenWidth;
    private static int screenHeight;

    private CellMetrics() {
    }

    /**
     * Reads the stored column and row counts and works out the cell size from the screen size.
     * The padding is only recomputed when it was never set or when force is given.
     */
    public static void applyCellMetrics(Context context, boolean force) {
        int[] count = SettingsPreference.getInstance().getScreenCount();
        if (count != null && count.length >= 2 && count[0] > 0 && count[1] > 0) {
            countX = count[0];
            countY = count[1];
        }
        int[] size = ScreenUtil.getScreenSize();
        screenWidth = size[0];
        screenHeight = size[1];
        if (force || paddingTop == 0) {
            Resources res = context.getResources();
            paddingTop = res.getDimensionPixelSize(com.baidu.android.launcher.R.dimen.status_bar_height);
            paddingBottom = res.getDimensionPixelSize(com.baidu.android.launcher.R.dimen.button_bar_height);
        }
        computeCellSize();
    }

    private static void computeCellSize() {
        cellWidth = Math.max(1, (screenWidth - paddingLeft - paddingRight) / countX);
        cellHeight = Math.max(1, (screenHeight - paddingTop - paddingBottom) / countY);
    }

    public static void setCount(int x, int y) {
        countX = x;
        countY = y;
        computeCellSize();
    }

    public static int getCountX() {
        return countX;
    }

    public static int getCountY() {
        return countY;
    }

    public static int getCellCountX() {
        return countX;
    }

    public static int getCellCountY() {
        return countY;
    }

    public static int getColumnCount() {
        return countX;
    }

    public static int getRowCount() {
        return countY;
    }

    public static int getMaxColumns() {
        return countX;
    }

    public static int getMaxRows() {
        return countY;
    }

    public static int getMaxRowCount() {
        return countY;
    }

    public static int getCellWidth() {
        return cellWidth;
    }

    public static int getCellHeight() {
        return cellHeight;
    }

    /** Height of the cell area. */
    public static int getHeight() {
        return cellHeight * countY;
    }

    public static int getPaddingLeft() {
        return paddingLeft;
    }

    public static int getPaddingTop() {
        return paddingTop;
    }

    public static int getPaddingRight() {
        return paddingRight;
    }

    public static int getPaddingBottom() {
        return paddingBottom;
    }

    public static int getTopPadding() {
        return paddingTop;
    }

    public static int getBottomPadding() {
        return paddingBottom;
    }

    public static int getDockbarPaddingLeft() {
        return paddingLeft;
    }

    public static int getDockbarPaddingRight() {
        return paddingRight;
    }

    public static int getOffsetY() {
        return paddingTop;
    }

    /** 0 lays the cells out as a grid, 1 places items freely (scene mode). */
    public static int getLayoutMode() {
        return AppContextHolder.isSceneMode() ? 1 : 0;
    }

    /** Scale of the cell area against the whole screen. */
    public static float getScaleX() {
        return screenWidth == 0 ? 1f : (float) (cellWidth * countX) / screenWidth;
    }

    public static float getScaleY() {
        return screenHeight == 0 ? 1f : (float) (cellHeight * countY) / screenHeight;
    }

    /** Pixel size of a span of cells. */
    public static int[] calculateCellSize(int spanX, int spanY) {
        return new int[] { spanX * cellWidth, spanY * cellHeight };
    }

    /** The span an item takes: cells, or pixels in scene mode. */
    public static int[] resolveSpan(int spanX, int spanY, Object info) {
        if (AppContextHolder.isSceneMode()) {
            return calculateCellSize(spanX, spanY);
        }
        return new int[] { Math.min(spanX, countX), Math.min(spanY, countY) };
    }

    public static int[] computeSpan(int spanX, int spanY, Object info) {
        return resolveSpan(spanX, spanY, info);
    }

    public static int[] getMinSpans(int spanX, int spanY, Object info) {
        return resolveSpan(spanX, spanY, info);
    }

    public static int[] getSpan(int spanX, int spanY, Object info) {
        return resolveSpan(spanX, spanY, info);
    }

    public static int[] getSpanSize(int spanX, int spanY, Object info) {
        return resolveSpan(spanX, spanY, info);
    }

    public static int[] getSpans(int spanX, int spanY, Object info) {
        return resolveSpan(spanX, spanY, info);
    }

    public static int[] measureSpan(int spanX, int spanY, Object info) {
        return resolveSpan(spanX, spanY, info);
    }

    /** Cells a widget needs for its minimum size, at least 1x1 and at most the grid. */
    public static int[] getWidgetSpans(Launcher launcher, AppWidgetProviderInfo info) {
        int[] span = pixelSizeToSpan(info.minWidth, info.minHeight);
        return new int[] { Math.min(span[0], countX), Math.min(span[1], countY) };
    }

    /** Cells needed to hold a pixel size, at least one each way. */
    public static int[] pixelSizeToSpan(int width, int height) {
        int x = (width + cellWidth - 1) / cellWidth;
        int y = (height + cellHeight - 1) / cellHeight;
        return new int[] { Math.max(1, x), Math.max(1, y) };
    }

    /** The cell that holds a point of the cell area, kept inside the grid. */
    public static int[] pixelToCell(int x, int y) {
        int cx = Math.max(0, Math.min(countX - 1, x / cellWidth));
        int cy = Math.max(0, Math.min(countY - 1, y / cellHeight));
        return new int[] { cx, cy };
    }

    public static int[] pointToCell(int x, int y, int width, int height) {
        return new int[] { (x - paddingLeft) / width, (y - paddingTop) / height };
    }

    /** Top-left pixel of a cell, given the cell size. */
    public static int[] cellToPoint(int cellX, int cellY, int width, int height) {
        return new int[] { paddingLeft + cellX * width, paddingTop + cellY * height };
    }

    /** Top-left pixel of a cell of the cell area; into out when it is an int[2]. */
    public static int[] mapToCell(int cellX, int cellY, Object out) {
        int[] result = out instanceof int[] && ((int[]) out).length >= 2 ? (int[]) out : new int[2];
        result[0] = cellX * cellWidth;
        result[1] = cellY * cellHeight;
        return result;
    }

    public static int[] getCellPosition(int cellX, int cellY, Object out) {
        return mapToCell(cellX, cellY, out);
    }

    /** Where an item found at a cell is stored: pixels in scene mode, else the cell itself. */
    public static int[] toCellPosition(int cellX, int cellY) {
        if (AppContextHolder.isSceneMode()) {
            return mapToCell(cellX, cellY, null);
        }
        return new int[] { cellX, cellY };
    }

    public static int[] getCellCenter(int cellX, int cellY) {
        return new int[] { paddingLeft + cellX * cellWidth + cellWidth / 2,
                paddingTop + cellY * cellHeight + cellHeight / 2 };
    }

    public static void applyLayout(Context context, boolean force) {
        applyCellMetrics(context, force);
    }

    public static int getLayoutType() {
        return getLayoutMode();
    }

    public static int getStatusBarHeight() {
        return paddingTop;
    }
}
