package com.nd.hilauncherdev.launcher.view;

/**
 * Hears a tap on a widget being resized (ResizeWidgetView) outside its handles.
 */
public interface CropClickListener {
    void onCropClick();
}
