package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.graphics.Rect;

/**
 * A rectangle inside an icon cell, and the factor the content is shrunk by to fit the cell
 * (1 when it fits).
 */
public final class IconBounds {
    public Rect bounds;
    public float scale = 1.0F;
}
