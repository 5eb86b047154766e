/*
 * Ends the widget resize on a tap: the highlight left on the current screen is cleared first, then
 * WidgetResizeController.endResize runs.
 */
package com.nd.hilauncherdev.launcher.support;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.CropClickListener;

/**
 * A touch outside the resize frame ends the resize.
 */
final class ResizeCloseListener implements CropClickListener {
    final WidgetResizeController owner;

    ResizeCloseListener(WidgetResizeController owner) {
        this.owner = owner;
    }

    @Override
    public void onCropClick() {
        ScreenViewGroup screens = owner.launcher.getWorkspace();
        CellLayout layout = screens == null ? null : screens.getCurrentCellLayout();
        // The highlight is cleared only if a current screen exists, but the resize ends either
        // way.
        if (layout != null)
            layout.clearHighlight();
        owner.endResize();
    }
}
