/*
 * Describes one grid cell as context-menu info: the view there, its screen, position and span,
 * where a drop would go, and the largest vacant spans found. It also keeps a reusable list of
 * pooled VacantCell objects.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

public final class ScreenCell implements ContextMenu.ContextMenuInfo {
    public int screenIndex;
    
    public View view;
    
    public boolean isOccupied;

    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;

    /** The cell and span a drop would take, Integer.MIN_VALUE when none was found. */
    public int dropX;
    public int dropY;
    public int dropSpanX;
    public int dropSpanY;

    public int widestVacantSpanX;
    public int widestVacantSpanY;
    public int tallestVacantSpanY;
    public int tallestVacantSpanX;
    
    /**
     * Raw list that must hold only VacantCell items, because recycleVacantCells casts each one.
     */
    public final ArrayList vacantCells = new ArrayList(100);
    
    final Rect rect = new Rect();
    
    /**
     * Returns every listed cell to the VacantCell pool and empties the list, so callers must not
     * keep those cells afterwards.
     */
    final void recycleVacantCells() {
        ArrayList vacantCells = this.vacantCells;
        int amount = vacantCells.size();
        for (int i = 0; i < amount; i++) {
            VacantCell c = (VacantCell) vacantCells.get(i);
            c.recycle();
        }
        vacantCells.clear();
    }
    
    @Override
    public final String toString() {
        return "Cell[view=" + (view == null ? "null" : view.getClass())
                + ", x=" + cellX + ", y=" + cellY + "]";
    }
    
}
