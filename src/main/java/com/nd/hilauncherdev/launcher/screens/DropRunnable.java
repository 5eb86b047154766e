/*
 * Holds the arguments of one drop and replays them later on a screen. run passes them unchanged to
 * the screen's drop handler, then marks the drop completed and calls afterDrop. It does these in
 * that order, so the completed flag is already set when afterDrop runs.
 */
package com.nd.hilauncherdev.launcher.screens;

import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 拖拽事件
 */
final class DropRunnable implements Runnable {
    
    final ScreenViewGroup screen;
    
    private final DragSource dragSource;
    private final int cellX;
    private final int cellY;
    private final int spanX;
    private final int spanY;
    private final DragView dragView;
    private final Object dragInfo;

    DropRunnable(ScreenViewGroup screen, DragSource dragSource, int cellX, int cellY,
            int spanX, int spanY, DragView dragView, Object dragInfo) {
        this.screen = screen;
        this.dragSource = dragSource;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.dragView = dragView;
        this.dragInfo = dragInfo;
    }

    @Override
    public final void run() {
        screen.dropHandler.onDrop(dragSource, cellX, cellY, spanX, spanY,
                dragView, dragInfo);
        screen.dropCompleted = true;
        screen.afterDrop();
    }
}
