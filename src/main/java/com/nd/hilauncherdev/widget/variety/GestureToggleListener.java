/*
 * Handles the second footer button of VarietyTemplateDialog, switching from dot mode to the
 * gesture overlay or, when the overlay is already showing, wiping its strokes. In both cases it
 * forgets the saved gesture and shows the not-drawn status.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

/**
 * 手势切换监听器，切换是否显示手势
 */
final class GestureToggleListener implements View.OnClickListener {
    GestureToggleListener(final VarietyTemplateDialog dialog) {
    	this.dialog = dialog;
	}
	
	final VarietyTemplateDialog dialog;

    /**
     * 点击按钮后调用
     * @param v
     */
    @Override
    public final void onClick(View v) {
	// Switch between gesture and dot mode
        if (dialog.gestureOverlay.isShown()) {
            dialog.gestureOverlay.clear(false);
        } else {
        	dialog.displayView.setGesture(null);
        	dialog.displayView.setVisibility(View.GONE);
            dialog.gestureOverlay.setVisibility(View.VISIBLE);
            // Leaves only footer buttons 1 and 2 visible and hides the done image.
            dialog.setToolbarVisibility(0, 1, 1, 0, 0);
        }
        dialog.gesture = null;
        dialog.showStatus(R.string.scene_custom_not_draw_info);
    }
}
