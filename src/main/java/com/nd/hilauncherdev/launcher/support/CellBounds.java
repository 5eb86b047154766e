/*
 * Holds a block of grid cells, given by its top-left cell and its width and height in cells, tied
 * to the ReorderHelper that created it.
 */
package com.nd.hilauncherdev.launcher.support;

final class CellBounds {
	
	int cellX;
    int cellY;
    int spanX;
    int spanY;
    
    final ReorderHelper owner;

    public CellBounds(ReorderHelper whose, int x, int y, int w, int h) {
    	owner = whose;
    	
        cellX = x;
        cellY = y;
        spanX = w;
        spanY = h;
    }

}
