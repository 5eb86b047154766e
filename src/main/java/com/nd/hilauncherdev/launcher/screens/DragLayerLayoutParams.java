package com.nd.hilauncherdev.launcher.screens;

import android.widget.FrameLayout;

/**
 * The place of a view on the drag layer during a drag: an absolute position (x, y) and size,
 * which DragLayer uses instead of the frame layout's gravity.
 */
public class DragLayerLayoutParams extends FrameLayout.LayoutParams {

    public int x;
    public int y;

    public DragLayerLayoutParams(int width, int height, int x, int y) {
        super(width, height);
        this.x = x;
        this.y = y;
    }
}
