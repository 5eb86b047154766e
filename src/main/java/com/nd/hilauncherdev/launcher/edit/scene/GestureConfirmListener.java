/*
 * Confirms the drawn gesture. With no gesture it only shows a warning toast. With one, it swaps
 * the drawing overlay for the display view, which is sized from the overlay and given the gesture,
 * and it switches the footer to its second and fourth buttons plus the proxy button. On the first
 * successful confirm of each dialog, it also shows a small tip popup anchored at the bottom right,
 * building it lazily and keeping it on the dialog.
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

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class GestureConfirmListener implements View.OnClickListener {
    final SceneCreateDialog dialog;

    GestureConfirmListener(SceneCreateDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if (dialog.gesture == null) {
            ToastUtils.showShortToast(dialog.context, R.string.sceneedit_gesture_warn);
            return;
        }
        // Shows footer positions 1 and 3 and the proxy button, and hides positions 0 and 2.
        dialog.setPanelState(0, 1, 0, 1, 1);
        // The overlay's width and height are read here, while it is still visible and before the
        // steps below set it GONE.
        dialog.displayView.setLayout(
                dialog.cellX, dialog.cellY,
                dialog.gestureOverlay.getWidth(), dialog.gestureOverlay.getHeight(),
                ScreenUtil.dipToPx(dialog.context, 15));
        dialog.displayView.resetMode();
        dialog.displayView.setGesture(dialog.gesture);
        dialog.displayView.setVisibility(View.VISIBLE);
        dialog.gestureOverlay.setVisibility(View.GONE);
        dialog.gestureOverlay.clear(false);
        dialog.showHint(R.string.sceneedit_custom_hint2);

        // tipPending starts true and is cleared before showing, so the tip appears only on the
        // first successful confirm.
        if (dialog.tipPending) {
            dialog.tipPending = false;

            if (dialog.tipPopup != null) {
                dialog.tipPopup.showAtLocation(dialog.actionButton, Gravity.RIGHT | Gravity.BOTTOM, 0, ScreenUtil.dipToPx(dialog.context, 40));
                return;
            }
            LinearLayout linearLayout = new LinearLayout(dialog.context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundResource(R.drawable.bg_popmenu_item);

            TextView tipTextView = new TextView(dialog.context);
            tipTextView.setTextColor(Color.parseColor("#f1c40f"));
            tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tipTextView.setText(R.string.sceneedit_custom_confirm_tip);
            tipTextView.setGravity(Gravity.CENTER);
            int padding = ScreenUtil.dipToPx(dialog.context, 10);
            tipTextView.setPadding(padding, padding, padding, padding);

            linearLayout.addView(tipTextView);

            // The popup is 100 dp wide and wraps its height. A background drawable is set along
            // with outside-touchable so that a touch outside can close it.
            dialog.tipPopup = new PopupWindow(linearLayout, ScreenUtil.dipToPx(dialog.context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.tipPopup.setBackgroundDrawable(new BitmapDrawable(dialog.context.getResources()));
            dialog.tipPopup.setOutsideTouchable(true);
            dialog.tipPopup.setAnimationStyle(R.style.PopupAnimation);

            dialog.tipPopup.showAtLocation(dialog.actionButton, Gravity.RIGHT | Gravity.BOTTOM, 0, ScreenUtil.dipToPx(dialog.context, 40));
        }
    }
}
