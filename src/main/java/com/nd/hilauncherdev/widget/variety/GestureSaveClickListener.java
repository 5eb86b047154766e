/*
 * Handles the save-gesture button. Once a gesture has been drawn, it hands the gesture from the
 * drawing overlay to the display view, hides and clears the overlay, then moves the dialog to its
 * next hint and tip popup.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class GestureSaveClickListener implements View.OnClickListener {
    final VarietyTemplateDialog owner;

    GestureSaveClickListener(VarietyTemplateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Without a drawn gesture, only a hint toast is shown and nothing else changes.
        if (owner.gesture == null) {
            MessageHelper.showShortToastById(AppContextHolder.getContext(), R.string.scene_custom_not_draw_info);
            return;
        }
        VarietyTemplateDialog.showEditToolbar(owner, 0, 1, 1);
        owner.resetSourceSize();
        // The overlay's size is read here, before the overlay is hidden; the padding is 15 dp
        // converted to pixels.
        owner.displayView.setLayoutBounds(owner.sourceWidth, owner.sourceHeight, owner.gestureOverlay.getWidth(), owner.gestureOverlay.getHeight(), ScreenUtil.dipToPx(AppContextHolder.getContext(), 15.0f));
        owner.displayView.reset();
        owner.displayView.setGesture(owner.gesture);
        owner.displayView.setVisibility(View.VISIBLE);
        owner.gestureOverlay.setVisibility(View.GONE);
        // The gesture is still held in owner.gesture and by the display view, so clearing the
        // overlay does not lose it.
        owner.gestureOverlay.clear(false);
        owner.showStatus(R.string.scene_custom_desc_text_thi);
        VarietyTemplateDialog.showTipPopup(owner);
    }
}
