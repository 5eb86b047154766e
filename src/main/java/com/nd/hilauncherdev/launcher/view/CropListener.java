package com.nd.hilauncherdev.launcher.view;

import android.graphics.RectF;

/**
 * Hears the frame of a widget being resized (ResizeWidgetView): while it is dragged, and when it
 * is let go.
 */
public interface CropListener {
    void onCropChanged(RectF frame);
}
