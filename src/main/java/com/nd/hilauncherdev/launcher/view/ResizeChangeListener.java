/*
 * Callback receiving the new rectangle whenever a resize changes it.
 */
package com.nd.hilauncherdev.launcher.view;

import android.graphics.RectF;

public interface ResizeChangeListener {
    void onChange(RectF newRect);
}
