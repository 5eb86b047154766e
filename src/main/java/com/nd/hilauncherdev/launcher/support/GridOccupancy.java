package com.nd.hilauncherdev.launcher.support;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

import java.util.ArrayList;

/**
 * Cell occupancy of a screen (grids indexed [column][row]) and the geometry of the scaled screen
 * shown in edit mode. The edit-mode values are identity (scale 1, no offset) until the edit view
 * sets them.
 */
public class GridOccupancy {
    /** Edit mode: the scaled screen's left, top, top margin, cell size and gaps, and its scale. */
    public static int editLeft, editTop, editTopMargin, editCellWidth, editCellHeight, editGapX, editGapY;
    public static float editScale = 1f;
    /** Scale and offsets that map a screen position to its place on the scaled screen. */
    public static float SCALE = 1f;
    public static int OFFSET_X, OFFSET_Y, TOP_MARGIN;
    /** Height of the dock under the pages, and the vertical offset of the scaled pages. */
    public static int bottomHeight, verticalOffset;

    /** Marks the cells that the children of the layout cover, leaving out ignoreChild. */
    public static void fillOccupied(boolean[][] occupied, View ignoreChild, ViewGroup layout) {
        for (int x = 0; x < occupied.length; x++)
            for (int y = 0; y < occupied[x].length; y++)
                occupied[x][y] = false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child == ignoreChild || !(child.getLayoutParams() instanceof CellLayout.LayoutParams))
                continue;
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < occupied.length; x++)
                for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && x >= 0 && y < occupied[x].length; y++)
                    if (y >= 0)
                        occupied[x][y] = true;
        }
    }

    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > occupied.length)
            return false;
        for (int x = cellX; x < cellX + spanX; x++) {
            if (cellY + spanY > occupied[x].length)
                return false;
            for (int y = cellY; y < cellY + spanY; y++)
                if (occupied[x][y])
                    return false;
        }
        return true;
    }

    /** The first free place for the span, row by row; null when the screen is full. */
    public static int[] findVacantCell(boolean[][] occupied, int spanX, int spanY) {
        int rows = occupied.length == 0 ? 0 : occupied[0].length;
        for (int y = 0; y < rows; y++)
            for (int x = 0; x < occupied.length; x++)
                if (isFree(occupied, x, y, spanX, spanY))
                    return new int[]{x, y};
        return null;
    }

    /** The free single cell nearest to the given cell; null when the screen is full. */
    public static int[] findCellNear(boolean[][] occupied, int cellX, int cellY) {
        return findFreeSpace(occupied, 1, 1, cellX, cellY);
    }

    /** The free place for the span nearest to (cellX, cellY); null when there is none. */
    public static int[] findFreeSpace(boolean[][] occupied, int spanX, int spanY, int cellX, int cellY) {
        int[] best = null;
        int bestDistance = Integer.MAX_VALUE;
        int rows = occupied.length == 0 ? 0 : occupied[0].length;
        for (int x = 0; x < occupied.length; x++) {
            for (int y = 0; y < rows; y++) {
                if (!isFree(occupied, x, y, spanX, spanY))
                    continue;
                int d = (x - cellX) * (x - cellX) + (y - cellY) * (y - cellY);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new int[]{x, y};
                }
            }
        }
        return best;
    }

    /** The empty cells, as {x, y}, row by row. */
    public static ArrayList getOccupiedCells(boolean[][] occupied) {
        ArrayList cells = new ArrayList();
        int rows = occupied.length == 0 ? 0 : occupied[0].length;
        for (int y = 0; y < rows; y++)
            for (int x = 0; x < occupied.length; x++)
                if (!occupied[x][y])
                    cells.add(new int[]{x, y});
        return cells;
    }

    /** Maps a touch point on the scaled edit-mode screen back to the screen's own coordinates. */
    public static void mapTouchPoint(int[] xy) {
        xy[0] = (int) ((xy[0] - OFFSET_X) / SCALE);
        xy[1] = (int) ((xy[1] - TOP_MARGIN - OFFSET_Y) / SCALE) + TOP_MARGIN;
    }

    /** Clears a cell position. */
    public static void reset(int[] location) {
        for (int i = 0; i < location.length; i++)
            location[i] = -1;
    }
}
