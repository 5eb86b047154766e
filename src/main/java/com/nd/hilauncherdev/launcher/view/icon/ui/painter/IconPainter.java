package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;

/**
 * One layer of an icon's drawing. Painters are shared singletons, so an icon's own state comes in
 * through the arguments.
 */
public abstract class IconPainter {
    public abstract void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds,
            Rect cellBounds, boolean inLayout, boolean showHint);
}
