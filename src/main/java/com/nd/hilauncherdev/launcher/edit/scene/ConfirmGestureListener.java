/*
 * Confirms the drawn outline and moves the hole dialog from drawing to point picking. With no
 * finished gesture it only shows a toast. Otherwise it sizes the display view to the overlay,
 * hands it the gesture, hides and clears the overlay, and shows the clear and save buttons and the
 * confirm area. The first confirm for each dialog also pops up a short tip.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class ConfirmGestureListener implements View.OnClickListener {

    final SceneHoleDialog dialog;

    ConfirmGestureListener(final SceneHoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.gesture == null) {
            MessageHelper.showShortToastById(dialog.context, SceneHoleDialog.HINT_HOLE_SELECT);
        } else {
            // Footer buttons 1 and 3 and the confirm area become visible: clear, save, and the tap
            // target that adds corner points.
            dialog.updateStepHints(0, 1, 0, 1, 1);
            // The bounds start at the holeX and holeY given to showDialog and take the overlay's
            // current size, with the 15dp horizontal offset converted to pixels.
            dialog.displayView.setLayoutBounds(dialog.holeX, dialog.holeY, dialog.gestureOverlay.getWidth(),
                    dialog.gestureOverlay.getHeight(), ScreenUtil.dipToPx(dialog.context, SceneHoleDialog.HORIZONTAL_OFFSET));
            dialog.displayView.reset();
            dialog.displayView.setGesture(dialog.gesture);
            dialog.displayView.setVisibility(View.VISIBLE);
            dialog.gestureOverlay.setVisibility(View.GONE);
            // The overlay keeps its strokes indefinitely because its fade offset is
            // Integer.MAX_VALUE, so it has to be cleared explicitly once hidden.
            dialog.gestureOverlay.clear(false);
            dialog.showHint(SceneHoleDialog.HINT_HOLE_SELECTED);
            // tipPending starts true and is cleared before the popup is shown, so the tip appears
            // at most once for each dialog instance.
            if (dialog.tipPending) {
                dialog.tipPending = false;
                if (dialog.tipPopup != null) {
                    // Placed at the window's bottom-right corner and raised 40dp from the bottom
                    // edge; the confirm button only supplies the window to attach to.
                    dialog.tipPopup.showAtLocation(dialog.confirmButton, Gravity.RIGHT | Gravity.BOTTOM, 0,
                            ScreenUtil.dipToPx(dialog.context, 40));
                } else {
                    LinearLayout layout = new LinearLayout(dialog.context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setBackgroundResource(R.drawable.part_popmenu_midd);
                    TextView info = new TextView(dialog.context);
                    info.setTextColor(Color.parseColor("#f1c40f"));
                    info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    info.setText(R.string.pick_hole_tip);
                    info.setGravity(Gravity.CENTER);
                    int paddings = ScreenUtil.dipToPx(dialog.context, 10);
                    info.setPadding(paddings, paddings, paddings, paddings);
                    layout.addView(info);
                    dialog.tipPopup = new PopupWindow(layout,
                            ScreenUtil.dipToPx(dialog.context, 100), 
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A background drawable is set because PopupWindow only dismisses on outside
                    // touches when it has one.
                    dialog.tipPopup.setBackgroundDrawable(new BitmapDrawable(dialog.context.getResources()));
                    dialog.tipPopup.setOutsideTouchable(true);
                    dialog.tipPopup.setAnimationStyle(R.style.PopupTip);
                    dialog.tipPopup.showAtLocation(dialog.confirmButton, Gravity.RIGHT | Gravity.BOTTOM, 0,
                            ScreenUtil.dipToPx(dialog.context, 40));
                }
            }
        }
    }
}
