/*
 * Tracks a grid's row and column counts, a running flag and an untyped map of animators for a
 * ReorderHelper.
 */
package com.nd.hilauncherdev.launcher.support;

import java.util.HashMap;

final class CellGrid {
	
	final ReorderHelper owner;
    int rows;
    int columns;
    boolean running;
    HashMap animators;

    private CellGrid(ReorderHelper whose) {
    	owner = whose;
    	
        animators = new HashMap();
        running = false;
    }

    /**
     * The byte argument is ignored and only passes through to the private constructor.
     */
    CellGrid(ReorderHelper whose, byte marker) {
        this(whose);
    }

    final int getArea() {
        return rows * columns;
    }
}
